/*
 * An empty instance; its package-private constructor means only this package makes one.
 */
package unnamed;

/** The app's Utils object as the callers hold it (ClipboardWriter.sink); its members are ClipboardWriter's static ones. */
public final class ClipboardWriterSink {
    ClipboardWriterSink() {
    }
}
