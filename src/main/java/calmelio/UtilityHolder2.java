/*
 * Package-private final class with no members; it offers nothing beyond the implicit default
 * constructor.
 */
package calmelio;

final class UtilityHolder2
{
}
