package calmelio;

/**
 * Resolves an RCS filename to a <code>RemoteFilePath</code>.
 */
final class RcsFileResolver {

    public final RemoteFilePath resolve(final RemotePath basePath, final String filename)
            throws DocumentFormatException {
        // Only names ending in ",v" are accepted.
        if (!filename.endsWith(",v"))
            throw new DocumentFormatException("'" + filename + "' does not end with '"
                    + ",v" + "'");
        final String leaf;
        final int index = filename.lastIndexOf('/');
        if (index < 0) {
            leaf = filename.substring(0, filename.length() - ",v".length());
        } else {
            // Takes the text after the last slash, minus ",v": "dir/foo.c,v" gives "foo.c".
            // Without a slash, the leaf is the whole name minus ",v".
            leaf = filename.substring(index + 1, filename.length() - ",v"
                    .length());
        }
        return RemoteFilePath.createRelative(basePath, leaf);
    }
}
