/*
 * Defines five fixed word comparison modes, each pairing a persisted key, a display label and a
 * FileListProvider. saveTo writes the key under a preference name. loadFrom reads the key back and
 * matches it against the five modes in declaration order. It returns the default when nothing
 * matches or the read yields null. getDiffer returns the shared provider, or wraps it in a new
 * TrimmingDiffer on each call that asks for trailing comments to be ignored.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The available word comparison modes.
 */
public final class IdentifierMode implements Labeled {

  /** Character-based comparison. */
  public static final IdentifierMode CHARACTER = new IdentifierMode("character", "Character-based", new CvsCommandFactory());

  /** Compare alphanumeric sequences. */
  public static final IdentifierMode ALPHANUMERIC = new IdentifierMode("alphanumeric", "Alphanumeric words",
  		new WordDiffer(new AlphanumericTokenizer(), new AlphanumericTokenizer()));

  /** Compare Java identifiers. */
  public static final IdentifierMode JAVA = new IdentifierMode("java", "Java identifiers",
  		new WordDiffer(new DigitTolerantMatcher("$_"), new CamelCaseMatcher("$_")));

  /** Compare C identifiers. */
  public static final IdentifierMode CPP = new IdentifierMode("cpp", "C identifiers",
  		new WordDiffer(new DigitTolerantMatcher("_"), new CamelCaseMatcher("_")));

  /** Word-based comparison is deactivated. */
  public static final IdentifierMode OFF = new IdentifierMode("off", "Off",
  	new EmptyProvider());

  /**
   * Keys are what gets stored, so renaming one makes previously saved values fall back to the
   * default.
   */
  private final String key;

  private final String label;

  private final FileListProvider differ;

  public static void saveTo(final SettingsWriter prefs, final String name, final IdentifierMode algorithm) {
    prefs.writeString(name, algorithm.key);
  }

  public static IdentifierMode loadFrom(final SafePropertyReader prefs, final String name, final IdentifierMode defValue) throws CvsException4 {
  	final String value;
    // The default mode's key is the fallback for the read. With a null default the fallback is
    // null too, so a missing entry returns null.
    if ((value = prefs.getString(name, defValue != null ? defValue.key : null)) == null) {
    	return defValue;
    } else {
    	final List algorithms;
      (algorithms = new ArrayList()).add(CHARACTER);
      algorithms.add(ALPHANUMERIC);
      algorithms.add(JAVA);
      algorithms.add(CPP);
      algorithms.add(OFF);
      for (final Iterator i = algorithms.iterator(); i.hasNext();) {
      	final IdentifierMode algorithm;
        if ((algorithm = (IdentifierMode) i.next()).key.equals(value)) {
          return algorithm;
        }
      }
    }
    return defValue;
  }

  private IdentifierMode(final String key, final String label, final FileListProvider diffEngine) {
    this.key = key;
    this.label = label;
    this.differ = diffEngine;
  }

  public final String getLabel() {
    return label;
  }

  public final FileListProvider getDiffer(boolean ignoreTrailingComments) {
    if (ignoreTrailingComments) {
      return new TrimmingDiffer(differ);
    } else {
    	return differ;
    }
  }
}
