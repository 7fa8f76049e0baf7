package calmelio;

/**
 * Gives the change set that the files of a move go to, looked up in or added to the registry.
 */
public interface ItemConverter
{
   MessageHolder convert(FilterRegistry filterRegistry);
}
