package calmelio;

/**
 * <code>StringRevisionId</code> is an implementation of the <code>RevisionId</code> interface which
 * contains a string.
 */
final class StringRevisionId implements RevisionId {
    private final String value;

    /**
     * Constructs a new instance from the given <var>value</var>.
     * 
     * @param value a string
     * @throws NullPointerException
     */
    public StringRevisionId(String value) {
        Preconditions.requireNonNull(value);

        this.value = value;
    }

    @Override
    public final String getLabel() {
        return value;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
        // Exact class equality, so a key of any other RevisionId type is never equal.
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }

        return value.equals(((StringRevisionId) obj).value);
    }

    /**
     * Returns the string representation of this key.
     */
    @Override
    public final String toString() {
        // The identity tag makes this unsuitable for display. Use getLabel for the plain value.
        return value + DebugStrings.identityTag(this);
    }

    /**
     * Compares the value of this key with the value of the key <var>obj</var>.
     * 
     * @param obj the key this key must be compared to
     * @return a negative number if this key is less than <var>obj</var>, zero if this key is
     *         equal to <var>obj</var>, or a positive number if this key is greater than
     *         <var>obj</var>
     */
    @Override
    public final int compareTo(Object obj) {
        StringRevisionId other = (StringRevisionId) obj;
        // Ordering uses version comparison, not plain string order. Any other RevisionId type
        // fails the cast.
        return VersionUtil.compareVersions(value, other.value);
    }
}
