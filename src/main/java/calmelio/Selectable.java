/*
 * Read and write access to a single selected flag.
 */
package calmelio;

public interface Selectable
{
    boolean isSelected();

    void setSelected(boolean value);
}
