/*
 * Lets Java code call Kotlin's text functions with plain parameters. Each method passes straight
 * through to StringsKt.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's string functions (kotlin.text.StringsKt) under the names the Java files call. */
public final class StringUtils {
   private StringUtils() {
   }

   public static boolean isBlank(CharSequence text) {
      // True for empty text and for text made only of whitespace.
      return StringsKt.isBlank(text);
   }

   public static boolean contains(CharSequence text, CharSequence other, boolean ignoreCase) {
      return StringsKt.contains(text, other, ignoreCase);
   }

   public static CharSequence trim(CharSequence text) {
      // Trims what Kotlin counts as whitespace, which can differ from String.trim's rule of
      // removing characters at or below the space character.
      return StringsKt.trim(text);
   }

   /** Splits at any of the delimiters into at most limit pieces. */
   public static List<String> split(CharSequence text, String[] delimiters, int limit) {
      // Delimiters are matched case-sensitively, and a limit of 0 means no limit.
      return StringsKt.split(text, delimiters, false, limit);
   }

   /** Kotlin's indexOf$default: defaultsMask marks the arguments left at their defaults, which are the given ones here. */
   public static int indexOfString(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaultsMask) {
      return StringsKt.indexOf(text, other, startIndex, ignoreCase);
   }

   public static int indexOfChar(CharSequence text, char c, int startIndex, int defaultsMask) {
      // The character search is always case-sensitive.
      return StringsKt.indexOf(text, c, startIndex, false);
   }

   public static String removeSurrounding(String text, CharSequence prefix, CharSequence suffix) {
      // Removes the prefix and suffix only when both are present; otherwise the text comes back
      // unchanged.
      return StringsKt.removeSurrounding(text, prefix, suffix);
   }
}
