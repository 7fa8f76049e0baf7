/*
 * Its name is one fixed, newline-terminated line that lists response names; getStatus simply
 * returns the superclass result.
 */
package calmelio;

public final class ValidResponsesCapability extends NoActionTarget
{
    public final String getName()
    {
        return "Valid-responses E M MT Updated Checked-in ok error Clear-static-directory Valid-requests Merged Removed Copy-file Mod-time Mode Kopt Template Set-static-directory Module-expansion Clear-sticky Set-sticky New-entry\n";
    }

    public final FileFlag getStatus()
    {
        return super.getStatus();
    }
}
