/*
 * Holds the glob patterns of one .cvsignore file and matches file and directory names against
 * them. Names are lower-cased when CaseFolding reports a case-insensitive file system. load
 * replaces the patterns with the file's lines, and save writes them back, each followed by what
 * the given TextWritable writes. One shared global instance reads a file chosen at class load from
 * the CVSIGNORE property or the user's home; forDirectory builds instances for single directories.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>A class that represents a <code>.cvsignore</code>-file. These files contain patterns (globs)
 * that are matched against file names. Additionally, a global .cvsignore file exists.</p>
 */
public final class CvsIgnore implements Filter {
    private static final Logger2 log = ProviderRegistry.lookup("sm.cvsIgnore");
	
  private static final CvsIgnore globalIgnore; 
  private static final Filter emptyIgnore = new RejectAllFilter(null);
	
	public static CvsIgnore getGlobal() {
		return globalIgnore;
	}
	
	public static CvsIgnore forDirectory(File dir) {
		return new CvsIgnore(new File(dir, ".cvsignore"));
	}

  public static Filter getEmpty() {
    return emptyIgnore;
  }

  /**
   * patterns keep each entry as written, for save and containsPattern; matchers hold the compiled,
   * case-normalized globs in the same order.
   */
  private final List patterns = new LinkedList();
	private final List matchers = new LinkedList();

  private final File file;

  static {
    // Filename can be configured through the CVSIGNORE system property.
    File f = null;
    String filename = System.getProperty("CVSIGNORE", null);
    if (filename != null) {
      f = new File(filename);
      // A directory given in CVSIGNORE is rejected, and the file in the home directory is used
      // instead.
      if (f.isDirectory()) {
        log.warn("CVSIGNORE points to a directory " + filename + " instead of a file");
        f = null;
      }
    }
    if (f == null)
      f = new File(System.getProperty("user.home"), ".cvsignore");
    log.debug("Global .cvsignore file: " + f.getAbsolutePath());
    globalIgnore = new CvsIgnore(f);
  }

  /**
	 * @param file not null
	 */
	private CvsIgnore(File file) {
    this.file = Preconditions.requireNonNull(file);
	}

  public final boolean accepts(WorkingFileNode file) {
    return matchesName(file.getLabel());
  }
  
	public final boolean accepts(WorkingDirectoryNode dir) {
		// Directories are matched by their path, files only by their label.
		return matchesName(dir.getPath());
	}

	public final void addPattern(String p) {
    // Empty lines, such as the blank lines that load reads, are dropped.
    if (p.length() == 0) return;
    patterns.add(p);
    final String pn = normalizeCase(p);
    matchers.add(new GlobPattern(pn));
	}
  /**
   * 
   * @return whether the pattern is already known
   */
	public final boolean containsPattern(String str) {
    final String pattern = normalizeCase(str);
    for(Iterator p = patterns.iterator(); p.hasNext();) {
      // Stored patterns are normalized only when compared, because the list keeps their original
      // case. For example, with folding on, *.O finds a stored *.o.
      final String existing = normalizeCase((String)p.next());
      if (Comparisons.equalsNullSafe(existing, pattern))
        return true;
    }
    return false;
	}

	public final boolean matchesName(String s) {
		final String name = normalizeCase(s);
    for(Iterator i = matchers.iterator(); i.hasNext();) {
      final StringFilter f = (StringFilter)i.next();
      if (f.accepts(name))
				return true;
    }
		return false;
	}
	
	/**
	 * Loads the .cvsignore from its target file.
	 * @return true if the file was read, otherwise whether the parent directory of the .cvsignore file exists
	 */
	public final boolean load() {
		// The lists are cleared first, so a missing file leaves no patterns, and a read error
		// keeps only the lines read before it.
		matchers.clear();
    patterns.clear();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			for (String line = reader.readLine(); line != null; line = reader.readLine())
        addPattern(line);
			return true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		} finally {
			if (reader != null) try {
        reader.close();
      } catch (IOException e) {
        // Ignore
      }
		}
    // When the file could not be read, the result says whether its directory exists. A path with
    // no parent gives false.
    final File parentDir = file.getParentFile();
    if (parentDir == null) return false;
		return parentDir.exists();
	}

  public final void save(final TextWritable textWritable) throws IOException {
    Writer writer = null;
		try {
			writer = new BufferedWriter(new FileWriter(file));
      for(Iterator i = patterns.iterator(); i.hasNext();) {
        final String pattern = (String)i.next();
        writer.write(pattern);
        // Whatever textWritable writes follows each pattern, so the caller decides how patterns
        // are separated.
        textWritable.write(writer);
      }
		} finally {
			if (writer != null) try {
        writer.close();
      } catch (IOException e) {
        // Ignore
      }
		}
	}

  private static String normalizeCase(final String s) {
    // toLowerCase uses the default locale.
    if (CaseFolding.caseInsensitive)
      return s.toLowerCase();
    else
      return s;
  }
}
