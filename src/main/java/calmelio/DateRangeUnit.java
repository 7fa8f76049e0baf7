/*
 * Pairs a display label with an int value, which is read through the static getValue.
 */
package calmelio;

final class DateRangeUnit implements Labeled {
    private final String name;
    private final int value;

    private DateRangeUnit( String name, int value ) {
        this.name = name;
        this.value = value;
    }

    public final String getLabel() {
        return name;
    }

    /**
     * The third argument is ignored; this constructor just forwards to the private one.
     */
    DateRangeUnit( String name, int value, EmptyStub access ) {
        this( name, value );
    }

    static int getValue( DateRangeUnit namedValue ) {
        return namedValue.value;
    }
}
