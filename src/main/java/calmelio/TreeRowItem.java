package calmelio;

/**
 * A row of a repository tree; its text is what the type-ahead search matches.
 */
interface TreeRowItem
{
}
