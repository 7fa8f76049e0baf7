/*
 * A LocalFileStatus built with false and null as the base's last two arguments; apply calls the
 * visitor's commit, and compareTo orders statuses by the base's ordinal comparison.
 */
package calmelio;

import javax.swing.Icon;

final class IgnoredStatus extends LocalFileStatus {

    IgnoredStatus(String name, FileStatusCategory category, Icon icon, boolean localChange) {
        super(name, category, icon, false, null);
    }

    public final void apply(ActionVisitor listener) {
        listener.commit();
    }

    public final int compareTo(Object serial) {
        return super.compareOrdinal((LocalFileStatus) serial);
    }
}
