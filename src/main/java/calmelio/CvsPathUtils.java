/*
 * Static helpers for slash-separated paths: they add or remove a leading or trailing slash,
 * collapse repeated slashes, join two paths, read the first line of a file and resolve entries
 * against a repository root. joinPaths builds on the slash helpers and readNonEmptyLine builds on
 * readFirstLine. Both resolve methods share openRoot, which gets the root from the context's
 * repository and file tree and wraps any IOException in CommandIOException.
 */
package calmelio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public final class CvsPathUtils {
   public static String toAbsolutePath(String relative) {
      if (relative.startsWith("/")) {
         return relative;
      }
         StringBuffer sb = new StringBuffer();
         return sb.append('/').append(relative).toString();
   }

   public static String toRelativePath(String absolute) {
      return absolute.startsWith("/") ? absolute.substring(1) : absolute;
   }

   public static String ensureTrailingSlash(String path) {
      if (path.endsWith("/")) {
         return path;
      }
         StringBuffer sb = new StringBuffer();
         return sb.append(path).append('/').toString();
   }

   public static String stripTrailingSlash(String path) {
      return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
   }

   /**
    * Deletes a slash that follows another slash without advancing the index, so runs of any length
    * shrink to one; for example, a//b///c becomes a/b/c.
    */
   public static String collapseSlashes(String path) {
      StringBuffer sb = new StringBuffer(path);
      char prev = 0;

      int i = 0;
      while (i < sb.length()) {
         char ch;
         if ((ch = sb.charAt(i)) == '/' && prev == '/') {
            sb.delete(i, i + 1);
         } else {
            prev = ch;
            ++i;
         }
      }

      return sb.toString();
   }

   /**
    * Example: base ./src and relative /main become src/ and /main/, then src/ + main/ gives
    * src/main/, which ends as /src/main. A relative of . reduces to an empty string, so base src
    * gives /src.
    */
   public static String joinPaths(String base, String relative) {
      base = stripDotPrefix(base);
      relative = stripDotPrefix(relative);
      return toAbsolutePath(stripTrailingSlash(base + toRelativePath(relative)));
   }

   /**
    * Returns null for an empty file; the finally block closes the reader even when readLine
    * throws.
    */
   public static String readFirstLine(File file) throws IOException {
      BufferedReader reader = null;

      String line;
      try {
         reader = new BufferedReader(new FileReader(file));
         line = reader.readLine();
      } finally {
         if (reader != null) {
            reader.close();
         }

      }

      return line;
   }

   /**
    * An empty file raises IOException naming its absolute path; otherwise the first line comes
    * back with repeated slashes collapsed.
    */
   public static String readNonEmptyLine(File file) throws IOException {
      String line;
      if ((line = readFirstLine(file)) == null) {
         throw new IOException("Empty file " + file.getAbsolutePath());
      } else {
         return collapseSlashes(line);
      }
   }

   public static RemoteFilePath resolveEntry(RemoteFilePath remote, AppContext context) throws CommandIOException {
      RemotePath root = openRoot(context);
      return RemoteFilePath.createRelative(root, remote.getPath());
   }

   public static RemotePath resolveRepositoryPath(RemotePath path, AppContext context) throws CommandIOException {
      RemotePath root = openRoot(context);
      return RemotePath.resolve(root, path.getPath());
   }

   /**
    * Removes at most one leading slash. An empty result becomes . only when allowDot is true, so /
    * gives . with allowDot and an empty string without it.
    */
   public static String normalizePath(String path, boolean allowDot) {
      String value = path.startsWith("/") ? path.substring(1) : path;
      return allowDot && value.length() == 0 ? "." : value;
   }

   public static String normalizeEntryPath(RepoPath path, boolean allowDot) {
      return normalizePath(path.getPath(), allowDot);
   }

   private CvsPathUtils() {
   }

   /**
    * The result always ends with a slash, and a single leading ./ is removed, for example ./a
    * becomes a/.
    */
   private static String stripDotPrefix(String path) {
      path = ensureTrailingSlash(path);
      return path.startsWith("./") ? path.substring(2) : path;
   }

   private static RemotePath openRoot(AppContext context) throws CommandIOException {
      LineSettings repository = context.getRepository();
      OutputEncoding fileTree = context.getFileTree();

      try {
         return repository.rootFor(fileTree);
      } catch (IOException e) {
         throw new CommandIOException(e);
      }
   }
}
