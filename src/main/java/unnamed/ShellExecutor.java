package unnamed;

import java.util.List;

/** The list-move helper of the app, as the decompiled files name it. */
public final class ShellExecutor {
    private ShellExecutor() {
    }

    /** Moves the item at from to index to; false, and the list unchanged, when either is out of range. */
    public static <T> boolean moveItem(List<T> list, int from, int to) {
        if (from < 0 || from >= list.size() || to < 0 || to >= list.size()) {
            return false;
        }
        list.add(to, list.remove(from));
        return true;
    }
}
