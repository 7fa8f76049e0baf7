package calmelio;

import java.io.File;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JPopupMenu;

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

		// First run: the setup wizard (licence agreement, edition) writes the licence file; cancelled, the program ends.
		License.setLicenseDirectory(locations.getAppRoot());
		if (License.licenseFileMissing()) {
			DialogDisplayerHolder holder = new DialogDisplayerHolder();
			SetupWizard wizard = (SetupWizard) EdtUtils.evaluateAndWait(new ViewSupplier(this, holder));
			if (!BlockingDialog.showDialog(wizard, holder))
				System.exit(0);
		}

		Filter2 licenseStatus = License.checkInstalledLicense();
		SortedSet unreadableFiles = new TreeSet();
		AppModel model = new AppModel(unreadableFiles, License.getInstance(), ProductInfo.getInstance());
		// The tray icon, when its preference is on: clicking it opens a window, its menu opens one or exits.
		JPopupMenu trayMenu = new JPopupMenu();
		// The tray's AWT menu takes its label from the name; a menu without a label can't be shown.
		trayMenu.setName(ProductInfo.getInstance().getProductName());
		trayMenu.add(CommandRegistry.getInstance().getActionName(CommandKeys.windowNew)).addActionListener(new RefreshActionListener(this, model));
		RunAction exit = new RunAction(model.getUpdater());
		CommandRegistry.getInstance().applyActionTo(exit, CommandKeys.exit);
		trayMenu.add(exit);
		ActionRegistrar tray = SystemTrayHelper.createMenuProvider(model.getPreferences().getUiSettings().isNestInSystemTray(),
				model.getUpdater(), IconCache.getInstance().getWindowIcons(), null, null, trayMenu);
		if (tray != null)
			tray.addActionListener(new RefreshActionListener(this, model));
		new ApplyRunnable(this, model, licenseStatus, unreadableFiles).run();
	}
}
