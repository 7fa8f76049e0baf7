/*
 * Declares a package-private final class with no fields, methods or constructors of its own.
 */
package calmelio;

final class EmptyHolder10 {
}
