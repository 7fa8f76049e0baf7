/*
 * Walks the directory tree under the root breadth-first and builds one file-type mapping per
 * extension or extensionless name. It then hands the mappings to a DispatchTask that EdtUtils
 * runs, waiting for it to finish. Per-directory ignore rules skip entries outright. The global
 * rules loaded in the constructor instead mark a name as ignored. Files that reach the content
 * check are classed as text or binary by TextFileChecker.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class FileScanner implements Applier
{
  private final File root;
  private final SelectableList reporter;
  private final TextFileChecker contentChecker;
  private final CvsIgnore ignoreFilter;

  public FileScanner(File root, SelectableList reporter,
    TextReaderFactory readerFactory)
  {
    super();
    Preconditions.requireNonNull(root);
    Preconditions.requireNonNull(reporter);
    Preconditions.requireNonNull(readerFactory);
    this.root = root;
    this.reporter = reporter;
    this.contentChecker = new TextFileChecker(readerFactory);
    ignoreFilter = CvsIgnore.getGlobal();
    ignoreFilter.load();
  }

  public final void apply(DoubleListener ps, Selectable ao)
  {
    ps.accept(DialogText.appendEllipsisSpaced(
      "Scanning files" //NOTRANS
    ));
    // name+ext -> FileType
    final Map typeMap = new HashMap();
    final List directories = new ArrayList();
    // The root is scanned first, and subdirectories are queued and taken from the front, so the
    // order is breadth-first.
    File parent = root;
    while(parent != null)
    {
      final CvsIgnore fileFilter = CvsIgnore.forDirectory(parent);
      fileFilter.load();
      final List files = FileUtils.listFiles(parent);
      for(final Iterator i = files.iterator(); i.hasNext();)
      {
        final File file = (File) i.next();
        if(CaseFolding.areEqual(file.getName(), "CVS")) //NOTRANS
        {
          // ignore everything under CVS folders
          continue;
        }
        if(fileFilter.matchesName(file.getName()))
        {
          // don't show ignored files
          continue;
        }
        if(file.isDirectory())
        {
          directories.add(file);
          continue;
        }
        // name+ext -> mapping
        String fileKey = file.getName();
        String fileExt = fileKey;
        final int dotIndex = fileKey.lastIndexOf('.');
        if(dotIndex > 0)
        {
          fileExt = new StringBuffer().append('*')
            .append(fileKey.substring(dotIndex)).toString();
        }
        // The first file seen for a key decides its type. The whole name is also checked because
        // ignore mappings can be stored under it.
        if(typeMap.get(fileExt) != null || typeMap.get(fileKey) != null)
        {
          // we already have a mapping
          continue;
        }
        // names matched by the ignore filter get an ignore mapping
        if(isIgnored(fileExt)){
          typeMap.put(fileExt, new FileTypeMapping(fileExt, FileTypeMapping.IGNORE));
          continue;
        }
        if(isIgnored(fileKey)){
          typeMap.put(fileKey, new FileTypeMapping(fileKey, FileTypeMapping.IGNORE));
          continue;
        }
        // check the contents
        try
        {
          // When no extension exists, fileExt equals the whole name, so the mapping is keyed by
          // that name.
          final boolean isTextFile = contentChecker.isTextFile(file);
          typeMap.put(fileExt, new FileTypeMapping(fileExt,
            isTextFile ? FileTypeMapping.TEXT_FILE : FileTypeMapping.BINARY_FILE));
        }
        catch(IOException e) {
          // silently ignore
        }
      }
      parent = directories.size()>0 ? (File) directories.remove(0) : null;
    }
    ArrayList sortedFileTypes = new ArrayList(typeMap.values());
    final DispatchTask addTask = new DispatchTask(
      this, sortedFileTypes
    );
    EdtUtils.runAndWait(addTask);
  }

  private boolean isIgnored(String fileKey)
  {
    if(CaseFolding.areEqual(fileKey, "CVS")) //NOTRANS
    {
      return true;
    }
    return (ignoreFilter.matchesName(fileKey));
  }

  static SelectableList getReporter(FileScanner service) {
    return service.reporter;
  }
}
