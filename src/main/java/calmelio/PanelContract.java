/*
 * Settings-panel contract: build the UI, load and store values, accept a connection profile, and
 * toggle editing.
 */
package calmelio;

import javax.swing.JComponent;

public interface PanelContract {
   JComponent createPanel(LayoutGroup group, MnemonicAssigner mnemonics);

   void load();

   void store();

   void setProfile(ConnectionSpec profile) throws UserInputException;

   void setEditable(boolean editable);
}
