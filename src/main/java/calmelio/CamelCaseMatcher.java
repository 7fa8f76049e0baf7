/*
 * Decides whether two adjacent characters may sit together in a camel-case name pattern, using
 * isAlpha from NameMatcher.
 */
package calmelio;

public final class CamelCaseMatcher extends NameMatcher
{
  public CamelCaseMatcher(String parameter)
  {
    super(parameter);
  }

  protected final boolean matchesPair(char first, char second, boolean ignorecase)
  {
    if ((!isAlpha(first)) && (!Character.isDigit(first)))
    {
      return false;
    }

    if ((!isAlpha(second)) && (!Character.isDigit(second)))
    {
      return false;
    }

    // After a lowercase first character, only a non-letter second is refused, and only without
    // ignorecase. After any other first character, the second must be a non-lowercase letter, or a
    // digit when ignorecase is set. So ('A','b') is always false.
    if (Character.isLowerCase(first))
    {
      if ((!ignorecase) && (!isAlpha(second)))
      {
        return false;
      }
    }
    else if (ignorecase ? (!isUpperAlpha(second)) && (!Character.isDigit(second)) : !isUpperAlpha(second))
    {
      return false;
    }

    return true;
  }

  private boolean isUpperAlpha(char c)
  {
    return (isAlpha(c)) && (!Character.isLowerCase(c));
  }
}
