/*
 * Queues appliers on a worker queue, each wrapped in a LoggingTask, and keeps boolean callbacks
 * for its enabled state. The queue's state listener reaches back through the static accessors for
 * the repository, listeners and logger.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;

public final class BackgroundTaskQueue {
   private static final Logger2 logger = ProviderRegistry.lookup("sm.meta.cache");
   private final Collection listeners = new ArrayList();
   private final DiffController repository;
   private final WorkerQueue workerQueue;

   public BackgroundTaskQueue(DiffController repository) {
      this.repository = Preconditions.requireNonNull(repository);
      this.workerQueue = new WorkerQueue(new EnableStateListener(this));
   }

   public final void addListener(BooleanCallback listener) {
      Preconditions.requireNonNull(listener);
      this.listeners.add(listener);
   }

   public final boolean isReady() {
      // Ready means the worker queue is idle.
      return this.workerQueue.isIdle();
   }

   public final void store(Applier item) {
      Preconditions.requireNonNull(item);
      // An item equal to one already queued is not added again.
      this.workerQueue.enqueueIgnoringDuplicates(new LoggingTask(item), true);
   }

   public final void flush() {
      this.workerQueue.shutdown();
   }

   static void setEnabledAsync(BackgroundTaskQueue queue, boolean enabled) {
      // Blocks the calling thread until the task has run on the event thread.
      EdtUtils.runAndWait(new NotifyEnabledTask(queue, enabled));
   }

   static DiffController getRepository(BackgroundTaskQueue queue) {
      return queue.repository;
   }

   static Collection getListeners(BackgroundTaskQueue queue) {
      return queue.listeners;
   }

   static Logger2 getCacheName() {
      return logger;
   }
}
