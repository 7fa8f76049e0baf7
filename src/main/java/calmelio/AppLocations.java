/*
 * Works out four folders for a product and keeps them in an immutable value: the installation
 * root, a "default" folder inside it, a per-user home folder and a data folder. forProduct drives
 * the work: findAppRoot climbs from the location this class was loaded from, userSettingsDir picks
 * a platform settings folder, and resolveHomeOverride lets a "<product>.home" system property
 * replace the home, with variables expanded. When no override is usable, the default home is
 * written back into that property, so a later forProduct call in the same JVM reads it as an
 * override that names the same folder.
 */
package calmelio;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.text.ParseException;
import java.util.Properties;

/**
 * Default locations for an application.
 */
public final class AppLocations
{
    private final File appRoot;
    private final File defaultDir;
    private final File homeDir;
    private final File dataDir;
    /**
     * Class object of AppLocations, filled on first use by findClassSource; two threads filling it
     * at once store the same value.
     */
    private static Class cachedClass;
    /**
     * The result depends on where the class was loaded from: /opt/app/lib/app.jar gives /opt/app
     * (a "lib" folder in any letter case is skipped), /opt/app/app.jar gives /opt/app directly,
     * and a classes directory gives its fifth ancestor. A non-file code source, or a null lib
     * folder or root, ends in InternalError.
     */
    public static File findAppRoot() {
		File classSource = AppLocations.findClassSource();
        if (classSource == null) {
            throw new InternalError("Can't determine class source.");
        }

        File appRoot;

        if (classSource.isFile()) { // JAR
            File libDir = classSource.getParentFile();
            if (libDir == null) {
                throw new InternalError("Can't determine parent file.");
            }

            String name = libDir.getName();
            if ("lib".equalsIgnoreCase(name)) {
                appRoot = libDir.getParentFile();
            }
            else {
                return libDir;
            }

        }
        else { // directory
            // Five levels up, e.g. /r/a/b/c/d/classes becomes /r.
            appRoot = classSource.getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
        }

        if (appRoot == null) {
            throw new InternalError("Can't determine appRoot.");
        }
        return appRoot;
	}
    public static AppLocations create(File appRoot, File defaultDir, File homeDir, File dataDir)
    {
        return new AppLocations(appRoot, defaultDir, homeDir, dataDir);
    }
    public static AppLocations forProduct(String productName, String folderName, String homeDirName) {
        File appRoot = findAppRoot();
        File defaultDir = new File(appRoot, "default");
        File homeDirDefault = new File(userSettingsDir(productName, folderName), homeDirName);
        File homeDir = resolveHomeOverride(productName);
        if (homeDir == null) {
            homeDir = homeDirDefault;
            System.setProperty(productName + ".home", homeDir.getAbsolutePath());
        }

        File dataDir;
        // A default home sits inside the settings folder, so data goes to that settings folder; an
        // overriding home serves as the data folder too.
        if (homeDir.equals(homeDirDefault)) {
            dataDir = homeDir.getParentFile();
        }
        else {
            dataDir = homeDir;
        }

        return new AppLocations(appRoot, defaultDir, homeDir, dataDir);
    }

    /**
     * APPDATA is used only when it names an existing absolute directory; otherwise Windows falls
     * through to the same ~/.<productName> folder used on other non-macOS systems.
     */
    public static File userSettingsDir(String productName, String folderName) {
        if (PlatformInfo.isWindows()) {
            String appData = System.getenv("APPDATA");
            if (appData != null) {
                File appDataFile = new File(appData);
                if (appDataFile.isAbsolute() && appDataFile.isDirectory()) {
                    return new File(appDataFile, "examplesoft/" + folderName);
                }
            }
        }
        else if (PlatformInfo.isMacOs()) {
            return new File(System.getProperty("user.home"), "Library/Preferences/" + folderName);
        }

        return new File(System.getProperty("user.home"), '.' + productName);
    }

    private static File resolveHomeOverride(String productName) {
        String homeDirValue = System.getProperty(productName + ".home", null);
		if (homeDirValue == null) {
			return null;
		}
		// Publishing the installation path as "<product>.installation" in the global system
		// properties lets the home value refer to it as a variable during expansion; the property
		// stays set afterwards.
		File appRoot = findAppRoot();

		Properties systemProperties = System.getProperties();

		systemProperties.put(productName + ".installation", appRoot.getAbsolutePath());

        try {
			String expandedHome = VariableExpander.expand(homeDirValue,
					VariableExpander.toVariableMap(systemProperties));
			return new File(expandedHome);
		} catch (ParseException e) {
			// A value that can't be expanded is treated as unset, so forProduct uses the default
			// home.
			return null;
		}
	}

    private AppLocations(File appRoot, File defaultDir, File homeDir, File dataDir)
    {
        this.appRoot = appRoot;
        this.defaultDir = defaultDir;
        this.homeDir = homeDir;
        this.dataDir = dataDir;
    }

    public final File getAppRoot()
    {
        return appRoot;
    }

    public final File getDefaultDir()
    {
        return defaultDir;
    }

    public final File getHomeDir()
    {
        return homeDir;
    }

    public final File getDataDir()
    {
        return dataDir;
    }

    private static File findClassSource() {
		Class cls = AppLocations.cachedClass;
        if (cls == null) {
            AppLocations[] array = new AppLocations[0];
            Class componentType = array.getClass().getComponentType();
            cls = componentType;

            AppLocations.cachedClass = cls;
        }
        CodeSource codeSource = cls.getProtectionDomain().getCodeSource();
        URL sourceUrl = codeSource.getLocation();

        try {
			if (Comparisons.equalsNullSafe(sourceUrl.getProtocol(), "file")) {
			    // URLDecoder turns '+' into a space, so '+' is escaped first to keep it literal:
			    // "/a+b/x%20y.jar" decodes to "/a+b/x y.jar". A non-file URL yields null.
			    String sourcePath = URLDecoder.decode(sourceUrl.getFile().replace("+", "%2B"), "UTF-8");
			    return new File(sourcePath);
			}

		    return null;
		} catch (UnsupportedEncodingException e) {
			throw new AppRuntimeException(e);
		}
	}
}
