/*
 * Interface for targets that take enabled and visible flags, a title and a label.
 */
package calmelio;

public interface SettingsSink
{

    public abstract void setEnabled(boolean flag);

    public abstract void setVisible(boolean flag);

    public abstract void setTitle(String s);

    public abstract void setLabel(String s);
}
