package calmelio;

final class NamedValue2 implements Labeled {
    private final String name;
    private final int value;

    private NamedValue2( String name, int value ) {
        this.name = name;
        this.value = value;
    }

    public final String getLabel() {
        return name;
    }

    /**
     * The access argument is never read; it only tells this constructor apart from the private
     * one.
     */
    NamedValue2( String name, int value, EmptyStub access ) {
        this( name, value );
    }

    static int getValue( NamedValue2 namedValue ) {
        return namedValue.value;
    }
}
