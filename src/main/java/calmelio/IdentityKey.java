package calmelio;

/**
 * Wraps an object so hash-based collections compare it by reference, not by equals. The identity
 * hash is cached when the key is created.
 */
final class IdentityKey {
    private final Object target;
    private final int identityHash;

    IdentityKey(Object target) {
        this.target = target;
        this.identityHash = System.identityHashCode(target);
    }

    @Override
    public final int hashCode() {
        return this.identityHash;
    }

    @Override
    public final boolean equals(Object other) {
        // Only another IdentityKey can match, and two distinct wrappers around the same instance
        // are equal.
        if (other == null || other.getClass() != this.getClass()) {
            return false;
        }

        IdentityKey key = (IdentityKey) other;
        return this.target == key.target;
    }

    static Object unwrap(IdentityKey key) {
        return key.target;
    }
}
