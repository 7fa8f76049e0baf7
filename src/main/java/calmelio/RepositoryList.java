/*
 * Keeps the list of known repository connections and the most recently used one, stored as
 * repositories.xml, and opens the separate password key store. load and loadPasswords read their
 * files, recovering from bad or missing files with an empty list or a read-only store. save writes
 * the list while the key store tracks changes and commits the store only after the XML is written.
 * Connections are identified by cache key: findRepository and addRepository match on it, and
 * restoreState drops later entries that repeat one.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.NoSuchPaddingException;

public final class RepositoryList
    implements Persistable
{

    /**
     * A new list starts with no repositories and no recent one.
     */
    public RepositoryList(PersistentSetting persistentsetting)
    {
    }

    /**
     * On IOException the password file is passed, with set, to FileErrors.quarantineCorrupt and
     * reopened read-only; each attempt gets a fresh object from createPasswordStore.
     */
    public static PersistentKeyStore loadPasswords(Set set)
    {
        PersistentKeyStore persistentkeystore;
        try
        {
            persistentkeystore = PersistentKeyStore.open(passwordsFile, createPasswordStore());
        }
        catch(IOException ioexception)
        {
            FileErrors.quarantineCorrupt(ioexception, passwordsFile, logger, set);
            persistentkeystore = PersistentKeyStore.openReadOnly(passwordsFile, createPasswordStore());
        }
        return persistentkeystore;
    }

    /**
     * Malformed files are passed, with set, to FileErrors.quarantineCorrupt and a missing one is
     * only reported; each caught failure, like a null result, gives a new empty RepositoryList.
     */
    public static RepositoryList load(PersistentSetting persistentsetting, Set set)
    {
        RepositoryList repositorylist;
        try
        {
            QpHolder document = XmlFiles.loadDocument(repositoriesFile);
            repositorylist = (RepositoryList)XmlFiles.serialize(document, new ConnectionTypes(persistentsetting), XmlErrorReporter.getInstance());
        }
        catch(CvsException4 parseexception)
        {
            FileErrors.quarantineCorrupt(parseexception, repositoriesFile, logger, set);
            repositorylist = new RepositoryList(persistentsetting);
            return repositorylist;
        }
        catch(DocumentFormatException structureexception)
        {
            FileErrors.quarantineCorrupt(structureexception, repositoriesFile, logger, set);
            repositorylist = new RepositoryList(persistentsetting);
            return repositorylist;
        }
        catch(FileNotFoundException filenotfoundexception)
        {
            FileErrors.reportMissingFile(filenotfoundexception, repositoriesFile, logger);
            repositorylist = new RepositoryList(persistentsetting);
            return repositorylist;
        }
        if(repositorylist == null)
            repositorylist = new RepositoryList(persistentsetting);
        return repositorylist;
    }

    public final void setRecentRepository(ConnectionSpec connectionspec)
    {
        recentRepository = connectionspec;
    }

    public final ConnectionSpec getRecentRepository()
    {
        // The recent repository counts only while it is still in the list; after removal this
        // returns null.
        return !repositories.contains(recentRepository) ? null : recentRepository;
    }

    public final ObservableList getRepositories()
    {
        return repositories;
    }

    /**
     * Matches by cache key instead of identity, returning the first stored spec whose key equals
     * the argument's, or null for a null argument or no match.
     */
    public final ConnectionSpec findRepository(ConnectionSpec connectionspec)
    {
        if(connectionspec == null)
            return null;
        String s = connectionspec.getCacheKey();
        for(Iterator iterator = repositories.iterator(); iterator.hasNext();)
        {
            ConnectionSpec connectionspec1 = (ConnectionSpec)iterator.next();
            String s1 = connectionspec1.getCacheKey();
            if(Comparisons.equalsNullSafe(s1, s))
                return connectionspec1;
        }

        return null;
    }

    /**
     * Example: adding a spec whose cache key equals a stored one's leaves the list unchanged and
     * returns the stored spec, which becomes the recent one; otherwise the argument is appended
     * and returned.
     */
    public final ConnectionSpec addRepository(ConnectionSpec connectionspec)
    {
        ConnectionSpec connectionspec1 = findRepository(connectionspec);
        if(connectionspec1 == null)
        {
            repositories.add(connectionspec);
            connectionspec1 = connectionspec;
        }
        recentRepository = connectionspec1;
        return connectionspec1;
    }

    /**
     * Only specs whose createCommand() is ConnectionMethod.EXT are considered; host and user are
     * compared null-safe and the first match is returned.
     */
    public final ConnectionSpec findRepositoryByDetails(String s, String s1)
    {
        for(Iterator iterator = repositories.iterator(); iterator.hasNext();)
        {
            ConnectionSpec connectionspec = (ConnectionSpec)iterator.next();
            if(connectionspec.createCommand() == ConnectionMethod.EXT && Comparisons.equalsNullSafe(s, connectionspec.getHost()) && Comparisons.equalsNullSafe(s1, connectionspec.getUser()))
                return connectionspec;
        }

        return null;
    }

    public final boolean save(PersistentKeyStore persistentkeystore)
    {
        try
        {
            // Serialization runs after beginTracking and commit only after the file is written; on
            // any caught exception commit is skipped, the error is logged and false is returned.
            persistentkeystore.beginTracking();
            QpHolder document = XmlFiles.parseDocument(this, "CalmeLio-Repositories", new ConnectionTypes(persistentkeystore));
            XmlFiles.saveDocument(document, repositoriesFile, "UTF-8");
            persistentkeystore.commit();
            return true;
        }
        catch(IOException ioexception)
        {
            Preconditions.logError("Exception occurred", ioexception);
            return false;
        }
        catch(CvsException4 parseexception)
        {
            Preconditions.logError("Exception occurred", parseexception);
        }
        catch(NoSuchAlgorithmException nosuchalgorithmexception)
        {
            Preconditions.logError("Exception occurred", nosuchalgorithmexception);
            return false;
        }
        catch(InvalidAlgorithmParameterException invalidalgorithmparameterexception)
        {
            Preconditions.logError("Exception occurred", invalidalgorithmparameterexception);
            return false;
        }
        catch(InvalidKeyException invalidkeyexception)
        {
            Preconditions.logError("Exception occurred", invalidkeyexception);
            return false;
        }
        catch(NoSuchPaddingException nosuchpaddingexception)
        {
            Preconditions.logError("Exception occurred", nosuchpaddingexception);
            return false;
        }
        catch(InvalidKeySpecException invalidkeyspecexception)
        {
            Preconditions.logError("Exception occurred", invalidkeyspecexception);
        }
        return false;
    }

    /**
     * Searches two levels below the parent of the application root directory for a file named
     * passwords.xml; if one exists the notice below goes to LabelResolver, otherwise null does.
     */
    private static ReportFormatter createPasswordStore()
    {
        File file = AppDirectories.getRootDirectory().getParentFile();
        String s;
        if(FileUtils.hasSiblingNamed(FileUtils.listFilesToDepth(file, 2), "passwords.xml"))
            s = (new StringBuffer()).append("Note: Older versions of CalmeLio have stored passwords just weakly scambled. Please consider to remove old 'passwords.xml' files from the CalmeLio settings directory\n\n     ").append(file).append("\n\nand subdirectories.").toString();
        else
            s = null;
        return new LabelResolver(s);
    }

    public final void saveState(SettingsWriter settingswriter)
    {
        settingswriter.writeCollection("repositoryList", repositories, BasicTypes.OBJECT);
        // Written through the getter, so a recent repository no longer in the list is stored as a
        // null reference.
        settingswriter.writeReference("recentlyUsedRepository", getRecentRepository());
    }

    /**
     * The settings are read into a temporary list, so a failure while reading leaves repositories
     * untouched. After clear, an entry of unexpected type throws CvsException4 and keeps only
     * the entries before it.
     */
    public final void restoreState(SafePropertyReader safepropertyreader)
        throws CvsException4
    {
        ArrayList arraylist = new ArrayList();
        safepropertyreader.getCollection("repositoryList", arraylist, BasicTypes.OBJECT);
        // recentRepository is replaced before any entry is checked, so it changes even when a
        // later entry throws.
        recentRepository = (ConnectionSpec)safepropertyreader.getObjectOrNull("recentlyUsedRepository", null);
        // Cache keys already kept; if two entries share key K, the first is kept and the second is
        // logged as a duplicate and skipped.
        HashSet hashset = new HashSet();
        repositories.clear();
        Iterator iterator = arraylist.iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Object obj = iterator.next();
            ConnectionSpec connectionspec;
            if(obj instanceof ConnectionSpec)
            {
                connectionspec = (ConnectionSpec)obj;
            } else
            {
                if(!(obj instanceof ConnectionSpecSource))
                {
                    String s1 = (new StringBuffer()).append("Unexpected object ").append(DebugStrings.toDebugString(obj)).toString();
                    throw new CvsException4(s1);
                }
                // Entries of type ConnectionSpecSource are unwrapped through getConnectionSpec and
                // then handled like direct specs.
                ConnectionSpecSource connectionspecsource = (ConnectionSpecSource)obj;
                connectionspec = connectionspecsource.getConnectionSpec();
            }
            String s = connectionspec.getCacheKey();
            if(hashset.contains(s))
            {
                String s2 = (new StringBuffer()).append("Duplicate repository ").append(s).append(" is ignored.").toString();
                logger.warn(s2);
            } else
            {
                repositories.add(connectionspec);
                hashset.add(s);
            }
        } while(true);
    }

    private static final File repositoriesFile;
    private static final Logger2 logger = ProviderRegistry.lookup("sm.repositories");
    private static final File passwordsFile;
    /**
     * The same list instance for the object's whole life; restoreState only clears and refills it.
     */
    private final ObservableList repositories = new ObservableList();
    private ConnectionSpec recentRepository;

    static 
    {
        // Both file locations are resolved once when the class loads.
        repositoriesFile = AppDirectories.resolve("repositories.xml");
        passwordsFile = AppDirectories.resolve("passwords");
    }
}
