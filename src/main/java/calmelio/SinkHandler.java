/*
 * Adds no members, so any SinkHandler is used purely as a ValueEditor.
 */
package calmelio;

public interface SinkHandler extends ValueEditor
{
}
