package calmelio;

/**
 * Declares no members and has only the implicit constructor.
 */
final class EmptyHolder7 {
}
