/*
 * Slash-separated repository paths rooted at "/". Every instance is normalized to carry no
 * trailing slash, except the root. resolve builds children from a base path, and the other methods
 * compare or split paths as strings on '/' boundaries.
 */
package calmelio;

public final class RepositoryPath extends RepositoryPathBase {
   
   public static final RepositoryPath ROOT = new RepositoryPath("/");
   
   public static RepositoryPath parse(final String path) {
      return resolve(ROOT, path);
   }
   
   
   /**
    * Strips one leading and one trailing slash from child before appending. For root "/a" and
    * child "/b/", a=1 and b=3, giving "/a/b". The child values "", "/" and "." return root
    * unchanged; "/" gives a=1 and b=1, because the trailing strip needs length above 1.
    */
   public static RepositoryPath resolve(final RepositoryPath root, final String child) {
      int a = 0;
      if (child.startsWith("/")) {
         a++;
      }
      
      int b = child.length();
      if (child.endsWith("/") && b > 1) {
         b--;
      }
      
      if (a == b) {
         return root;
      }
      if (a == b - 1 && child.charAt(a) == '.') {
         return root;
      }
      
      final String rootPath = root.getPath();
      StringBuffer buf = new StringBuffer(rootPath.length() + 1 + (b - a));
      buf.append(rootPath);
      // Adds the separator unless the base already ends in one, so resolving from "/" gives "/x",
      // not "//x".
      if (buf.length() > 0 && buf.charAt(buf.length() - 1) != '/') {
         buf.append('/');
      }
      buf.append(child.substring(a, b));
      return new RepositoryPath(buf.toString());
   }
   
   
   private RepositoryPath(final String path) {
      // Drops one trailing slash but keeps "/" itself, so the root stays recognisable to isRoot.
      super(!path.endsWith("/") ? path
               : path.length() == 1 ? path //special case root
                      : path.substring(0, path.length() - 1));
   }
   
   
   public final boolean isRoot() {
      return getPath().equals("/");
   }
   
   
   /**
    * Returns the first path segment rather than the immediate parent: "/a/b/c" gives "/a", and
    * "/a" gives "/a" itself, because indexOf finds no slash and the whole path is kept. Root gives
    * null.
    */
   public final RepositoryPath getParent2() {
      if (isRoot()) {
         return null;
      }
      
      final int n = getPath().indexOf('/', 1);
      final int m = n > 0 ? n : getPath().length();
      return new RepositoryPath(getPath().substring(0, m));
   }
   
   
   /**
    * True only when other lies strictly below this path: "/a" versus "/a/b" is true, versus "/ab"
    * or "/a" is false. The root matches any longer path through its trailing slash.
    */
   public final boolean startsWith(final RepositoryPathBase other) {
      final String myPath = getPath();
      final String otherPath = other.getPath();
      
      if (otherPath.length() < myPath.length() + 1) {
         return false;
      }
      
      if (!otherPath.startsWith(myPath)) {
         return false;
      }
      
      if (myPath.endsWith("/") || otherPath.charAt(myPath.length()) == '/') {
         return true;
      }
      return false;
   }

   /**
    * Returns this path's remainder below other, keeping the leading slash. "/a/b/c" against "/a"
    * compares "/a/b/c/" with "/a/", takes "/b/c/", and the constructor trims it to "/b/c". Equal
    * paths give ROOT, a path not below other gives null, and a root argument returns this.
    */
   public final RepositoryPath relativize(final RepositoryPath other) {
      if (other.isRoot()) {
         return this;
      }
      
      final String a = CvsPathUtils.ensureTrailingSlash(getPath());
      final String b = CvsPathUtils.ensureTrailingSlash(other.getPath());

      if (!a.startsWith(b)) {
         return null;
      }

      if (a.length() == b.length()) {
         //match exactly
         return ROOT;
      }
      
      return new RepositoryPath(a.substring(b.length() - 1));
   }
}
