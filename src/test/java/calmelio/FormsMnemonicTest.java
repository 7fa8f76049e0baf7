package calmelio;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

/**
 * Mnemonic assignment: every key is used once, rare words are preferred over common ones, the
 * first letter of a word over later ones, and keys already set or used by a parent group are
 * kept free.
 */
public class FormsMnemonicTest {

    @Test
    public void keysAreDistinctAndFollowThePreferredOrder() {
        MnemonicAssigner group = MnemonicAssigner.create();
        JButton openFile = new JButton("Open File");
        JButton openFolder = new JButton("Open Folder");
        JButton close = new JButton("Close");
        JButton preset = new JButton("Cancel");
        preset.setMnemonic('N');
        JLabel name = new JLabel("Name");
        group.addButton(openFile);
        group.addButton(openFolder);
        group.addButton(close);
        group.addButton(preset);
        group.addLabel(name);
        MnemonicAssigner child = group.createSubGroup();
        JButton fetch = new JButton("Fetch");
        child.addButton(fetch);
        group.assignMnemonics();

        // "Open" occurs twice, so "File" is tried first; "Folder" then finds F taken and gets O.
        assertEquals(KeyEvent.VK_F, openFile.getMnemonic());
        assertEquals(5, openFile.getDisplayedMnemonicIndex());
        assertEquals(KeyEvent.VK_O, openFolder.getMnemonic());
        assertEquals(0, openFolder.getDisplayedMnemonicIndex());
        assertEquals(KeyEvent.VK_C, close.getMnemonic());
        // A key set beforehand stays and is not handed out again: "Name" moves on to A.
        assertEquals(KeyEvent.VK_N, preset.getMnemonic());
        assertEquals(KeyEvent.VK_A, name.getDisplayedMnemonic());
        assertEquals(1, name.getDisplayedMnemonicIndex());
        // The sub-group avoids every key of its parent: F is taken, so "Fetch" gets E.
        assertEquals(KeyEvent.VK_E, fetch.getMnemonic());
    }
}
