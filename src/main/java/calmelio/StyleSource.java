package calmelio;

/**
 * The styles and the side of one pane of a two-pane comparison, as the inner-line markers read
 * them.
 */
public interface StyleSource extends LineMapper {

    NamedLabel getEqualStyle();

    NamedLabel getTildeStyle();

    NamedLabel getPlusStyle();

    NamedLabel getMinusStyle();

    int innerOf(DiffChange change);

    boolean isLeft();
}
