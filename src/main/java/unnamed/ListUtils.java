/*
 * Static wrappers over Kotlin's CollectionsKt for Java callers. Each list or set result is a new
 * collection, and the input is left unchanged.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/** Kotlin's list functions under the names the Java screens call them by. */
public final class ListUtils {
    private ListUtils() {
    }

    public static <T> List<T> plus(List<T> list, T element) {
        return CollectionsKt.plus(list, element);
    }

    public static <T> List<T> dropLast(List<T> list) {
        return CollectionsKt.dropLast(list, 1);
    }

    public static <T> T last(List<T> list) {
        // last throws NoSuchElementException on an empty list, while dropLast on an empty list
        // returns an empty list.
        return CollectionsKt.last(list);
    }

    public static <T> Set<T> toSet(Iterable<T> items) {
        return CollectionsKt.toSet(items);
    }
}
