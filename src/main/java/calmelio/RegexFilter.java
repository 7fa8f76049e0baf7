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

    // Both the pattern and each input are lowercased, so case is ignored by comparing lowercase
    // text.
    if (ignoreCase) {
      text = text.toLowerCase();
    }

    this.pattern = Pattern.compile(text, Pattern.DOTALL);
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
