/*
 * Swing action that saves the controller's current text as a stored pattern in its settings, bound
 * to the plus key with the accelerator modifier. It is enabled only while that text and the
 * settings are both non-null and the settings do not already hold the text. Listeners added to the
 * controller and the search field are given this action, and the static refresh method lets
 * package classes recompute the enabled state.
 */
package calmelio;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

final class AddPhraseAction extends SmartAction {
  public static final KeyStroke SHORTCUT =
      KeyStroke.getKeyStroke(KeyEvent.VK_ADD, Accelerators.modifierMask);

  private final TreeViewController controller;

  public AddPhraseAction(TreeViewController controller, SearchField searchField) {
    this.controller = controller;
    this.setName(DialogText.getSavePatternLabel());
    this.setShortDescription(DialogText.getSavePatternTooltip());
    this.setKeyStroke(SHORTCUT);
    // listen on controller and search field
    controller.addHandler(new ProjectRefreshListener(this));
    searchField.addKeyListener(new AddPhraseKeyListener(this));
    // Sets the initial enabled state, since no listener has fired yet.
    this.updateEnabled();
  }

  public final void performAction() {
    FindObjectSettings settings = this.controller.getSettings();
    String pattern = this.controller.getText();
    // Does nothing when the controller has no settings or no text; otherwise the pattern is stored
    // and the menus rebuilt so they show it.
    if (settings != null && pattern != null) {
      settings.addPattern(pattern);
      this.controller.refreshMenus();
      return;
    }
  }

  private void updateEnabled() {
    String pattern = this.controller.getText();
    FindObjectSettings settings = this.controller.getSettings();
    final boolean enabled =
        pattern != null
            && settings != null
            && !settings.getPatterns().contains(pattern);
    this.setEnabled(enabled);
  }

  /**
   * Static entry point so other package classes can recompute the enabled state without reaching
   * the private method.
   */
  static void refresh(AddPhraseAction x0) {
    x0.updateEnabled();
  }
}
