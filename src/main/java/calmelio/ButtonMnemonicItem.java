/*
 * Adapts a Swing button to the WordList contract so its text can receive a mnemonic. create
 * returns null for buttons with blank text, and addChar writes the chosen character and its index
 * back onto the button.
 */
package calmelio;

import javax.swing.AbstractButton;

final class ButtonMnemonicItem extends WordList {
    private final AbstractButton button;

    public static WordList create(AbstractButton button) {
        String text = button.getText();

        if (StringUtils.isBlank(text)) {
            return null;
        }

        return new ButtonMnemonicItem(text, button);
    }

    private ButtonMnemonicItem(String text, AbstractButton button) {
        super(text);
        this.button = button;
    }

    public final int getLength() {
        return button.getMnemonic();
    }

    public final void addChar(char ch, int index) {
        button.setMnemonic(ch);
        button.setDisplayedMnemonicIndex(index);
    }
}
