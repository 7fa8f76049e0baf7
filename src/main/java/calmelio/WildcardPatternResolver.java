package calmelio;

import java.util.StringTokenizer;

/**
 * Completes names without an extension with the extension of the first filter pattern.
 */
public final class WildcardPatternResolver extends FileFilterSet {
  public WildcardPatternResolver(String defaultPattern, String filterSpec) {
    super(defaultPattern, filterSpec);
  }

  public final String resolvePattern(String pattern) {
    // If the pattern already has an extension, don't change it
    if (pattern.indexOf('.') >= 0) {
      return pattern;
    }

    StringTokenizer tokenizer = tokenize();
    if (!tokenizer.hasMoreTokens()) {
      return pattern;
    }

    String firstPattern = tokenizer.nextToken();
    // Only a first pattern of the form "*.ext" supplies an extension; any other first pattern
    // leaves the name unchanged.
    if (!firstPattern.startsWith("*.")) {
      return pattern;
    }

    StringBuffer extension = new StringBuffer(firstPattern);
    // Removes every '*' and '?' walking backwards, so a deletion never shifts a character not yet
    // visited; "*.java" becomes ".java".
    for (int i = extension.length(); i-- > 0;)  {
      char c = extension.charAt(i);
      switch (c) {
      case '*':
      case '?':
        extension.deleteCharAt(i);
        break;
      default:
        break;
      }
    }

    String wildcard = extension.toString();
    if (wildcard.length() == 0) {
      return pattern;
    }

    return pattern + wildcard;
  }
}
