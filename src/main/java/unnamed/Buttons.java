/*
 * Keeps the old call names of the editors' form widgets by forwarding each one unchanged to
 * ObjectUtils, IconAction or Checks. The composer, changed and defaults arguments follow Compose's
 * calling convention and are passed on as received, so the callee sees the caller's flags as its
 * own.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The editors' fields under the names the Shadowsocks, SOCKS, HTTP and Hysteria2 editors and the top bar call. */
public final class Buttons {
   private Buttons() {
   }

   public static void textField(String label, String value, Function1 onValueChange, Modifier modifier, boolean readOnly, int keyboardType, String placeholder, int minLines, boolean isError, String supportingText, Composer composer, int changed, int defaults) {
      // textField and LabeledTextField make the same call with the same argument order.
      ObjectUtils.LabeledTextField(label, value, onValueChange, modifier, readOnly, keyboardType, placeholder, minLines, isError, supportingText, composer, changed, defaults);
   }

   public static void LabeledTextField(String label, String value, Function1 onValueChange, Modifier modifier, boolean readOnly, int keyboardType, String placeholder, int minLines, boolean isError, String supportingText, Composer composer, int changed, int defaults) {
      ObjectUtils.LabeledTextField(label, value, onValueChange, modifier, readOnly, keyboardType, placeholder, minLines, isError, supportingText, composer, changed, defaults);
   }

   public static void dropdownField(String label, String selected, List options, Function1 onSelect, Modifier modifier, boolean readOnly, boolean isError, String placeholder, String supportingText, Composer composer, int changed, int defaults) {
      // dropdownField is LabeledDropdown under another name, with the same argument order.
      ObjectUtils.LabeledDropdown(label, selected, options, onSelect, modifier, readOnly, isError, placeholder, supportingText, composer, changed, defaults);
   }

   public static void Button(Function0 onClick, Modifier modifier, boolean enabled, Object colors, Object interactionSource, Function2 content, Composer composer, int changed, int defaults) {
      // colors and interactionSource are passed as Object, and IconAction.Button decides their
      // types.
      IconAction.Button(onClick, modifier, enabled, colors, interactionSource, content, composer, changed, defaults);
   }

   public static void throwUninitialized(String propertyName) {
      Checks.throwUninitialized(propertyName);
   }
}
