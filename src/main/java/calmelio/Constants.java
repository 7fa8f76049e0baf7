/*
 * Empty class with no members; only code in this package can see or create it.
 */
package calmelio;

final class Constants
{
}
