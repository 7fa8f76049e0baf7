/*
 * Package-private final class that has no members and no behavior.
 */
package calmelio;

final class ConstantsHolder {
}
