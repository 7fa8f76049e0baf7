package calmelio;

/**
 * Abstract base for repository paths. Holds a path string, checks its
 * format and provides basic shared functionality.
 */
public abstract class RepositoryPathBase
{
  private final String path;

  // Checks whether a string is a well-formed path; a missing leading slash
  // is added before checking.
  public static boolean isValidPath (String path) {
    // "a/b" is checked as "/a/b".
    return isWellFormed (path.startsWith ("/") ? path : "/" + path);
  }


  protected RepositoryPathBase (String path) {
    Preconditions.requireNonNull ((Object) path);
    // A trailing slash is allowed only for the root "/".
    Preconditions.check (((path.length() == 1) || !path.endsWith ("/")), "");
    Preconditions.check (isWellFormed (path), path);
    this.path = path;
  }
  
  // Object implementation.
  
  public final String toString() {
    return path;
  }


  public final int hashCode() {
    return path.hashCode();
  }


  public final boolean equals (Object obj) {
    // The classes must match exactly, so different subclasses holding the same string are never
    // equal.
    if ((obj == null) || (obj.getClass() != getClass())) {
      return false;
    }
    
    RepositoryPathBase other = (RepositoryPathBase) obj;
    return path.equals (other.path);
  }

  public final String getName() {
    int slashPos;
    
    // Example: "/a/b" gives "b", and "/" gives "".
    if ((slashPos = path.lastIndexOf ('/')) < 0) {
      return path;
    }
    
    return path.substring (slashPos + 1);
  }


  public final String getPath() {
    return path;
  }


  public final RepositoryPath getParent() {
    if (path.equals ("/")) {
      return null;
    }
    
    int slashPos;
    
    // "/a" yields ROOT and "/a/b" yields the parsed "/a".
    if ((slashPos = path.lastIndexOf ('/')) == 0) {
      return RepositoryPath.ROOT;
    }
    
    return RepositoryPath.parse (path.substring (0, slashPos));
  }

 
  // A path must start with a slash and must not contain two slashes in a row.
  private static boolean isWellFormed (String path) {
    if (!path.startsWith ("/")) {
      return false;
    }
    
    int length = path.length();
    // Starts as true because the leading slash counts, so "//x" is rejected.
    boolean justWroteSlash = true;
    
    for (int ii = 1; ii < length; ii++) {
      char c = path.charAt (ii);

      if (c == '/') {
        if (justWroteSlash) {
          return false;
        }
        
        justWroteSlash = true;
      } else {
        justWroteSlash = false;
      }
    }

    return true;
  } // isWellFormed
}
