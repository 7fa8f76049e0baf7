/*
 * Declares an empty package-private final class with no members.
 */
package calmelio;

final class Holder2 {
}
