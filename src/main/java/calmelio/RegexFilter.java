package calmelio;

import java.util.regex.Pattern;

/**
 * Regular expression filter, optionally case-insensitive.
 *
 */
final class RegexFilter
  implements StringFilter {
  private final Pattern pattern;
  private final boolean ignoreCase;

  public RegexFilter(String text, boolean ignoreCase) {
    Preconditions.requireNonNull(text);

    // Each input is lowercased and the pattern is compiled case-insensitively, so case is ignored
    // without altering the pattern text.
    int flags = Pattern.DOTALL;
    if (ignoreCase) {
      flags |= Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
    }

    this.pattern = Pattern.compile(text, flags);
    this.ignoreCase = ignoreCase;
  }

  public final boolean accepts(String text) {
    if (ignoreCase) {
      text = text.toLowerCase();
    }

    // The whole input must match, not a substring, and DOTALL lets a dot match line breaks.
    return pattern.matcher(text).matches();
  }
}
