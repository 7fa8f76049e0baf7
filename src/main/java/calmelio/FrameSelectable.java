/*
 * Marker interface that adds no members to StateHolder.
 */
package calmelio;

public interface FrameSelectable extends StateHolder
{
}
