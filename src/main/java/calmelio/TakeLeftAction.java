/*
 * A SideAction bound to the merge panel's left editor, with the take-left icon.
 */
package calmelio;

final class TakeLeftAction extends SideAction {
    public TakeLeftAction(MergePanel panel) {
        super(panel, panel.getLeftEditor());
        setSmallIcon(DiffIcons.getTakeLeftIcon());
    }
}
