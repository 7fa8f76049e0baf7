/*
 * Creates the TextBlockLine for given content under a root element and Rankable.
 */
package calmelio;

public interface TextLineFactory
{
  TextBlockLine create(LineRootElement e, String content, Rankable attribs);
}
