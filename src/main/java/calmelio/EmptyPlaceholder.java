/*
 * Declares a package-private class with no members and no behavior.
 */
package calmelio;

final class EmptyPlaceholder {
}
