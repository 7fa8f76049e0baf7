/*
 * Sink that reselects one stored tree path in its owner's menu items panel whenever it receives a
 * formatter or a named value; menus and string messages are ignored.
 */
package calmelio;

import java.util.Collections;

import javax.swing.tree.TreePath;

final class PathRefresher implements Sink {
    PathRefresher(TreeDoubleClickListener owner, TreePath path) {
        this.owner = owner;
        this.path = path;
    }

    @Override
    public final void accept(TextFormatter formatter) {
        refreshTree();
    }

    @Override
    public void accept(NamedValue result) {
        refreshTree();
    }

    @Override
    public void accept(Menu menu) {
    }

    @Override
    public void accept(String message) {
    }

    private void refreshTree() {
        MenuItemsPanel.selectEntries(owner.owner, Collections.singletonList(path));
    }

    private TreePath path;
    private TreeDoubleClickListener owner;
}
