/*
 * Declares no members of its own and only names a ComponentProvider subtype.
 */
package calmelio;

public interface CheckOutOptions extends ComponentProvider
{
}
