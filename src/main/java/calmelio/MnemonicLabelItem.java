/*
 * Adapts a JLabel to WordList so mnemonic assignment can act on it: the label text is the word,
 * and an assigned character becomes the label's displayed mnemonic and mnemonic index.
 */
package calmelio;

import javax.swing.JLabel;

final class MnemonicLabelItem extends WordList
{
    private final JLabel label;

    public static WordList create(JLabel l)
    {
        String str = l.getText();

        // Blank labels yield null instead of an item, so callers must skip them.
        if (StringUtils.isBlank(str))
        {
            return null;
        }

        return new MnemonicLabelItem(str, l);
    }

    private MnemonicLabelItem(String str, JLabel l)
    {
        super(str);
        this.label = l;
    }

    /**
     * Returns the label's current displayed mnemonic key code, not a text length.
     */
    public final int getLength()
    {
        return this.label.getDisplayedMnemonic();
    }

    public final void addChar(char c, int index)
    {
        this.label.setDisplayedMnemonic(c);
        this.label.setDisplayedMnemonicIndex(index);
    }
}
