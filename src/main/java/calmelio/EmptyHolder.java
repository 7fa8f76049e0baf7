/*
 * Declares a package-private final class with no members at all.
 */
package calmelio;

final class EmptyHolder
{
}
