/*
 * Declares an empty package-private class with no members.
 */
package calmelio;

final class EmptyHolder11 {
}
