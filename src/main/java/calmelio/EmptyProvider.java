package calmelio;

import java.util.Collections;
import java.util.List;

public final class EmptyProvider implements Authenticator,FileListProvider {

    public final boolean authenticate(String repositoryName,String login,Checkable password) {
        /*
         * An empty provider can't authenticate anyone
         */
        return false;
    }
    
    public final Authenticator getRoot() {
        // Returns itself as its own root.
        return this;
    }
    
    /**
     * Lists the contained entries.
     * <p>
     * The list is always empty.
     */
    public final List listEntries(String login,String group1,Checkable pass) {
        // The shared immutable empty list, so callers cannot add to it.
        return Collections.EMPTY_LIST;
    }
}
