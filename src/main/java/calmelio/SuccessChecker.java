package calmelio;

//
// Decides whether a command execution finished successfully, based on its exit code.
//
public final class SuccessChecker {

    private final boolean enabled;

    public SuccessChecker(boolean enabled) {
        this.enabled = enabled;
    }

    //
    // Return true if the execution is considered a successful one.
    //
    public final boolean isSuccessCode(int returnCode) {
        // Only an exit code of exactly 0 counts as success, and only while enabled is set.
        return (this.enabled && returnCode == 0);
    }

}
