/*
 * Stores one file-type rule: a comma-separated name pattern, an external tool to launch, and
 * whether that tool runs in the file's directory. Names are tested against a matcher built from
 * the case-folded pattern, which is rebuilt on each pattern change. createFileType puts the file's
 * absolute path and the JVM's default encoding into a variable map for the tool. The state is
 * saved to a settings writer and restored from a property reader.
 */
package calmelio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class FileTypeSettings implements Persistable {
    
    public static final NamedLocation FILE_PATH_OPTION = new NamedLocation("filePath", "File Path");
    public static final NamedLocation ENCODING_OPTION = new NamedLocation("encoding", "Encoding");
    
    private String filePattern;
    private ExternalTool fileStarter;
    /**
     * Derived from filePattern and rebuilt by setFilePattern, including during restoreState; while
     * it is null, matchesName rejects every name.
     */
    private transient StringFilter filePatternMatcher;
    private boolean runInFileDirectory;
    
    public final String getFilePattern() {
        return filePattern;
    }
    
    
    /**
     * Sets the file pattern, or null to reset to the default value.
     * @param pattern Can be null.
     */
    public final void setFilePattern(String pattern) {
        if (pattern == null) {
            pattern = "*";
        }
        filePattern = pattern;
        // The pattern is case-folded once here, and commas split it into alternatives, for example
        // "*.java,*.txt" gives two alternatives.
        filePatternMatcher = new CommaSeparatedMatcher(CaseFolding.fold(pattern), ',');
    }
    
    public final ExternalTool getFileStarter() {
        // Created lazily with the file-path option's encoded key as its parameters, so a starter
        // that is absent or was restored as null is replaced on first access, including from
        // saveState.
        if (fileStarter == null) {
            fileStarter = new ExternalTool();
            fileStarter.setParameters(FILE_PATH_OPTION.getEncodedKey());
        }
        return fileStarter;
    }
    
    public final boolean isRunInFileDirectory() {
        return runInFileDirectory;
    }
    
    public final void setRunInFileDirectory(boolean runInFileDirectory) {
        this.runInFileDirectory = runInFileDirectory;
    }
    
    public final FileTypeAction createFileType(File file, ResultHandler3 scope) {
        final String defaultEncoding = System.getProperty("file.encoding");
        // With runInFileDirectory off, the working directory is null; getParentFile can also
        // return null for a file without a parent.
        final File workDir = runInFileDirectory ? file.getParentFile() : null;
        final Map variables = new HashMap();
        FILE_PATH_OPTION.putInto(file.getAbsolutePath(), variables);
        ENCODING_OPTION.putInto(defaultEncoding, variables);
        return new FileTypeAction(getFileStarter(), variables, "File Type", workDir, scope);
    }
    
    /**
     * Tests if the given file is accepted by this filter.
     */
    public final boolean matchesName(final String name) {
        if (filePatternMatcher != null) {
            return filePatternMatcher.accepts(name);
        }
        return false;
    }
    
    public final void saveState(SettingsWriter writer) {
        writer.writeString("filePattern", this.filePattern);
        writer.writeObject("fileStarter", getFileStarter());
        writer.writeBoolean("runInFileDirectory", runInFileDirectory);
    }
    
    public final void restoreState(SafePropertyReader reader)
    throws CvsException4 {
        setFilePattern(reader.getString("filePattern", null));
        // A missing starter is stored as null here and only recreated later by getFileStarter,
        // while a missing pattern falls back to "*" at once through setFilePattern.
        fileStarter = (ExternalTool) reader.getObject("fileStarter", null);
        runInFileDirectory = reader.getBoolean("runInFileDirectory", runInFileDirectory);
    }
    
}
