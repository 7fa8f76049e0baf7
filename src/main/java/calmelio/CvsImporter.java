package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The <code>cvs import</code> command.
 */
public final class CvsImporter extends CvsCommand
{
    /**
     * Keys are pattern matchers and values are keyword modes. Iteration follows hash order, so the
     * order of the -W options and the winner among overlapping patterns are not fixed.
     */
    private final Map keywordModes = new HashMap();
    private String message;
    private String repository;
    private String releaseTag;
    private String vendorBranch;
    private String vendorTag;
    private KeywordExpansion keywordMode;
    private boolean useFileDates;
    private RepoPathFilter ignoreFilter;

    /**
     * The repository, release tag and vendor tag must be set before this is called. Their setters
     * store CommandTextUtils.trimToNull of the input, and these checks reject whatever that left null.
     */
    public boolean execute(
        CvsRequestProcessor processor,
        FileSink output,
        FileSink errors,
        AppContext context,
        ValueListener listener
    ) throws ClientException {
        ValidationChecks.checkNotNull(repository);
        ValidationChecks.checkNotNull(releaseTag);
        ValidationChecks.checkNotNull(vendorTag);
        return processor.execute(
            new ImportProducer(this),
            IgnoringEventHandler.getInstance(),
            context,
            getState());
    }

    /**
     * Yields "import <options> <repository> <vendorTag> <releaseTag>". The options come from
     * buildOptions and end with a space.
     */
    public String describe()
    {
        final StringBuffer sb = new StringBuffer("import ");
        sb.append(buildOptions());
        sb.append(' ');
        sb.append(repository);
        sb.append(' ');
        sb.append(vendorTag);
        sb.append(' ');
        sb.append(releaseTag);
        return sb.toString();
    }


    /**
     * Sets the keyword mode to use.
     *
     * @param mode the keyword mode to use
     */
    public void setKeywordMode(KeywordExpansion mode)
    {
        keywordMode = mode;
    }

    /**
     * Sets the release tag.
     *
     * @param releaseTag the new release tag, possibly <code>null</code>
     */
    public void setReleaseTag(String releaseTag)
    {
        this.releaseTag = CommandTextUtils.trimToNull(releaseTag);
    }

    /**
     * Sets the commit message.
     *
     * @param message the commit message
     */
    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Sets the repository to import into.
     *
     * @param repository the repository to import into
     */
    public void setRepository(String repository)
    {
        this.repository = CommandTextUtils.trimToNull(repository);
    }

    /**
     * Sets the branch number for the vendor branch to use.
     *
     * @param vendorBranch the vendor branch, possibly <code>null</code>
     */
    public void setVendorBranch(String vendorBranch)
    {
        // With no vendor branch, the -b option is left out and vendorBranchOrDefault returns
        // "1.1.1".
        this.vendorBranch = CommandTextUtils.trimToNull(vendorBranch);
    }

    /**
     * Sets the vendor tag name.
     *
     * @param vendorTag the new vendor tag, possibly <code>null</code>
     */
    public void setVendorTag(String vendorTag)
    {
        this.vendorTag = CommandTextUtils.trimToNull(vendorTag);
    }

    /**
     * Determines if the cvs command should use the file's
     * timestamp when creating new revisions.
     *
     * @param dates whether to use the file dates
     */
    public void setUseFileDates(boolean dates)
    {
        useFileDates = dates;
    }

    /**
     * Sets the filter to use for determining if files
     * should be ignored.
     *
     * @param ignoreFilter the filter to use
     */
    public void setIgnoreFilter(RepoPathFilter ignoreFilter)
    {
        this.ignoreFilter = ignoreFilter;
    }

    /**
     * Adds the given keyword mode for files that match the given pattern.
     *
     * @param pattern the pattern for matching files
     * @param mode the new keyword mode
     */
    public void addKeywordMode(String pattern, KeywordExpansion mode)
    {
        // A null mode is rejected here, and the pattern is not checked.
        ValidationChecks.checkNotNull(mode);
        keywordModes.put(new GlobPattern(pattern), mode);
    }

    /**
     * Options appear in this order: -d, -m "<message>", -k<mode>, -b <branch>, then one -W per
     * pattern, each followed by a space. For example, with file dates on, message "x", no keyword
     * mode and branch "1.1.3", the result is -d -m "x" -b 1.1.3 with a trailing space.
     */
    private String buildOptions()
    {
        StringBuffer result = new StringBuffer();

        if (useFileDates) {
            result.append("-d ");
        }

        result.append("-m \"");
        result.append(CommandTextUtils.getMessageOrDefault(message));
        result.append("\" ");

        if (keywordMode != null) {
            // The mode follows -k directly, with no space in between.
            result.append("-k");
            result.append(keywordMode.toString());
            result.append(" ");
        }

        if (vendorBranch != null) {
            result.append("-b ");
            result.append(vendorBranch);
            result.append(" ");
        }


        if (keywordModes.size() > 0) {
            for (
                Iterator i = keywordModes.keySet().iterator();
                i.hasNext();
            ) {
                GlobPattern pattern = (GlobPattern) i.next();
                KeywordExpansion mode = (KeywordExpansion) keywordModes.get(pattern);
                // Each pattern becomes -W <pattern> -k '<mode>'.
                result.append("-W ");
                appendKeywordOption(pattern.toString(), mode, result);
                result.append(" ");
            }
        }

        return result.toString();
    }


    /**
     * Builds the text "<pattern> -k '<mode>'", e.g. "* -k '<mode>'" for the catch-all pattern.
     */
    private String describeKeyword(String pattern, KeywordExpansion mode)
    {
        StringBuffer result = new StringBuffer(30);
        appendKeywordOption(pattern, mode, result);
        return result.toString();
    }

    private static void appendKeywordOption(
        String pattern,
        KeywordExpansion mode,
        StringBuffer result
    ) {
        result.append(pattern);
        result.append(" -k '");
        result.append(mode.toString());
        result.append("'");
    }

    /**
     * Writes a DirectoryNotice for this directory, the options of every accepted file in it, and
     * then the same for each accepted subdirectory. The ignore filter must be set, because it is
     * dereferenced for every entry.
     */
    private void addFiles(File directory, CommandWriter destination,
            AppContext context)
        throws IOException
    {
        LocalFileLocator paths = context.getTagStore();
        FileTransmitter accessor = context.getPreferences();
        RemotePath directoryPath = paths.toRemotePath(directory);
        String localName = CvsPathUtils.normalizeEntryPath(directoryPath, true);

        String serverDirPath = buildPath(context);

        // "." stands for the import root itself, which maps to the base path unchanged. Any other
        // name is appended, e.g. base "/cvs/proj" and "src/x" give "/cvs/proj/src/x".
        if (!localName.equals(".")) {
            serverDirPath = new StringBuffer(serverDirPath).append('/')
                                                           .append(localName)
                                                           .toString();
        }

        destination.writeTo(
            new DirectoryNotice(localName, serverDirPath));

        Collection beans = FileUtils.listFiles(directory);
        final List folders = new ArrayList();

        // first write all file options, then recursively
        // descend into the folders.
        for (Iterator i = beans.iterator(); i.hasNext();) {
            File bean = (File) i.next();

            if (bean.isDirectory()) {
                RemotePath folderPath = paths.toRemotePath(bean);
                if (!ignoreFilter.accept(folderPath)) {
                    folders.add(bean);
                }
            } else {
                RemoteFilePath filePath = paths.toRepositoryPath(bean);
                if (!ignoreFilter.accept(filePath)) {
                    KeywordExpansion expansion = findKeywordMode(bean.getName());
                    FilePermissions permissions = accessor.getFileMode(filePath);

                    // A kopt is sent only when the file's mode is not the same object as the
                    // default mode. Files that match no pattern get the default and send nothing
                    // extra.
                    if (expansion != keywordMode) {
                        destination.writeTo(new KoptDescriptor(expansion));
                    }

                    if (useFileDates) {
                        long lastModified = accessor.getModTime(filePath);
                        CommandWriters.writeDate(new Date(lastModified), destination);
                    }

                    // The binary flag is true only for KeywordExpansion.BINARY.
                    CommandWriters.writeRepositoryOption(
                        filePath,
                        (expansion == KeywordExpansion.BINARY),
                        permissions,
                        destination);
                }
            }
        }

        for (Iterator i = folders.iterator(); i.hasNext();) {
            File folder = (File) i.next();
            addFiles(folder, destination, context);
        }
    }

    /**
     * Joins the workspace path and the repository with '/', e.g. "/cvs" and "proj" give
     * "/cvs/proj".
     */
    private String buildPath(AppContext context)
    {
        return new StringBuffer().append(context.getWorkspace().getPath())
                       .append('/')
                       .append(repository)
                       .toString();
    }

    /**
     * Finds the keyword mode for the given file name.
     *
     * @param fileName the name of the file
     * @return the keyword mode to use for that file
     */
    private KeywordExpansion findKeywordMode(String fileName)
    {
        // Returns the mode of the first pattern in map iteration order that matches. Otherwise it
        // falls back to the default mode, which may be null.
        for (
            Iterator i = keywordModes.keySet().iterator();
            i.hasNext();
        ) {
            GlobPattern pattern = (GlobPattern) i.next();
            if (pattern.accepts(fileName)) {
                return (KeywordExpansion) keywordModes.get(pattern);
            }
        }

        return keywordMode;
    }

    /**
     * Falls back to "1.1.1" when no vendor branch has been set.
     */
    static String vendorBranchOrDefault(CvsImporter importer)
    {
        if (importer.vendorBranch == null) {
            return "1.1.1";
        } else {
            return importer.vendorBranch;
        }
    }

    /**
     * These static methods give package code access to the importer's private state.
     */
    static String getMessage(CvsImporter importer) {
        return importer.message;
    }

    static Map getKeywordModes(CvsImporter importer) {
        // This is the importer's own map, not a copy, so changes through it affect later commands.
        return importer.keywordModes;
    }

    /**
     * Writes "-I !" first. Then, if a default mode is set, it writes a catch-all "*" rule ahead of
     * the per-pattern rules. Each rule is sent as two arguments: "-W" and then the rule text.
     */
    static void writeKeywordOptions(CvsImporter importer, CommandWriter destination,
            Map modes)
        throws IOException
    {
        CommandWriters.writeArg("-I !", destination);

        if (importer.keywordMode != null) {
            CommandWriters.writeArg("-W", destination);
            CommandWriters.writeArg(importer.describeKeyword("*", importer.keywordMode), destination);
        }

        for (Iterator i = modes.keySet().iterator();
                i.hasNext();) {
            GlobPattern matcher = (GlobPattern) i.next();
            KeywordExpansion mode = (KeywordExpansion) modes.get(matcher);
            String option = importer.describeKeyword(matcher.toString(), mode);
            CommandWriters.writeArg("-W", destination);
            CommandWriters.writeArg(option, destination);
        }
    }

    static String getRepository(CvsImporter importer) {
        return importer.repository;
    }

    static String getVendorTag(CvsImporter importer) {
        return importer.vendorTag;
    }

    static String getReleaseTag(CvsImporter importer) {
        return importer.releaseTag;
    }

    static void addFilesFrom(CvsImporter importer, File directory, CommandWriter destination,
            AppContext context)
        throws IOException
    {
        importer.addFiles(directory, destination, context);
    }

    static String buildPathFor(CvsImporter importer, AppContext context) {
        return importer.buildPath(context);
    }
}
