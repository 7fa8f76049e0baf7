package calmelio;

/**
 * Empty class with no members, holding no state or behavior.
 */
final class Placeholder {
}
