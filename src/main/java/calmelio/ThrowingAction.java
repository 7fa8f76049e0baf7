package calmelio;

/**
 * An action that the compare thread runs.
 */
public interface ThrowingAction
{
	void execute() throws Exception;
}
