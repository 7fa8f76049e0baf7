/*
 * Gives each author key a pale color for annotation display. refresh rebuilds the map from the
 * summary's sorted keys, and colorFor looks up an entry's author in that map. A lookup therefore
 * returns null before the first refresh, for an unknown author or for a null author.
 */
package calmelio;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

final class AuthorColorMap extends ViewPlugin
{
  private final Map       colorMap = new HashMap();
  private final LogSummary authors;

  public AuthorColorMap(AnnotateView argument, LogSummary authors)
  {
    super(argument);
    Preconditions.requireNonNull(authors);
    this.authors = authors;
  }

  public final Color colorFor(LogEntry entry)
  {
    if (entry.getAuthor() != null)
    {
      return ((Color)this.colorMap.get(entry.getAuthor()));
    }
    else
    {
      return (null);
    }
  }

  public final JComponent createComponent()
  {
    return (null);
  }

  public final String getLabel()
  {
    return ("Author");
  }

  public final void refresh()
  {
    float     offset;
    
    this.colorMap.clear();
    List authors = this.authors.getSortedBranchKeys();
    for (int i = 0; i < authors.size(); i += 1)
    {
      String s = (String)authors.get(i);
      // Hues are spread over 0 to 0.6 of the color wheel by position, so with 4 keys they are 0,
      // 0.15, 0.3 and 0.45, each at saturation 0.15 and brightness 0.95.
      offset = ((float)i / authors.size()) * 0.6f;
      this.colorMap.put(s, Color.getHSBColor(offset, 0.15f, 0.95f));
    }
  }
}
