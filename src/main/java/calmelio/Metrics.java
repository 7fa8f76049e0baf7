package calmelio;

/**
 * The sizes of the two sides of a diff and the mapping of the indices a diff reports to the
 * positions on each side.
 */
public interface Metrics
{
	int countLeft();

	int countRight();

	int mapLeft(int left);

	int mapRight(int right);
}
