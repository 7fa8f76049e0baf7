/*
 * Package-private final class with no fields or methods of its own.
 */
package calmelio;

final class EmptyHolder2
{
}
