/*
 * Caches comparison results for up to ten objects, each a TaggedEntries pairing a MergeView with
 * the DiffHunk entries found in it. Each lookup first empties the cache if the config source's
 * visibility flag or model changed since the previous lookup, then searches by identity, and
 * otherwise runs DiffRunner to build a new entry and appends it, dropping the oldest. The public
 * methods synchronize on the cache, so the entry list and config snapshot change only under that
 * lock.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ReportCache
{
   public ReportCache(
         StateHolder nc,
         ChangeColors opts,
         RepositoryPanel f,
         ResultHandler3 eh)
   {
      this.configSource = nc;
      this.options = opts;
      this.entryLoader = f;
      this.errorHandler = eh;
   }


   public final synchronized MergeView getReport(
         Object object)
   {
      return findOrLoadEntry(object).getDescriptor();
   }


   public final synchronized List getReportEntries(
         Object object)
   {
      return findOrLoadEntry(object).getChildren();
   }


   public final synchronized void clear()
   {
      entries.clear();
   }


   private TaggedEntries findOrLoadEntry(
         Object object)
   {
      boolean changed = false;
      // The model is compared by reference, so a new but equal model object still clears the
      // cache.
      if (configSource.isVisible() != configVersion 
            || configSource.getModel() != configSnapshot) {
         configVersion = configSource.isVisible();
         configSnapshot = configSource.getModel();
         changed = true;
      }
      if (changed) {
         log.info("Clearing entries due to changed configuration");
         entries.clear();
      }

      for (Object entry : entries) {
         final TaggedEntries pi = (TaggedEntries) entry;
         // Identity match, so distinct but equal keys each get their own entry.
         if (pi.getObject() == object) {
            log.info(new StringBuffer().append("Found entry in cache ").append(object).toString());
            return pi;
         }
      }

      final TaggedEntries pi;
      // The key must be a RecompareState; a null diff list yields an entry with no hunks and a
      // fresh state from SideBySideComparePanel.
      final DiffOptions diff = ((RecompareState) object).buildDiffList();
      if (diff == null) {
         pi = new TaggedEntries(object, new ArrayList(),
               SideBySideComparePanel.createState(options));
      } else {
         final List leftLines = diff.getLeftLines();
         final List rightLines = diff.getRightLines();

         final MergeView result = new MergeView(
               false,
               false,
               diff.isLeftEnabled(),
               diff.isRightEnabled(),
               options);

         result.setContents(
               leftLines != null ? leftLines : Collections.EMPTY_LIST,
               rightLines != null ? rightLines : Collections.EMPTY_LIST);

         final List resultx = compareEntries(
               leftLines, rightLines, result, object);
         pi = new TaggedEntries(object, resultx, result);
      }

      // Entries stay in insertion order and hits never reorder them, so eviction is first-in
      // first-out; trimming to nine before the add keeps at most ten.
      while (entries.size() >= 10) {
         entries.remove(0);
      }

      log.info(new StringBuffer().append("Reloading entry ").append(object).toString());
      entries.add(pi);

      return pi;
   }


   private List compareEntries(
         List leftLines,
         List rightLines,
         MergeView result,
         Object object)
   {
      if (leftLines == null || rightLines == null) {
         return Collections.EMPTY_LIST;
      }

      // Both failures still yield an entry that is cached with no hunks, so the diff is not
      // retried until the configuration changes or clear() is called.
      try {
         DiffRunner.runDiff(result, configSource);
      } catch (DiffException dex) {
         return Collections.EMPTY_LIST;
      } catch (ConfigException de) {
         UiResources.runRemoteTask(
               "Recompare",
               de.getMessage(),
               null,
               errorHandler);
         return Collections.EMPTY_LIST;
      }

      final OrderedNodeList sink = result.getLeftSink();
      final LineStyles leftStyle = result.getLeftDocument();
      final LineStyles rightStyle = result.getRightDocument();
      final List resultx = new ArrayList();

      // Blocks the left style accepts must have partners the right style accepts too; every other
      // block becomes one DiffHunk paired with its partner.
      for (DiffBlock entry = (DiffBlock) sink.first(); entry != null;
            entry = (DiffBlock) sink.next(entry)) {

         if (leftStyle.accepts(entry)) {
            Preconditions.check(
                  rightStyle.accepts(entry.getPartner()), "");
         } else {
            resultx.add(new DiffHunk(object, result, entry, entry.getPartner()));
         }
      }

      return resultx;
   }


   private static final Logger2 log =
         ProviderRegistry.lookup("sc.changereport.documentcache");

   private final List entries = new LinkedList();

   private final StateHolder configSource;
   private final ChangeColors options;
   private final RepositoryPanel entryLoader;
   private final ResultHandler3 errorHandler;
   private boolean configVersion;
   private IdentifierMode configSnapshot;
}
