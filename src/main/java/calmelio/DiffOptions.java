package calmelio;

import java.util.List;

/**
 * The two sides of one comparison of a change report, as a comparison source provides them: the
 * lines of each side and whether that side exists.
 */
public interface DiffOptions
{
    /** The lines of the left side; empty if it has none. */
    List getLeftLines();

    /** The lines of the right side; empty if it has none. */
    List getRightLines();

    boolean isLeftEnabled();

    boolean isRightEnabled();
}
