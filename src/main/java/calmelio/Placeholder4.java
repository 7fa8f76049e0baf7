/*
 * Declares an empty, package-private final class with no fields or methods.
 */
package calmelio;

final class Placeholder4 {
}
