package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Describes a folder in the directory tree.
 */
public final class CvsFolder  {
    /**
     * The directory that is described.
     */
    private final File directory;
    
    /**
     * Flag if the folder is managed.
     * <p>
     * A folder is managed if it is configured or has a <code>CVS</code> subdirectory.
     */
    private boolean managed;
    
    /*
     * The next two attributes are only set if the folder is configured.
     */
    
    /**
     * The root of the repository.
     */
    private ConnectionSpec root;

    /**
     * The repository path the folder is linked to.
     */
    private String repository;
    
    /**
     * The module name of the directory.
     */
    private String moduleName;
    
    public CvsFolder(File directory) {
        // The directory is never null, so the file lookups in reload always have a base.
        Preconditions.requireNonNull(directory);
        this.directory = directory;
    }

    public final ConnectionSpec getRoot() {
        return root;
    }

    public final String getRepository() {
        return repository;
    }

    public final String getModuleName() {
        return moduleName;
    }
    
    /**
     * Indicates whether the folder is managed.
     *
     * @return   <code>true</code> if the folder is managed.
     */
    public final boolean isManaged() {
        return managed;
    }
    
    /**
     * Indicates whether the folder is configured.
     *
     * @return   <code>true</code> if root and repository are known.
     */
    public final boolean isConfigured() {
        return root != null && repository != null;
    }
    
    public final void reload(PersistentSetting settings) {
        try {
            // A missing or unreadable Root file leaves root null instead of failing. Root and
            // Repository are read independently.
            root = CvsRootParser.parseRoot(CvsPathUtils.readFirstLine(new File(directory, "CVS/Root")), settings);
        } catch (IOException e) {
            root = null;
        }
        try {
            // A trailing slash is removed from the repository path.
            repository = CvsPathUtils.stripTrailingSlash(CvsPathUtils.readNonEmptyLine(new File(directory, "CVS/Repository")));
        } catch (IOException e) {
            repository = null;
        }
        try {
            moduleName = CvsPathUtils.readFirstLine(new File(directory, "CVS/Tag"));
        } catch (IOException e) {
            moduleName = null;
        }
        // A configured folder is managed. Otherwise only an existing CVS subdirectory makes it
        // managed.
        if (root != null && repository != null) {
            managed = true;
        } else {
            managed = new File(directory, "CVS").isDirectory();
        }            
    }

    public final void setRoot(ConnectionSpec root,TextWritable logTarget) throws IOException {
        Preconditions.requireNonNull(root);
        // The file is written first. If writing throws, the field keeps its old root.
        HeaderFileWriter.writeFile(new File(directory, "CVS/Root"), root.getCacheKey(), logTarget);
        this.root = root;
    }
}
