package calmelio;

/**
 * The actions a "cvs watch add" or "cvs watch remove" applies to, each written as "-a value".
 */
public final class MultiValueField {

    public static final MultiValueField NONE = new MultiValueField("none");
    public static final MultiValueField COMMIT = new MultiValueField("commit");
    public static final MultiValueField ALL = new MultiValueField("all");
    public static final MultiValueField EDIT = new MultiValueField("edit");
    public static final MultiValueField UNEDIT = new MultiValueField("unedit");

    private final String name;

    private MultiValueField(String name) {
        this.name = name;
    }

    /**
     * The values of the -a arguments.
     */
    public String[] getValues() {
        return new String[] { name };
    }

    public String toString() {
        return name;
    }
}
