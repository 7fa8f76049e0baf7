package calmelio;

import java.io.File;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The program's entry point: sets up the settings directory, logging, look-and-feel, splash and
 * licence, builds the AppModel and opens the first main window (with the project given on the
 * command line, if any).
 */
public final class CalmeLioLauncher extends LookAndFeelInstaller {
	private final String startupArgument;

	private CalmeLioLauncher(final String startupArgument) {
		super("calmelio");
		this.startupArgument = startupArgument;
	}

	/**
	 * The project directory given on the command line, or null.
	 */
	static String getStartupArgument(final CalmeLioLauncher launcher) {
		return launcher.startupArgument;
	}

	public static void main(final String[] args) {
		new CalmeLioLauncher(args.length > 0 ? new File(args[0]).getAbsolutePath() : null).start();
	}

	private void start() {
		// The root directory must be set before License, ProjectList etc. are loaded.
		AppLocations locations = AppLocations.forProduct("calmelio", "CalmeLio", ProductInfo.getMajorVersionNumber());
		AppDirectories.setRootDirectory(locations.getHomeDir());
		// A log4j configuration in the install's default folder is deployed once and then used.
		File logConfig = new File(locations.getHomeDir(), "log4j.properties"); //NOTRANS
		copyIfMissing(logConfig.getName(), locations);
		ProviderRegistry.setFactory(logConfig.isFile() ? (LoggerFactory) Log4jLoggerFactory.configure(logConfig) : new StoreProvider());

		installLookAndFeel();
		EdtUtils.runLater(new WindowShower());
		FontSettings.detectFixedFonts();

		Filter2 licenseStatus = License.checkInstalledLicense();
		SortedSet unreadableFiles = new TreeSet();
		AppModel model = new AppModel(unreadableFiles, License.getInstance(), ProductInfo.getInstance());
		new ApplyRunnable(this, model, licenseStatus, unreadableFiles).run();
	}
}
