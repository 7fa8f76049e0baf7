package calmelio;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * <p>
 * File filter for matching file names against a list of glob patterns
 * separated by ';'. Matching is done on case-folded names.
 * </p>
 */
public class FileFilterSet implements PageMarker {


  private final List patterns = new LinkedList();
	private final String name;

  private final String spec;


  public FileFilterSet (String name, String patternSpec) {
     // The spec is folded once, so getSpec, equals and hashCode all see the folded form, and
     // patterns differing only in case compare equal.
     String folded = CaseFolding.fold (patternSpec);
     
    this.name = name;
    this.spec = folded;
    
    StringTokenizer st = tokenize();

    // StringTokenizer skips empty tokens, so "a;;b" yields two patterns. An empty spec yields
    // none, and then matchesFile is always false.
    while (st.hasMoreTokens()) {
      String pat = st.nextToken();
      patterns.add (new GlobPattern (pat));
    }
  }

  /**
   * @return Returns the custom name of the filter.
   */
  public final String getLabel() {
    return name;
  }

  
  /**
   * @return Returns the case-folded pattern specification.
   */
  public final String getSpec() {
    return spec;
  }


  public final boolean matchesFile (File f) {
    // The file name is folded the same way as the patterns, so matching ignores case.
    String fileName = CaseFolding.fold (f.getName());
    
    for (Iterator it = patterns.iterator(); it.hasNext();) {
      GlobPattern pat = (GlobPattern) it.next();
      
      if (pat.accepts (fileName)) {
        return true;
      }
    }
    
    return false;
  }
  
  // Overriding Object.

  public final String toString() {
    return name;
  }


  public final boolean equals (Object obj) {
    if (!(obj instanceof FileFilterSet)) {
      return false;
    }
    
    FileFilterSet other = (FileFilterSet) obj;
    // Only the spec decides equality; the name is ignored, which matches hashCode.
    return other.spec.equals (this.spec);
  }
  
  
  public final int hashCode() {
    if (spec != null) {
      return spec.hashCode();
    } else {
      return 0;
    }
  }

  final StringTokenizer tokenize() {
    return new StringTokenizer (this.spec, ";");
  }
}
