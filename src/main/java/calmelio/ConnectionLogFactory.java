package calmelio;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * Factory that produces repository connection logs.
 *
 */
public final class ConnectionLogFactory {
    /**
     * Used for logging.
     */
    private static final Logger2 log
        = ProviderRegistry.lookup("sm.connection.log");
    
    /** The currently open log names. */
    private final Set openNames = new HashSet();

    /** The application model; used to determine if logging is enabled. */
    private final AppModel connectionContext;
    
    /** The directory in which the files should be stored. */
    private File logDirectory;
    
    /**
     * Creates a new factory.
     *
     * @param model The root model.
     */
    public ConnectionLogFactory(final AppModel model) {
        connectionContext = model;
    }

    /**
     * Returns a new {@link calmelio.ProcessStreams} that logs the cvs input and output.
     *
     * @param context A context to report potential errors to; never {@code null}.
     * @return A new log for writing the connections to the server; if logging is disabled by the user (or an error
     * occurs), a {@link PassThroughStreams} is returned instead; errors are reported to the user.
     */
    public final ConnectionLog openConnectionLog(final ResultHandler3 context) {
        // Check whether logging is enabled
        final GlobalPreferences settings;
        
        settings = connectionContext.getPreferences();
        // When logging is disabled, no directory is touched and no name is reserved.
        if (!settings.getConnectionSettings().isLoggingEnabled()) {
            return PassThroughStreams.getInstance();
        }
        
        // Get the log directory; on failure, report and return a no-op log
        final File logDirectory;
        
        try {
            // The first successful call on a factory deletes any existing connection-logs
            // directory. Later calls only make sure it exists.
            logDirectory = getLogDirectory();
        } catch (final IOException e) {
            reportFailure(e, context);
            return PassThroughStreams.getInstance();
        }
        
        // Create a new unique filename base
        final String nameBase;
        
        // The name stays reserved until releaseName is called. ProcessStreams receives both this
        // factory and the name.
        nameBase = allocateName();
        
        // Open two streams, one in, one out
        OutputStream out = null;
        OutputStream in;
        
        try {
            // The .out file is opened first. If opening .in fails, out is closed and the name is
            // released for reuse.
            out = new BufferedOutputStream(new FileOutputStream(new File(logDirectory, nameBase + ".out")));
            in = new BufferedOutputStream(new FileOutputStream(new File(logDirectory, nameBase + ".in")));
        } catch (final FileNotFoundException e) {
            reportFailure(e, context);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e2) {
                    // A failure to close is only logged, and the pass-through result is still
                    // returned.
                    log.error("", e2);
                }
            }
            releaseName(nameBase);
            return PassThroughStreams.getInstance();
        }
        
        // Done
        return new ProcessStreams(in, out, this, nameBase);
    }

    /**
     * Removes a name from the list of names.
     * @param name name
     */
    final synchronized void releaseName(final String name) {
        // This shares the lock on this factory with allocateName, so a released name can be handed
        // out again.
        openNames.remove(name);
    }

    /**
     * Internal helper method used to show something went wrong.
     *
     * @param e The cause of the error.
     * @param location A location to report potential errors to; never {@code null}.
     */
    private static void reportFailure(final IOException e, final ResultHandler3 location) {
        log.error("", e);
        UiResources.runRemoteTask("Setup Connection Log", "Could not initialize the connection log.", "Details:\n" + e.getMessage(), location);
    }

    /**
     * Returns (and if necessary) creates the directory to store the logs to.
     *
     * @return A non-{@code null} file if it could be created.
     * @throws IOException If the file could not be obtained.
     */
    private synchronized File getLogDirectory() throws IOException {
        // Create directory if required
        if (logDirectory == null) {
            final File directory;
            
            // Deletion happens only while logDirectory is still null, that is, once per factory.
            FileUtils.deleteRecursively(directory = AppDirectories.resolve("connection-logs"));
            logDirectory = directory;
        }
        
        // Ensure directory exists and return it
        FileUtils.ensureDirectory(logDirectory);
        return logDirectory;
    }

    /**
     * Allocates a new filename by finding the first one that is not used.
     *
     * @return See use case; never {@code null} or empty.
     */
    private synchronized String allocateName() {
        // This returns the first free name, trying "connection-log", then "connection-log2",
        // "connection-log3" and so on. The loop always ends because openNames is finite.
        for (int i = 1; ; i++) {
            String name = "connection-log";
            
            if (i > 1) {
                name += i;
            }
            if (!openNames.contains(name)) {
                openNames.add(name);
                return name;
            }
        }
    }
}
