/*
 * Holds the PasswdEntry records of one file whose lines read host:user:password. load appends
 * parsed entries and records the file's detected LineEndings as header. save moves the current
 * file to a backup whose name ends in '~', then writes a three-line '#' banner and one line per
 * entry with the given line endings. Callers exchange entries only through copyEntriesTo and
 * setEntries, which copy elements in and out instead of sharing the list.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

final class PasswordStore {

    private static final Logger2 log = ProviderRegistry.lookup("sm.action.passwordManager");

    public PasswordStore(final File file, final ResultHandler3 context)
    {
        Preconditions.requireNonNull(file);
        Preconditions.requireNonNull(context);

        this.file = file;
        this.context = context;
    }

    //###########################################################################

    private final File file;

    private final List entries = new ArrayList();

    private LineEndings header;

    //---------------------------------------------------------------------------

	private final ResultHandler3 context;

	//###########################################################################

    public final File getFile()
    {
        return this.file;
    }

    //---------------------------------------------------------------------------

    public final void copyEntriesTo(final List target)
    {
        // The target is cleared first, so anything it held is lost.
        target.clear();
        target.addAll(this.entries);
    }

    //---------------------------------------------------------------------------

    public final void setEntries(final List entries)
    {
        this.entries.clear();
        this.entries.addAll(entries);
    }

    //---------------------------------------------------------------------------

    public final LineEndings getHeader()
    {
        return this.header;
    }

    //---------------------------------------------------------------------------

    public final String getParentDir()
    {
        // Returns the parent of the file's directory, e.g. /a/b/c.txt gives /a. A file with no
        // parent directory makes getParentFile return null, and this call then throws
        // NullPointerException.
        return this.file.getParentFile().getParent();
    }

    //---------------------------------------------------------------------------

    public final void load()
    {
        // Open
        BufferedReader reader = null;
        // Entries are appended without clearing the list, so a second load duplicates every entry.
        try {
            this.header = LineEndings.detect(this.file);
            reader = new BufferedReader(new FileReader(this.file));
            String line = reader.readLine();

            // Read entries line for line
            while (line != null) {
                line = line.trim();

                // Lines are trimmed first, so indented '#' comments are skipped too. A line needs
                // a colon after at least one character, so blank lines and lines like ':x' are
                // ignored.
                if (!line.startsWith("#")) {
                    // Establish location
                    int separator1 = line.indexOf(":", 0);
                    if (separator1 > 0) {
                        // Split
                        final String host = line.substring(0, separator1);

                        int separator2 = line.indexOf(":", separator1 + 1);
                        String user;
                        String password;
                        // Only the first two colons split: 'srv:bob' gives user 'bob' and a null
                        // password, and 'srv:bob:p:q' gives the password part 'p:q'.
                        if (separator2 < 0) {
                            user = line.substring(separator1 + 1);
                            user = StringUtils.trimToNull(user);
                            password = null;
                        } else {
                            user = line.substring(separator1 + 1, separator2);
                            user = StringUtils.trimToNull(user);

                            password = line.substring(separator2 + 1);
                            password = StringUtils.trimToNull(password);
                        }

                        // Create entry
                        final PasswdEntry entry = new PasswdEntry();
                        entry.setHost(host);
                        entry.setUser(user);
                        entry.setPassword(password);
                        this.entries.add(entry);
                    }
                }

                line = reader.readLine();
            }

        } catch (FileNotFoundException fnf) {
            // Created if needed
            log.warn("Could not find file '" + this.file + "' -- it will be created.");

        } catch (IOException ioe) {
            log.error("IOException reading file '" + this.file + "'.",
                             ioe);
            // Other read failures are logged and reported through FileErrors with the stored
            // context; entries parsed before the failure stay in the list.
            FileErrors.reportIOError(ioe, this.context);

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

    //---------------------------------------------------------------------------

    public final void save(final LineEndings defaultLineEndings) throws IOException
    {
        Preconditions.requireNonNull(defaultLineEndings);

        // Backup
        final File backup = new File(this.file.getAbsolutePath() + '~');
        final File f = new File(this.file.getAbsolutePath());
        // Moves the existing file aside to name~ before writing; if there is no file yet, no
        // backup results.
        f.renameTo(backup);

        // Save
        BufferedWriter reader = null;
        try {
            reader = new BufferedWriter(new FileWriter(file));

            // Identify
            reader.write("#");
            defaultLineEndings.write(reader);

            final DateFormat format = DateFormat.getDateTimeInstance();
            // The banner's middle line stamps the save time in the default locale's date-time
            // format; load skips all banner lines because each starts with '#'.
            reader.write("# Edited by CalmeLio; " + format.format(new Date()));
            defaultLineEndings.write(reader);

            reader.write("#");
            defaultLineEndings.write(reader);

            final Iterator it = this.entries.iterator();
            while (it.hasNext()) {
                final PasswdEntry entry = (PasswdEntry)it.next();

                final String host = entry.getHost();
                final String user = entry.getUser();
                final String pass = entry.getPassword();

                reader.write(host);
                reader.write(":");
                // A null user leaves nothing after the host's colon; the password and its colon
                // are appended only when trimToNull(pass) is non-null.
                if (user != null) {
                    reader.write(user);
                }
                if (StringUtils.trimToNull(pass) != null) {
                    reader.write(":");
                    reader.write(pass);
                }
                defaultLineEndings.write(reader);
            }

        } catch (IOException ioe) {
            // Any write failure surfaces as a new IOException naming the file, and the backup
            // stays at name~.
            throw new IOException("Could not store file '" + this.file + "'!");

        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
