package calmelio;

/**
 * Only these three instances exist because the constructor is private, so identity tests are
 * enough.
 */
public final class FileStatus5 extends LabeledConstant {
    public static final FileStatus5 EQUAL = new FileStatus5("Equal");
    public static final FileStatus5 ADDED = new FileStatus5("Added");
    public static final FileStatus5 REMOVED = new FileStatus5("Removed");

    private FileStatus5(String desc) {
        super(desc);
    }

    /**
     * True for EQUAL and REMOVED.
     */
    public final boolean isNotAdded() {
        return this != ADDED;
    }

    public final boolean isNotRemoved() {
        return this != REMOVED;
    }
}
