package calmelio;

/**
 * The comparison options of a compare: whether whitespace is ignored (isVisible), whether inner
 * line changes are trimmed (isSelected), and the inner line comparison mode (getModel).
 */
public interface StateHolder
{
    boolean isVisible();

    IdentifierMode getModel();

    boolean isSelected();
}
