package calmelio;

/**
 * Receives the ranges of matching items found by a diff, as inclusive 0-based bounds of equal
 * length on both sides.
 */
public interface BoundsListener
{
	void onBoundsChanged(int fromLeft, int toLeft, int fromRight, int toRight);
}
