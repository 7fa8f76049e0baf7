/*
 * Applier that walks the given files through a progress-aware FilteredIterable and, for each one,
 * picks an ignore list, loads it and adds a pattern if it is not already there, saving right after
 * each addition. When the local flag is set the global list is used; otherwise the list of the
 * file's parent directory is used. An IOException on save is logged, reported to the context and
 * ends the whole run.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Adds ignore patterns for the selected files, either to the global or to the directory's ignore list.
 */
final class IgnoreFilesAction implements Applier {
	private static final Logger2 LOG = ProviderRegistry.lookup("sm.action.ignoreFiles");
	
  private final Collection files;
  private final String pattern;
  private final boolean local;
  private final TextWritable options;
  private final ResultHandler3 context;
  
  public IgnoreFilesAction(Collection files, String pattern, boolean local,
      TextWritable options, ResultHandler3 context) {
    Preconditions.requireNonNull(files);
    Preconditions.requireNonNull(options);
    Preconditions.requireNonNull(context);
    this.files = files;
    this.pattern = pattern;
    this.local = local;
    this.options = options;
    this.context = context;
  }

  public final void apply(DoubleListener progress, Selectable selectable) {
    progress.accept(DialogText.appendEllipsisSpaced("Setting files ignored"));
    
    FilteredIterable items = new FilteredIterable(this.files, progress);
    for (Iterator iter = items.iterator(); iter.hasNext();) {
      FileNode node = (FileNode)iter.next();
      // A null pattern means each file is ignored by its own label; for example, a node labelled
      // build.log adds the pattern build.log.
      String name = this.pattern != null ? this.pattern : node.getLabel();

      CvsIgnore watchers;
      if (local) {
        watchers = CvsIgnore.getGlobal();
      } else {
        WorkingDirectoryNode parent = node.getParent();
        File dir = parent.getFile();
        watchers = CvsIgnore.forDirectory(dir);
      }
      
      // The list is loaded before the check, so containsPattern sees its current contents; a
      // pattern that is already present causes no save.
      watchers.load();
      if (!watchers.containsPattern(name)) {
        watchers.addPattern(name);
        try {
          watchers.save(this.options);
        } catch (IOException e) {
          LOG.error("", e);
          FileErrors.reportIOError(e, this.context);
          // Returning here stops the loop, so later files are skipped, while patterns saved for
          // earlier files stay saved.
          return;
        }
      }
    }
  }
}
