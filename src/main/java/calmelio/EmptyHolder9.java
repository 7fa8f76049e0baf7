/*
 * Declares an empty package-private class with no fields or methods.
 */
package calmelio;

final class EmptyHolder9  {
}
