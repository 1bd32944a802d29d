/*
 * Immutable pair: the screen lists name, and saving puts guid into the result bundle and name into
 * its description line.
 */
package unnamed;

/** One choice of the Tasker plugin's screen: the name it shows and the server guid it saves ("Default" for the selected one). */
public final class TaskerOption {
    public final String name;
    public final String guid;

    public TaskerOption(String name, String guid) {
        this.name = name;
        this.guid = guid;
    }
}
