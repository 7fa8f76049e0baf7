/*
 * Static helpers for the file system: temporary and ensured directories, recursive delete and
 * copy, path-separator handling, copying and comparing streams and files, listing directories with
 * normalized names, and platform-specific hidden-file checks. listNames is the only source of
 * directory entries for listFiles and listFilesToDepth, and listFiles in turn feeds
 * deleteRecursively and copyRecursively. So every recursive walk sees the names after
 * FileNameNormalizer has processed them. copyStream carries out the byte copying for both copyFile
 * and downloadFile.
 */
package calmelio;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class FileUtils {

    /**
     * A unique name is reserved by creating a temporary file, which is then deleted so a directory
     * can be made under the same name.
     */
    public static File createTempDirectory(File parentDir, String prefix, String suffix) throws IOException {
        File tempFile = File.createTempFile(prefix, suffix, parentDir);
        tempFile.delete();
        tempFile.mkdirs();
        return tempFile;
    }

    /**
     * Gives false for null or for anything that isn't a directory, and a plain file passed here is
     * not deleted. The result only reports the final delete of dir, which fails if any child could
     * not be removed.
     */
    public static boolean deleteRecursively(File dir) {
        if (dir != null && dir.isDirectory()) {
            List files = listFiles(dir);
            for (File file : (List<File>) files) {
                if (file.isDirectory()) {
                    deleteRecursively(file);
                } else {
                    file.delete();
                }
            }

            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * A file that does not exist is not an error; only a failed delete of an existing file throws.
     */
    public static void deleteFile(File file) throws IOException {
        if (!file.exists()) {
            return;
        }
        if (!file.delete()) {
            throw new IOException("Could not delete \'" + file.getAbsolutePath() + "\'");
        }
    }

    /**
     * A rename that fails throws, so a caller that deleted the target first learns it is gone.
     */
    public static void renameFile(File source, File target) throws IOException {
        if (!source.renameTo(target)) {
            throw new IOException("Could not rename " + source.getAbsolutePath() + " to " + target.getAbsolutePath());
        }
    }

    /**
     * The filter is also applied to directories, so rejecting one skips its whole subtree.
     * targetDir itself is never created here, only the subdirectories under it. A missing or
     * non-directory source copies nothing.
     */
    public static void copyRecursively(File sourceDir, File targetDir, boolean ignoreFailures, FileFilter filter)
            throws IOException {
        Preconditions.requireNonNull(filter);
        if (sourceDir != null && sourceDir.exists() && sourceDir.isDirectory()) {
            List files = listFiles(sourceDir);
            for (File sourceFile : (List<File>) files) {
                if (!filter.accept(sourceFile)) {
                    continue;
                }
                File destFile = new File(targetDir, sourceFile.getName());
                if (sourceFile.isDirectory()) {
                    destFile.mkdirs();
                    copyRecursively(sourceFile, destFile, ignoreFailures, filter);
                } else {
                    try {
                        copyFile(sourceFile, destFile);
                    } catch (IOException ex) {
                        // With ignoreFailures, the partial target is removed and the loop moves on
                        // to the next entry; without it, the first failure stops the whole copy.
                        if (ignoreFailures) {
                            destFile.delete();
                        } else {
                            throw ex;
                        }
                    }
                }
            }
        }
    }

    /**
     * Any gap between the absolute and canonical paths counts, not only links: "/tmp/x/../y" stays
     * as written while its canonical form is "/tmp/y", so the result is true. An IOException gives
     * false.
     */
    public static boolean isSymbolicLink(File file) {
        try {
            String canonicalPath = file.getCanonicalPath();
            String absolutePath = file.getAbsolutePath();
            return !absolutePath.equals(canonicalPath);
        } catch (IOException ex) {
            return false;
        }
    }

    /**
     * A trailing '/' counts as a separator on every platform, so "dir/" comes back unchanged even
     * on Windows, while "dir" gets the platform separator added.
     */
    public static String withTrailingSeparator(String path) {
        if (!path.endsWith(File.separator) && !path.endsWith("/")) {
            return path + File.separatorChar;
        }
        return path;
    }

    /**
     * Turns both '/' and '\' into the platform's separator: "a/b\c" becomes "a\b\c" on Windows
     * and "a/b/c" elsewhere.
     */
    public static String normalizePath(String path) {
        return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
    }

    /**
     * Removes one trailing '/' or platform separator, e.g. "a/b/" becomes "a/b", and leaves other
     * strings as they are.
     */
    public static String withoutTrailingSeparator(String path) {
        if (!path.endsWith(File.separator) && !path.endsWith("/")) {
            return path;
        }
        return path.substring(0, path.length() - File.separator.length());
    }

    /**
     * The stream is decoded with the platform default charset and read one char at a time. Closing
     * the reader also closes input, and an error during that close is swallowed.
     */
    public static String readText(InputStream input) throws IOException {
        BufferedReader reader = null;
        String result;
        try {
            StringBuffer buffer = new StringBuffer();
            reader = new BufferedReader(new InputStreamReader(input));
            int ch = reader.read();
            while (ch >= 0) {
                buffer.append((char) ch);
                ch = reader.read();
            }

            result = buffer.toString();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ex) {
                }
            }
        }

        return result;
    }

    /**
     * Copies in 64 KiB chunks until read returns -1, or 0, which also stops the loop. The output
     * is flushed even on failure, and neither stream is closed here.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        try {
            byte[] buffer = new byte[65536];
            int length = input.read(buffer);
            while (length > 0) {
                output.write(buffer, 0, length);
                length = input.read(buffer);
            }
        } finally {
            output.flush();
        }
    }

    /**
     * When destFile is a directory, the copy goes into it under the source's name; otherwise
     * destFile is overwritten. Output is closed before input, and both are closed even on failure.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        File destFileToUse;
        if (destFile.isDirectory()) {
            destFileToUse = new File(destFile, sourceFile.getName());
        } else {
            destFileToUse = destFile;
        }
        FileInputStream input = new FileInputStream(sourceFile);
        try {
            FileOutputStream output = new FileOutputStream(destFileToUse);
            try {
                copyStream(input, output);
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    /**
     * The URL stream and the file are closed in finally whether or not the copy succeeds; a failed
     * download can leave a partial file.
     */
    public static void downloadFile(URL sourceUrl, File destFile) throws IOException {
        InputStream input = sourceUrl.openStream();
        try {
            FileOutputStream output = new FileOutputStream(destFile);
            try {
                copyStream(input, output);
            } finally {
                output.close();
            }
        } finally {
            input.close();
        }
    }

    /**
     * Compares the two files byte by byte through streamsEqual, and both streams are closed before
     * returning.
     */
    public static boolean filesEqual(File file1, File file2) throws IOException {
        FileInputStream stream1 = new FileInputStream(file1);
        try {
            FileInputStream stream2 = new FileInputStream(file2);
            try {
                return streamsEqual(stream1, stream2);
            } finally {
                stream2.close();
            }
        } finally {
            stream1.close();
        }
    }

    /**
     * An existing directory is accepted, a file with the same path throws, and otherwise the
     * directory and any missing parents are created.
     */
    public static void ensureDirectory(File directory) throws IOException {
        if (directory.isDirectory()) {
            return;
        }
        if (directory.isFile()) {
            throw new IOException("Could not create directory \'" + directory.getAbsolutePath()
                    + "\' because there already exists a file with same name.");
        }
        if (!directory.mkdirs()) {
            throw new IOException("Could not create directory \'" + directory.getAbsolutePath() + "\'.");
        }
    }

    /**
     * directory.list() gives null when the path is not a readable directory; that case becomes an
     * empty list, which can't be modified.
     */
    private static Collection listNames(File directory) {
        String[] names = directory.list();
        if (names == null) {
            return Collections.EMPTY_LIST;
        }
        Collection result = new ArrayList(names.length);
        for (String name : names) {
            result.add(FileNameNormalizer.normalize(name));
        }
        return result;
    }

    /**
     * Each File is built from a normalized name, so it may not match the spelling on disk if
     * normalization changed it.
     */
    public static List listFiles(File directory) {
        Collection names = listNames(directory);
        List files = new ArrayList(names.size());
        for (String name : (Collection<String>) names) {
            files.add(new File(directory.getPath(), name));
        }
        return files;
    }

    /**
     * maxDepth must be at least 1: depth 1 lists only the direct entries, depth 2 also lists the
     * entries of each subdirectory. Each directory comes right before its own contents.
     */
    public static List listFilesToDepth(File directory, int maxDepth) {
        Preconditions.requireNonNull(directory);
        Preconditions.check(maxDepth > 0, "");
        int nextDepth = maxDepth - 1;
        Collection names = listNames(directory);
        List allFiles = new ArrayList(names.size());
        for (String name : (Collection<String>) names) {
            File file = new File(directory.getPath(), name);
            allFiles.add(file);
            if (file.isDirectory() && nextDepth > 0) {
                allFiles.addAll(listFilesToDepth(file, nextDepth));
            }
        }
        return allFiles;
    }

    public static boolean isHiddenFile(File file) {
        String pathToTest;
        // On macOS anything under an ".app/" path is hidden; a directory gets a trailing separator
        // first, so "Foo.app" itself also matches.
        if (PlatformInfo.isMacOs()
                && StringUtils.contains(pathToTest = file.isDirectory() ? withTrailingSeparator(file.getPath()) : file.getPath(),
                        ".app/")) {
            return true;
        }
        if (PlatformInfo.isUnixFileSeparator()) {
            return file.getName().startsWith(".");
        }
        // On Windows or OS/2 an entry with an empty name, such as a drive root, is reported as not
        // hidden before File.isHidden is asked.
        if ((PlatformInfo.isWindows() || PlatformInfo.isOs2()) && file.getName().length() == 0) {
            return false;
        }
        return file.isHidden();
    }

    // The canonical target is recomputed only when the parent directory changes between consecutive files.
    public static boolean hasSiblingNamed(List files, String targetName) {
        File currentParent = null;
        File canonicalTarget = null;
        Iterator it = files.iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            File parent = file.getParentFile();
            if (!parent.equals(currentParent)) {
                try {
                    canonicalTarget = new File(parent, targetName).getCanonicalFile();
                    currentParent = parent;
                } catch (IOException ex) {
                    continue;
                }
            }
            try {
                if (file.getCanonicalFile().equals(canonicalTarget)) {
                    return true;
                }
            } catch (IOException ex) {
            }
        }
        return false;
    }

    /**
     * Reads one byte from each stream in turn until they differ or both hit end of stream; when
     * the lengths differ, one side gives -1 while the other gives a byte, so the result is false.
     */
    private static boolean streamsEqual(InputStream stream1, InputStream stream2) throws IOException {
        BufferedInputStream buffered1 = new BufferedInputStream(stream1);
        BufferedInputStream buffered2 = new BufferedInputStream(stream2);

        int ch1;
        do {
            ch1 = buffered1.read();
            int ch2 = buffered2.read();
            if (ch1 != ch2) {
                return false;
            }
        } while (ch1 != -1);

        return true;
    }
}
