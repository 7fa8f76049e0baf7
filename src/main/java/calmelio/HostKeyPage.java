/*
 * Builds a page asking the user to confirm a server's host key fingerprint. The constructor copies
 * the host name and fingerprint from the given key info. createContent places the host name in a
 * question next to a question icon, with a hint and the fingerprint row below. createButton adds
 * Accept and Reject buttons to the bar and returns Accept.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * Dialog for asking a server fingerprint for verification.
 */
final class HostKeyPage extends ButtonPanelBase {
  private final String host;
  private final ReadOnlyTextRow fingerprintView = ReadOnlyTextRow.create("Fingerprint");

  /**
   * The host is kept only for the prompt text built in createContent; the fingerprint goes
   * straight into the read-only row.
   */
  HostKeyPage(HostKey hostKeyInfo) {
    this.host = hostKeyInfo.getHost();
    fingerprintView.setText(hostKeyInfo.getFingerprint());
    setName("Public Host Key Verification");
  }

  @Override
  protected JButton createButton(ButtonBar buttonBar, MnemonicAssigner assigner) {
    // Only the Accept button is returned to the caller; Reject is just added to the bar.
    JButton acceptButton = newButton("Accept", 8, DialogAnswer.affirmation, buttonBar, assigner);
    newButton("Reject", 4, DialogAnswer.affirmation, buttonBar, assigner);
    return acceptButton;
  }

  @Override
  protected JComponent createContent() {
    FormBuilder iconPanel = new FormBuilder();
    iconPanel.addColumnStretchOnResize();
    iconPanel.addWideColumn();
    iconPanel.addRow();
    iconPanel.add(MessagePanel.createIconLabel(MessagePanel.QUESTION), 0, 0);

    FormBuilder panel = new FormBuilder();
    panel.addColumnStretchIfRequired();
    panel.addColumn();
    panel.addLargeGapColumn();
    panel.addColumnStretchOnResize();
    // Rows are added in this order: content, small gap, stretching row, small gap, content. The
    // indices passed to add below count the gap rows as well.
    panel.addRow();
    panel.addSmallGapRow();
    panel.addRowStretchIfRequired(0);
    panel.addSmallGapRow();
    panel.addRow();

    panel.add(iconPanel.getContainer(), 0, 0, 3, 3, true, true, false, true);

    String labelText = "Is the following fingerprint for the server '" + host
        + "' correct?";
    String hintText = "When in doubt, contact your server administrator.";
    panel.add(WrappedLabels.createWrappedText(labelText,
        SystemFonts.emphasizedFont(), 400), 0, 3);
    panel.add(WrappedLabels.createWrappedText(hintText,
        SystemFonts.smallFont(), 400), 2, 3);
    panel.add(fingerprintView, 4, 1);

    return panel.getContainer();
  }
}
