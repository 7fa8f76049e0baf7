/*
 * Declares a package-private final class with no fields or methods.
 */
package calmelio;

final class EmptyHolder12
{}
