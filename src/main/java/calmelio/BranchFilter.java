package calmelio;

/**
 * Decides which branches of the revision graph are shown.
 */
public interface BranchFilter
{
	boolean accepts(ObjectNode branch);
}
