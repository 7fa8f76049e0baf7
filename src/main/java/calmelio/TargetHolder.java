/*
 * Base class holding one SortedTreeNode target that can be read, replaced or cleared with null.
 */
package calmelio;

public abstract class TargetHolder {
    private SortedTreeNode target;

    protected TargetHolder() {
    }

    public final SortedTreeNode getTarget() {
        return target;
    }

    public final void setTarget(final SortedTreeNode target) {
        this.target = target;
    }
}
