/*
 * Radio-style toggle action tied to one MergeLayout of a CompareView. Performing the action sets
 * that layout on the view, and setMode marks the action selected only when the layout it is given
 * is the action's own. Each of the four factories pairs one layout with its icon. The constructor
 * registers the action as a listener of the view.
 */
package calmelio;

import javax.swing.Icon;

public final class ViewModeAction extends SmartAction
{
    private final CompareView model;

    private final MergeLayout mode;

    public static SmartAction createForLog(CompareView view) {
        return new ViewModeAction(MergeLayoutIcons.getAllIcon(), MergeLayout.ALL, view);
    }

    public static SmartAction createForDiff(CompareView view) {
        return new ViewModeAction(MergeLayoutIcons.getLeftRightAboveMergeIcon(), MergeLayout.LEFT_RIGHT_ABOVE_MERGE, view);
    }

    public static SmartAction createForTree(CompareView view) {
        return new ViewModeAction(MergeLayoutIcons.getLeftMergeIcon(), MergeLayout.LEFT_AND_MERGE, view);
    }

    public static SmartAction createForStatus(CompareView view) {
        return new ViewModeAction(MergeLayoutIcons.getMergeRightIcon(), MergeLayout.MERGE_AND_RIGHT, view);
    }

    private ViewModeAction(Icon icon, MergeLayout layout, CompareView view) {
        model = Preconditions.requireNonNull(view);
        mode = Preconditions.requireNonNull(layout);
        setSmallIcon(icon);
        setSelectable(true);
        setRadioStyle(true);
        // The action is registered with the view it changes, as the view's listener.
        view.addListener(this);
    }

    public final void performAction() {
        model.setView(mode);
    }

    public final void setMode(MergeLayout layout) {
        // The comparison is by identity, so selection follows only the exact MergeLayout constant
        // this action was built with.
        setSelected(layout == mode);
    }
}
