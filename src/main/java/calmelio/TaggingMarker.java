/*
 * Empty marker interface with no members.
 */
package calmelio;

public interface TaggingMarker
{
}
