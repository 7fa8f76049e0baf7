/*
 * Shows the runner's change report window, and does nothing once the context's window is closed.
 * On a run where the runner has no report view yet, it builds a FileComparePanel over the source's
 * repository and tree. It then wraps that panel in a status-bar frame, stores both in the runner,
 * and gives the frame the saved window bounds as its handler. Every run then retitles the view
 * from the wrapper list and source name and shows the frame.
 */
package calmelio;

final class ShowChangeReportTask implements Runnable {

  private ChangeReportContext model;
  private GlobalPreferences preferences;
  private WrapperList info;
  private ChangeReportRunner owner;

  ShowChangeReportTask(ChangeReportRunner runner, ChangeReportContext ao,
                  GlobalPreferences vd,
                  WrapperList nu) {
    owner = runner;
    model = ao;
    preferences = vd;
    info = nu;
  }

  public final void run() {
    if (ChangeReportRunner.getContext(owner).isWindowClosed()) return;
    if (ChangeReportRunner.getReportView(owner) == null) {
      ChangeReportRunner.setReportView(
        owner, new FileComparePanel(ChangeReportRunner.getSource(owner).getRepository(),
                        ChangeReportRunner.getSource(owner).getTree(), owner, model,
                        ChangeReportRunner.getContext(owner), ChangeReportRunner.getOptions(owner)));
      ChangeReportRunner.setPendingTask(
        owner, ChangeReportRunner.getContext(owner).getStatusBar().createFrame(
                        ChangeReportRunner.getReportView(owner)
                      )
      );
      ChangeReportRunner.getPendingTask(owner).setHandler(
        preferences.getWindowBounds().getChangeReportWindow()
      );
    }
    ChangeReportRunner.getReportView(owner).updateTitle(info, ChangeReportRunner.getSource(owner).getName());
    ChangeReportRunner.getPendingTask(owner).setVisible(true);
  }
}
