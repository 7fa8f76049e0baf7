/*
 * Wraps optional content under a title bar that shows a label over a gradient panel. The active
 * flag switches the gradient on and off and chooses the title text colour. Colours are read from
 * UIManager keys with fallbacks each time refreshColors runs.
 */
package calmelio;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public final class TitledPanel {
	private final JLabel titleLabel;
	private final GradientPanel titleBar;
	private final JComponent root;
	private boolean active;

	/**
	 * Padding of 3 top, 4 left, 3 bottom and 1 right around the title label.
	 */
	private static final Border emptyBorder = BorderFactory.createEmptyBorder(3, 4, 3, 1);


	public TitledPanel(Icon icon, String title, JComponent content) {
		Color c;
		Preconditions.requireNonNull((Object) title);
		this.titleLabel = new StableLabel(this, title, icon, JLabel.LEADING);
		this.titleLabel.setOpaque(false);
		// Uses the active internal-frame title background when the look and feel defines it,
		// otherwise textHighlight.
		Color titleColor = (c = UIManager.getColor("SimpleInternalFrame.activeTitleBackground")) != null ? c :  c != null ? c : UIManager.getColor("textHighlight");
		this.titleBar = new GradientPanel(ComponentUtils.normalizeColor(titleColor), null);
		this.titleBar.setBorder(emptyBorder);

		FormBuilder fb = new FormBuilder(this.titleBar);
		fb.addColumnStretchOnResize(0, null);
		fb.addRowStretchOnResize(0);
		fb.add(this.titleLabel, 0, 0);

		FormBuilder rootBuilder = new FormBuilder();
		rootBuilder.addColumnStretchOnResize(0, null);
		rootBuilder.addRow();
		rootBuilder.add(this.titleBar, 0, 0);

		// Row 1 is a small gap, so the content goes in row 2, which takes the extra height when
		// resized.
		if (content != null) {
			rootBuilder.addSmallGapRow();
			rootBuilder.addRowStretchOnResize(0);
			rootBuilder.add(content, 2, 0, false, true, false, true);
		}
		this.root = rootBuilder.getContainer();
		this.root.setOpaque(false);

		// Applies the inactive colours at once, since active starts false.
		this.refreshColors();
	}


	public final JComponent getComponent() { return root; }


	public final void setActive(boolean flag) {
		this.active = flag;
		this.refreshColors();
	}


	public final void refreshColors() {
		Color c;
		this.titleBar.setGradientEnabled(this.active);
		// Active and inactive titles read separate keys and fall back to textHighlightText or
		// Label.foreground when a key is missing.
		this.titleLabel.setForeground((c = UIManager.getColor(this.active ? "SimpleInternalFrame.activeTitleForeground"
				: "SimpleInternalFrame.inactiveTitleForeground")) != null ? c
				: UIManager.getColor(this.active ? "textHighlightText" : "Label.foreground"));
		this.root.repaint();
	}


	public final boolean isActive() { return active; }


}
