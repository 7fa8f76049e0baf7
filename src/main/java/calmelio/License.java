package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

/**
 * The license of the running application. The current license is read from the license file and
 * is accessible via <code>getInstance()</code>.
 */
public final class License {
	/**
	 * Logger for license events. checkInstalledLicense uses it for I/O errors and for messages
	 * from rejected licenses.
	 */
	private static final Logger2 log = ProviderRegistry.lookup("sm.license"); //$NON-NLS-1$

	private static final String anonymousName = "Anybody"; //$NON-NLS-1$

	/**
	 * Resolved once when the class loads. licenseFileMissing and checkInstalledLicense both read
	 * this path, and findLicenseFile reuses only its file name.
	 */
	public static final File licenseFile = AppDirectories.resolve("license"); //$NON-NLS-1$
	/**
	 * Stays null until checkInstalledLicense or checkLicenseFile(..., true) assigns it.
	 * getInstance throws before that.
	 */
	private static License instance;
	/**
	 * If this is never set, new File(null, name) treats the name as a path relative to the working
	 * directory.
	 */
	private static File licenseDirectory;

	private final String name;
	private final String address;
	private final String email;
	private final Date freeUpdatesUntil;
	private final Date demoUntil;
	private final boolean enterprise;
	private final int licenseCount;

	/**
	 * @return true if the license file is missing.
	 */
	public static boolean licenseFileMissing() {
		File file = licenseFile;

		boolean missing = !file.isFile();

		return missing;
	}

	/**
	 * Check for already installed license.
	 * 
	 * @return the status of the installed license, or <code>null</code> if there is nothing to
	 *         report.
	 */
	public static Filter2 checkInstalledLicense() {
		try {
			File file = licenseFile;
			// An existing but empty file counts as a missing one. Nothing is read and the default
			// license is installed.
			if (file.isFile() && file.length() == 0) {
				/**
				 * fall back to the default license
				 */
				instance = new License();

				return null;
			} else {
				// updateInstance is true, so a valid license becomes the current instance and an
				// expired one is renamed.
				return checkLicenseFile(licenseFile, true);
			}
		} catch (FileNotFoundException e) {
			/**
			 * No license file, so the default license is used.
			 */
			instance = new License();

			return null;
		} catch (IOException e) {
			// Every path that returns from this method leaves instance assigned, so getInstance is
			// usable afterwards.
			log.error("", e);
			instance = new License();

			return null;
		} catch (ResponseException e) {
			/**
			 * The installed license is not valid, so the default license is used.
			 */
			String message = e.getMessage();

			// Licenses rejected by readLicense carry an empty message, so nothing is logged for
			// them.
			if (message != null && message.length() > 0) {
				log.warn(message);
			}

			/**
			 * fall back to the default license
			 */
			instance = new License();

			return null;
		}
	}

	/**
	 * @param licenseFile
	 *        a license file with a valid signature.
	 * @return a Status instance if there is something wrong with the license, so we need to inform
	 *         the user.
	 * @throws IOException
	 *         if there is an I/O exception
	 * @throws ResponseException
	 *         if the file is invalid somehow
	 */
	public static Filter2 checkLicenseFile(File licenseFile) throws IOException, ResponseException {
		// This overload never changes instance and never renames the file. It only reports the
		// status.
		return checkLicenseFile(licenseFile, false);
	}

	/**
	 * Sets the directory in which <code>findLicenseFile()</code> looks for a license file with
	 * the same name as <code>licenseFile</code>.
	 * 
	 * @param directory
	 *        the directory to scan for a license file
	 */
	public static void setLicenseDirectory(File directory) {
		licenseDirectory = directory;
	}

	/**
	 * @return the File with the license if a valid enterprise license exists, null otherwise.
	 */
	public static File findLicenseFile() {
		File installedFile = new File(licenseDirectory, licenseFile.getName());

		try {
			License license = readLicense(installedFile);

			// Only an enterprise license with no status at all is accepted. Any reminder or notice
			// rejects it, and so does any read error.
			if (license.computeStatus() != null || !license.isEnterprise()) {
				return null;
			}
			return installedFile;
		} catch (ResponseException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}

	public static License getInstance() {
		if (instance == null) {
			// Thrown when called before checkInstalledLicense has run.
			throw new AppRuntimeException();
		}
		return instance;
	}

	/**
	 * Do not create instances manually, but use the <code>getInstance()</code> method to access
	 * the license status.
	 */
	private License() {
		// Default license: the anonymous name, no dates, not enterprise, one key. It is not time
		// limited, so it reports "Foundation" and a null status.
		this.name = anonymousName;
		this.address = ""; //$NON-NLS-1$
		this.email = ""; //$NON-NLS-1$
		this.freeUpdatesUntil = null;
		this.demoUntil = null;
		this.enterprise = false;
		this.licenseCount = 1;
	}

	/**
	 * Construct an instance from the given <var>settings</var>.
	 */
	private License(PropertyValues settings) throws ResponseException {
		// Only Name is required. A missing date falls back to null, a missing count to 1, and a
		// missing enterprise flag to false.
		this.name = settings.getRequiredValue("Name"); //$NON-NLS-1$
		this.address = settings.getValue("Address"); //$NON-NLS-1$
		this.email = settings.getValue("Email"); //$NON-NLS-1$
		this.freeUpdatesUntil = settings.getDate("FreeUpdatesUntil", null); //$NON-NLS-1$
		this.demoUntil = settings.getDate("DemoUntil", null); //$NON-NLS-1$
		this.licenseCount = settings.getInt("LicenseCount", 1); //$NON-NLS-1$
		this.enterprise = settings.getBoolean("Enterprise", false); //$NON-NLS-1$
	}

	/** @return true if this is an enterprise version */
	public final boolean isEnterprise() {
		return enterprise;
	}

	/**
	 * @return the number of license keys included in this license
	 */
	public final int getLicenseCount() {
		return licenseCount;
	}

	/** @return the licensee's name */
	public final String getName() {
		return name;
	}

	/** @return the licensee's address */
	public final String getAddress() {
		return address;
	}

	/** @return the licensee's e-mail address */
	public final String getEmail() {
		return email;
	}

	/**
	 * @return TRUE if either the free updates or the demo period expires.
	 */
	public final boolean isTimeLimited() {
		// Either date makes the license time limited. That alone separates Foundation from the
		// other editions.
		return freeUpdatesUntil != null || demoUntil != null;
	}

	/**
	 * @return true if this is a Professional edition running in demo mode.
	 */
	public final boolean isDemo() {
		return demoUntil != null;
	}

	/**
	 * @return {@code true} if it is a demo license issued to a named licensee
	 */
	public final boolean isNamedDemo() {
		// A demo license whose Name is exactly "Anybody" does not count as named.
		return isDemo()
				&& !Comparisons.equalsNullSafe(name, anonymousName);
	}

	/**
	 * @return the date until which the free updates are available or null for an unlimited license
	 */
	public final Date getFreeUpdatesUntil() {
		return freeUpdatesUntil;
	}

	/**
	 * @return the end date of the demo period, or null if this is not a demo license
	 */
	public final Date getDemoUntil() {
		return demoUntil;
	}

	/** @return the product in use */
	public final String getProductName() {
		// Demo takes precedence over the enterprise flag. An enterprise flag with neither date
		// still yields "Foundation".
		if (isTimeLimited()) {
			if (isDemo()) {
				return "Professional Demo"; //$NON-NLS-1$
			} else if (enterprise) {
				return "Enterprise"; //$NON-NLS-1$
			} else {
				return "Professional"; //$NON-NLS-1$
			}
		} else {
			return "Foundation"; //$NON-NLS-1$
		}
	}

	/** @return the edition code */
	public final String getEditionCode() {
		// Same decision order as getProductName. Keep the two methods in step.
		if (isTimeLimited()) {
			if (isDemo()) {
				return "demo"; //$NON-NLS-1$
			} else if (enterprise) {
				return "enterprise"; //$NON-NLS-1$
			} else {
				return "professional"; //$NON-NLS-1$
			}
		} else {
			return "foundation"; //$NON-NLS-1$
		}
	}

	/**
	 * @return {@code Filter} instance describing the Professional Edition state, {@code null} if
	 *         the Professional Edition does not expire at the moment.
	 */
	private Filter2 computeStatus() {
		// Null means there is nothing to report. findLicenseFile and applyStatus rely on that.
		if (!isTimeLimited()) {
			return null;
		}

		Date now = new Date();

		// A demo license always produces a status: the expired handler after demoUntil, otherwise
		// a reminder carrying the end date.
		if (isDemo()) {
			if (now.after(demoUntil)) {
				return new DemoExpiredHandler(true);
			}
			return new DemoExpiryReminder(false, demoUntil);
		}

		if (!ProductInfo.getInstance().isAfterStartDate(freeUpdatesUntil)) {
			return null;
		}

		// 31 days after the end of the free updates
		Date proEndDate = new Date(freeUpdatesUntil.getTime() + 2678400000L);
		// proEndDate is freeUpdatesUntil plus 31 × 86,400,000 = 2,678,400,000 ms. Before it the
		// notice carries that date; after it ProUpdatesExpiredNotice is returned.
		if (!ProductInfo.getInstance().isAfterStartDate(proEndDate)) {
			return new FreeUpdatesExpiredNotice(false, proEndDate);
		}

		return new ProUpdatesExpiredNotice(true);
	}

	/**
	 * Computes the status of the license and, if requested, installs it as the current instance.
	 * An expired license file is renamed to "&lt;name&gt;-expired".
	 * 
	 * @param status
	 *        is the license to check
	 * @param updateInstance
	 *        whether {@code instance} is to be assigned
	 * @param installedFile
	 *        the file the license has been read from
	 * @return the status of the license
	 */
	private static Filter2 applyStatus(License status, boolean updateInstance, File installedFile) {

		Filter2 expirationStatus = status.computeStatus();

		if (updateInstance) {
			// Only an enabled status triggers the rename and the fallback. A status that is not
			// enabled keeps this license installed.
			if ((expirationStatus != null) && expirationStatus.isEnabled()) {
				String licenseFilePath = installedFile.getAbsolutePath();
				File licenseFile = new File(licenseFilePath);
				// The renamed file no longer matches licenseFile, so later checks find no license
				// file.
				File expiredLicenseFile = new File(licenseFilePath + "-expired"); //$NON-NLS-1$
				licenseFile.renameTo(expiredLicenseFile);

				/**
				 * The license has expired, so the default license is used.
				 */
				instance = new License();
			} else {
				instance = status;
			}
		}

		return expirationStatus;
	}

	private static License readLicense(File installedFile) throws IOException,
			ResponseException {

		SignedPropertiesReader reader = new SignedPropertiesReader("FFHe->WrCk-uEvoW-ZTEJW-C2tn>-wfxkh-Xm4J9-Cg1RC-wthT",//$NON-NLS-1$
				"2aY-ydz7p-jMisL-DW2VI-ZGXB");//$NON-NLS-1$

		PropertyValues settings;
		// The stream is closed in finally even when reading or signature checking throws.
		FileInputStream stream = new FileInputStream(installedFile);
		try {
			settings = reader.readSignedProperties(stream);
		} finally {
			stream.close();
		}

		// The checks below reject specific licenses by an exact license count combined with an
		// exact millisecond FreeUpdatesUntil value. They throw with an empty message.
		License license = new License(settings);

		/*
		 * Reject blocked licenses, identified by their license count and free updates date.
		 */
		if (license.getLicenseCount() == 6 && license.getFreeUpdatesUntil() != null
				&& license.getFreeUpdatesUntil().getTime() == 1221084000000L) {
			throw new ResponseException(""); //$NON-NLS-1$
		}

		if (license.getLicenseCount() == 1 && license.getFreeUpdatesUntil() != null
				&& license.getFreeUpdatesUntil().getTime() == 1233356400000L) {
			throw new ResponseException(""); //$NON-NLS-1$
		}

		if (license.getLicenseCount() == 2 && license.getFreeUpdatesUntil() != null
				&& license.getFreeUpdatesUntil().getTime() == 1240005600000L) {
			throw new ResponseException(""); //$NON-NLS-1$
		}

		if (license.getLicenseCount() == 10 && license.getFreeUpdatesUntil() != null
				&& license.getFreeUpdatesUntil().getTime() == 1255816800000L) {
			throw new ResponseException(""); //$NON-NLS-1$
		}

		return license;
	}

	/**
	 * @param installedFile
	 *        a license file with a valid signature.
	 * @return a Status instance if there is something wrong with the license, so we need to inform
	 *         the user.
	 * @throws IOException
	 *         if there is an I/O exception
	 * @throws ResponseException
	 *         if the file is invalid somehow
	 */
	private static Filter2 checkLicenseFile(File installedFile, boolean updateInstance)
			throws IOException,
			ResponseException {
		try {
			// The first attempt uses the demo-only key pair. A ResponseException from it falls
			// through to readLicense, but an IOException propagates without the second attempt.
			SignedPropertiesReader reader = new SignedPropertiesReader("86f-ZXgAQ-eM2tf-d2vbU-97E46-YKXXQ-wU0BI-U>R0G-VBlq3", "2<-h2PT8-Xhm48-9rmme-ldSSF"); //$NON-NLS-1$ //$NON-NLS-2$

			PropertyValues settings;
			FileInputStream stream = new FileInputStream(installedFile);
			try {
				settings = reader.readSignedProperties(stream);
			} finally {
				stream.close();
			}

			License license = new License(settings);
			// A non-demo license read with this pair is rejected here, so it must pass through
			// readLicense.
			if (license.demoUntil == null) {
				// only demo licenses are accepted with this signature
				throw new ResponseException(""); //$NON-NLS-1$
			}

			return applyStatus(license, updateInstance, installedFile);
		} catch (ResponseException e) {
			/**
			 * Try the other signature.
			 */
		}

		// Second attempt. Its exceptions, including the blocked-license rejections, propagate to
		// the caller.
		License license = readLicense(installedFile);

		return applyStatus(license, updateInstance, installedFile);
	}
}
