package calmelio;

/**
 * Decides which branches of the revision graph are shown.
 */
public interface NodeFilter3
{
	boolean accepts(ObjectNode branch);
}
