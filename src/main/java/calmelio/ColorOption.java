/*
 * Wraps a ColorButton as an option. The button itself is the displayed component, it is enabled
 * only while the option is visible, and it joins mnemonic builders as a button. The button never
 * holds a null color, because setColor turns null into black.
 */
package calmelio;

import java.awt.Color;

import javax.swing.JComponent;

/**
 * Option wrapper for a color choice. Presents as a color button.
 */
public final class ColorOption extends VisibleComponent
{
    private final ColorButton colorButton;

    public ColorOption(String colorName)
    {
        // The adapter gets this option and the color name. Black is set right after so that the
        // button starts with a defined color.
        this.colorButton = new ColorPropertyAdapter(this, colorName);
        setColor(Color.black);
    }

    public JComponent getHelpComponent()
    {
        return null;
    }

    public JComponent getComponent()
    {
        return this.colorButton;
    }

    protected void onVisibilityChanged()
    {
        colorButton.setEnabled(isVisible());
    }

    public void addToBuilder(MnemonicAssigner jb)
    {
        jb.addButton(colorButton);
    }

    public boolean isValid()
    {
        return true;
    }

    public Color getColor()
    {
        return this.colorButton.getColor();
    }

    public void setColor(Color c)
    {
        this.colorButton.setColor((c != null) ? c : Color.black);
    }

    /**
     * Static accessor that gives same-package code direct access to the wrapped button.
     */
    static ColorButton getColorButton(ColorOption coloroption)
    {
        return coloroption.colorButton;
    }
}
