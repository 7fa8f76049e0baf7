package calmelio;

/**
 * Named item with a description and a type. CheckOutWizard uses getName as the module name.
 */
public interface NamedRevision
{

	public abstract String getName();

	public abstract String getDescription();

	public abstract RepositoryPath getType();
}
