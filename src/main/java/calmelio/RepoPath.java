/*
 * Holds an absolute slash-separated path, validated once in the constructor, and derives the name
 * and parent from it; subclasses decide isDirectory. Equality needs the same runtime class and the
 * same path, so instances of two different subclasses holding one path are not equal.
 */
package calmelio;

public abstract class RepoPath {

    private final String path;

    public abstract boolean isDirectory();

    protected RepoPath(String path) {
        ValidationChecks.checkNotNull(path);
        // Accepted: "/" and "/a/b"; rejected: "a/b" (no leading slash), "/a/" (trailing slash) and
        // "/a//b" (double slash).
        ValidationChecks.checkTrue(path.startsWith("/"), new StringBuffer().append("'").append(path).append("' must start with a /").toString());
        ValidationChecks.checkTrue((path.length() == 1) || (!path.endsWith("/")), new StringBuffer().append("'").append(path).append("' must not end with a /").toString());
        ValidationChecks.checkTrue(path.indexOf("//") < 0, new StringBuffer().append("Path '").append(path).append("' must not contain double slashs.").toString());
        this.path = path;
    }

    public final String toString() {
        return this.path;
    }

    public final int hashCode() {
        return this.path.hashCode();
    }

    public final boolean equals(Object obj) {
        if ((obj != null) && (obj.getClass() == getClass())) {
            RepoPath other = (RepoPath) obj;
            return this.path.equals(other.path);
        } else {
            return false;
        }
    }

    public final String getName() {
        // For "/a/b" the name is "b"; for the root "/" it is the empty string.
        int p = this.path.lastIndexOf('/');
        if (p < 0)
            return this.path;
        else
            return this.path.substring((p + 1));
    }

    public final String getPath() {
        return this.path;
    }

    public final RemotePath getParent() {
        if (this.path.equals("/")) {
            return null;
        }
        int p = this.path.lastIndexOf('/');
        // A last slash at index 0 means a top-level path: "/a" has parent ROOT, "/a/b" has parent
        // "/a", and "/" has none.
        if (p == 0) {
            return RemotePath.ROOT;
        } else {
            return RemotePath.parse(this.path.substring(0, p));
        }
    }

    public final String getParentPath() {
        if (this.path.equals("/")) {
            return null;
        }
        int p = this.path.lastIndexOf('/');
        if (p == 0) {
            return "/";
        } else {
            return this.path.substring(0, p);
        }
    }

}
