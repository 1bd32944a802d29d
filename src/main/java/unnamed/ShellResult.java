/*
 * Carries a finished command's exit code and captured output, both fixed at construction.
 */
package unnamed;

/** What ShellExecutor.run gives: the exit code (-1 for a timeout) and the output. */
public final class ShellResult {
    public final int exitCode;
    public final String output;

    public ShellResult(int exitCode, String output) {
        this.exitCode = exitCode;
        this.output = output;
    }
}
