package calmelio;

import java.awt.BorderLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The content of the splash window: the splash image.
 */
final class SplashPanel extends JPanel
{
	SplashPanel(Icon image)
	{
		super(new BorderLayout());
		add(new JLabel(image), BorderLayout.CENTER);
	}
}
