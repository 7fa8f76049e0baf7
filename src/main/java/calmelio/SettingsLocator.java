/*
 * Finds the settings home directory by following a chain of properties files, and writes a
 * commented template for the starting file. resolveLocations() begins at the configured file. Each
 * readable file's properties are copied into the system properties, and a <prefix>.home entry
 * redirects to a file of the same name in that directory. The chain stops at a file that is
 * missing, has no entry or was already visited. writeDefaultConfig() creates the file only when it
 * is absent.
 */
package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public final class SettingsLocator {

    private final String prefix;
    private final String displayName;
    private final File file;

    public SettingsLocator(final File file, final String displayName, final String prefix) {
        this.file = file;
        this.displayName = displayName;
        this.prefix = prefix;
    }

    public final AppLocations resolveLocations(final AppLocations locations) throws IOException {
        final HashSet set;
        final File home;
        final File data;

        set = new HashSet();
        home = resolveHomeFile(file, set);
        // When the resolved home equals the current home, the data directory is kept; otherwise
        // the former home directory becomes the data directory.
        if (home.equals(locations.getHomeDir())) {
            data = locations.getDataDir();
        } else {
            data = locations.getHomeDir();
        }
        return AppLocations.create(locations.getAppRoot(), locations.getDefaultDir(), home, data);
    }

    public final void writeDefaultConfig() throws IOException {
        final File configFile;
        final String displayName;
        final String str;
        final PrintWriter pw;

        if (file.exists()) {
            return;
        }
        configFile = file;
        displayName = this.displayName;
        str = prefix;
        // The template's home line stays commented out, so the written file sets nothing until a
        // user edits it.
        pw = new PrintWriter(new FileWriter(configFile));

        try {
            pw.println(new StringBuffer().append("# ").append(str).append(".home specifies the location where all ").append(displayName).append(" settings are stored.").toString());
            if (PlatformInfo.isWindows()) {
                pw.println("# Use either double black-slashes (\\\\) or forward slashes as path separators.");
            }
            pw.println("# Note: You should change this property here only if you don't have write access to");
            pw.println(new StringBuffer().append("#       ").append(displayName).append("'s installation directory. Otherwise, the corresponding startup script").toString());
            pw.println("#       there is the recommended place to specify the settings location.");
            pw.println("#");
            pw.println(new StringBuffer().append("# ").append(str).append(".home=some/other/directory").toString());
        } finally {
            pw.close();
        }
    }

    /**
     * Example: prefix app and /opt/app/x.properties containing app.home=/srv/cfg lead to
     * /srv/cfg/x.properties; if that file does not exist, the home is /srv/cfg. The visited set
     * ends cycles.
     */
    private File resolveHomeFile(final File file, final Set set) throws IOException {
        final Properties properties;
        final InputStream inputStream;
        final String homePath;

        if (file.isFile() && !set.contains(file)) {
            set.add(file);
            properties = new Properties();
            inputStream = new FileInputStream(file);

            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }
            homePath = (String) properties.get(new StringBuffer().append(prefix).append(".home").toString());
            // Every key of every visited file is copied to the system properties, not only the
            // home entry, and later files overwrite earlier values.
            for (Iterator it = properties.keySet().iterator(); it.hasNext();) {
                Object key = it.next();
                String value = properties.getProperty((String) key);
                System.setProperty((String) key, value);
            }
            if (homePath != null) {
                // A relative homePath resolves against the process working directory, as
                // java.io.File does.
                return resolveHomeFile(new File(new File(homePath), file.getName()), set);
            }
            return file.getParentFile();
        } else {
            return file.getParentFile();
        }
    }
}
