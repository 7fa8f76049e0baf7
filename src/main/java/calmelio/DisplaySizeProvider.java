package calmelio;

import java.awt.Dimension;

/**
 * A combo box UI that tells the size of its largest item, so that its popup can be made wide
 * enough for it.
 */
public interface DisplaySizeProvider {

	Dimension getDisplaySize();
}
