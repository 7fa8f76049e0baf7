/*
 * Declares an empty final class visible only within this package.
 */
package calmelio;

final class EmptyHolder5 {
}
