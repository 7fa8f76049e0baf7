package calmelio;

/**
 * Implements Defaults and declares no members of its own.
 */
final class NoOpListener8 implements Defaults {
}
