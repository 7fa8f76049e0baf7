package calmelio;

import java.io.File;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Facts about the operating system and the installed look-and-feel.
 */
public final class PlatformInfo {
	private static final String OS_NAME = System.getProperty("os.name", "");
	private static final String OS_VERSION = System.getProperty("os.version", "");

	private PlatformInfo() {
		// utility
	}

	public static boolean isWindows() {
		return OS_NAME.startsWith("Windows");
	}

	/**
	 * Windows NT 4.0.
	 */
	public static boolean isWindows40() {
		return isWindows() && OS_VERSION.equals("4.0");
	}

	/**
	 * Windows 2000.
	 */
	public static boolean isWindows50() {
		return isWindows() && OS_VERSION.equals("5.0");
	}

	/**
	 * Windows Vista.
	 */
	public static boolean isWindows60() {
		return isWindows() && OS_VERSION.equals("6.0");
	}

	public static boolean isMacOs() {
		return OS_NAME.startsWith("Mac OS");
	}

	public static boolean isOs2() {
		return OS_NAME.startsWith("OS/2");
	}

	/**
	 * Whether file paths use '/' as separator.
	 */
	public static boolean isUnixFileSeparator() {
		return File.separatorChar == '/';
	}

	public static String getLineSeparator() {
		return System.getProperty("line.separator");
	}

	/**
	 * Whether the installed look-and-feel is Apple's Aqua (or Quaqua, which has the same id).
	 */
	public static boolean isAppleLookAndFeel() {
		final LookAndFeel lookAndFeel = UIManager.getLookAndFeel();
		return lookAndFeel != null && "Aqua".equals(lookAndFeel.getID());
	}

	/**
	 * Whether button bars use one fixed button width, as the Aqua look-and-feel does.
	 */
	public static boolean hasFixedButtonWidth() {
		return isAppleLookAndFeel();
	}
}
