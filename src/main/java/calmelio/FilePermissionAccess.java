/*
 * Both directions go through the nine-character "rwxr-x---" form: getPermissions reads it from NIO
 * and hands it to parseUnixMode, while setPermissions builds it from the "u=..,g=..,o=.." mode
 * string with toUnixMode. When the file store throws UnsupportedOperationException, both fall back
 * to the java.io.File write flag.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

/**
 * Reads and changes the permissions of local files. Where the file system knows no POSIX
 * permissions, only the owner's write permission is read and set.
 */
public final class FilePermissionAccess
{
    public static FilePermissions getPermissions(File file) throws IOException
    {
        // Checked first so a missing file yields an IOException naming its absolute path.
        if (!file.exists())
        {
            throw new IOException("File " + file.getAbsolutePath() + " does not exist");
        }
        try
        {
            // "rw-r--r--" gets the type character that parseUnixMode skips.
            String mode = PosixFilePermissions.toString(Files.getPosixFilePermissions(file.toPath()));
            return FilePermissions.parseUnixMode("-" + mode);
        }
        catch (UnsupportedOperationException e)
        {
            // Only the write flag is consulted here; read and execute rights are not examined.
            return file.canWrite() ? FilePermissions.OWNER_READ_ONLY : FilePermissions.OWNER_ONLY;
        }
    }

    /**
     * A null permissions value leaves the file unchanged.
     */
    public static void setPermissions(File file, FilePermissions permissions) throws IOException
    {
        if (permissions == null)
        {
            return;
        }
        try
        {
            // PosixFilePermissions.fromString accepts exactly nine characters of r, w, x or '-',
            // which is what toUnixMode produces.
            Set<PosixFilePermission> set = PosixFilePermissions.fromString(toUnixMode(permissions.toModeString()));
            Files.setPosixFilePermissions(file.toPath(), set);
        }
        catch (UnsupportedOperationException e)
        {
            // Without POSIX support only the user write bit is applied; group, other and execute
            // bits are dropped.
            setWritable(file, permissions.isUserWrite());
        }
    }

    public static void setWritable(File file, boolean writable) throws IOException
    {
        // setWritable reports failure by returning false, which is turned into an exception.
        if (!file.setWritable(writable))
        {
            throw new IOException("Could not change write permission of " + file.getAbsolutePath());
        }
    }

    /**
     * "u=rw,g=r,o=" gives "rw-r-----".
     */
    private static String toUnixMode(String modeString)
    {
        StringBuffer buf = new StringBuffer(9);
        // At least three comma-separated triads are needed or indexing fails; only the first three
        // are read, by position, whatever their letters.
        String[] triads = modeString.split(",");
        for (int i = 0; i < 3; i++)
        {
            // Without '=' indexOf gives -1, so the whole triad is used; "o=" leaves an empty
            // string and becomes "---".
            String rights = triads[i].substring(triads[i].indexOf('=') + 1);
            // Letters are tested by presence, so "u=wr" still gives "rw-".
            buf.append(rights.indexOf('r') >= 0 ? 'r' : '-');
            buf.append(rights.indexOf('w') >= 0 ? 'w' : '-');
            buf.append(rights.indexOf('x') >= 0 ? 'x' : '-');
        }
        return buf.toString();
    }

    private FilePermissionAccess()
    {
    }
}
