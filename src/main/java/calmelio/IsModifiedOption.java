/*
 * File node whose name is "Is-modified ", then the node's name, then a newline.
 */
package calmelio;

public final class IsModifiedOption extends AbstractFileNode {
    public IsModifiedOption(RemoteFilePath path) {
        super(path);
    }

    @Override
    public final String getName() {
        return "Is-modified " + this.name() + "\n";
    }
}
