/*
 * Runnable that passes the request's callback and the stored file set to the patch applier options
 * of the request's service, together with that service's result sink.
 */
package calmelio;

import java.util.Set;

final class ApplyChangesTask implements Runnable
{
  private Set files;
  private ListRefreshTask request;

  ApplyChangesTask(ListRefreshTask request, Set files)
  {
    this.request = request;
    this.files = files;
  }

  public final void run()
  {
    ProjectPatchApplier.getOptions(request.service).applyResult(request.callback, files, ProjectPatchApplier.getResultSink(request.service));
  }
}
