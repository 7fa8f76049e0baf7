package calmelio;

import java.util.Set;

/**
 * Completes the change set name with the paths of the files the patch changes, as the wizard
 * has chosen them so far.
 */
final class PatchPageConstraints extends CompletionProvider
{
    private final PatchApplyPanel panel;

    PatchPageConstraints(PatchApplyPanel panel)
    {
        this.panel = Preconditions.requireNonNull(panel);
    }

    protected final Set candidates()
    {
        return TreeUtils.pathsOf(PatchApplyPanel.appliedFilesOf(this.panel));
    }
}
