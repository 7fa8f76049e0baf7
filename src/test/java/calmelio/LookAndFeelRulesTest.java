/*
 * Installs the Gentle3d look and feel through LookAndFeelInstaller and checks that a button, check
 * box, scroll bar, progress bar and combo box each get the expected UI delegate class. It then
 * paints them into off-screen images and checks chosen pixels. One check is the button's fill
 * colour. Another is the check box's mark colour. A third is whether the progress bar's string
 * changes its pixels, both in determinate and indeterminate mode. The previous look and feel and
 * Metal theme are put back in finally, so the change does not leak into later tests in the same
 * JVM.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.junit.Test;

/**
 * The Gentle3d look and feel that LookAndFeelInstaller.installLookAndFeel installs on a platform
 * that is neither Windows nor macOS.
 */
public class LookAndFeelRulesTest {

	@Test
	public void gentle3dComponentsPaintWithItsDelegates() throws Exception {
		// Both are saved before installing, because installing replaces the look and feel and may
		// change the current Metal theme.
		LookAndFeel previous = UIManager.getLookAndFeel();
		MetalTheme previousTheme = MetalLookAndFeel.getCurrentTheme();
		try {
			new LookAndFeelInstaller("calmelio").installLookAndFeel();
			assertTrue(UIManager.getLookAndFeel() instanceof Gentle3dLookAndFeel);

			JButton button = new JButton("OK");
			JCheckBox checkBox = new JCheckBox("Check", true);
			JProgressBar progressBar = new JProgressBar(0, 2);
			progressBar.setValue(2);
			// components and delegates are paired by index, so the two arrays must keep the same
			// length and order.
			JComponent[] components = {button, checkBox, new JScrollBar(), progressBar, new JComboBox(new Object[] {"one"})};
			Class[] delegates = {FlatButtonUI.class, FocusCheckBoxUI.class, ThemedScrollBarUI.class,
				GradientProgressBarUI.class, ComboBoxPaintUI.class};
			JPanel panel = new JPanel(new GridLayout(0, 1));
			for (int i = 0; i < components.length; i++) {
				panel.add(components[i]);
				// The delegate's class name is the failure message, so a mismatch names the
				// expected delegate.
				assertTrue(delegates[i].getName(), delegates[i].isInstance(components[i].getUI()));
			}
			// With GridLayout(0, 1), the five components share the 150 pixels of height as five
			// rows of 30.
			panel.setSize(120, 150);
			panel.doLayout();
			BufferedImage image = new BufferedImage(120, 150, BufferedImage.TYPE_INT_RGB);
			// Painting into the image's graphics renders the panel without showing it in a window.
			panel.paint(image.getGraphics());

			// The flat button fills its face; the check box icon draws its mark in "CheckBox.check".
			assertEquals(FlatButtonUI.getPressedColor().getRGB(), image.getRGB(8, button.getHeight() / 2));
			assertTrue(contains(image, checkBox, UIManager.getColor("CheckBox.check").getRGB()));

			// A progress bar that paints its string shows it over the bar.
			progressBar.setStringPainted(true);
			// A second image of the same size lets the same panel be compared with and without the
			// string.
			BufferedImage withString = new BufferedImage(120, 150, BufferedImage.TYPE_INT_RGB);
			panel.paint(withString.getGraphics());
			assertTrue("progress string", differs(image, withString, progressBar));

			// So does an indeterminate one.
			progressBar.setIndeterminate(true);
			// Both images are repainted with the bar indeterminate, so the only change between
			// them is the string.
			progressBar.setStringPainted(false);
			panel.paint(image.getGraphics());
			progressBar.setStringPainted(true);
			panel.paint(withString.getGraphics());
			assertTrue("indeterminate progress string", differs(image, withString, progressBar));
		} finally {
			MetalLookAndFeel.setCurrentTheme(previousTheme);
			UIManager.setLookAndFeel(previous);
		}
	}

	/**
	 * Compares only the pixels inside c's bounds. c's coordinates are relative to the panel, whose
	 * origin is the image's origin, so they can be used directly as image coordinates.
	 */
	private static boolean differs(BufferedImage one, BufferedImage other, Component c) {
		for (int y = c.getY(); y < c.getY() + c.getHeight(); y++) {
			for (int x = c.getX(); x < c.getX() + c.getWidth(); x++) {
				if (one.getRGB(x, y) != other.getRGB(x, y)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Scans c's bounds, in panel coordinates, for any pixel of exactly the given RGB value.
	 */
	private static boolean contains(BufferedImage image, Component c, int rgb) {
		for (int y = c.getY(); y < c.getY() + c.getHeight(); y++) {
			for (int x = c.getX(); x < c.getX() + c.getWidth(); x++) {
				if (image.getRGB(x, y) == rgb) {
					return true;
				}
			}
		}
		return false;
	}
}
