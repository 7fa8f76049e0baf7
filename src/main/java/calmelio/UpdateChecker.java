/*
 * Decides whether to start an update check and hands a new VersionCheckJob to the callback. With
 * progress shown, the job is always created; otherwise snapshot builds skip it, and unless the
 * force flag is set, disabled checking or a check interval that has not yet expired since the last
 * check skips it with a log message.
 */
package calmelio;

import java.net.URL;
import java.util.Date;

public final class UpdateChecker {
    private final URL url;
    private final ProductInfo product;

    public UpdateChecker(URL url, ProductInfo product) {
        Preconditions.requireNonNull(url);
        Preconditions.requireNonNull(product);
        this.url = url;
        this.product = product;
    }

    public final void check(UpdateSettings settings, Date today, boolean showProgress, ResultHandler3 context, Callback handler, boolean forceOnBetaVersions) {
        // Showing progress bypasses every test below, including the snapshot test.
        if (!showProgress) {
            if (ProductInfo.getInstance().isSnapshot()) return;
            // The force flag skips the settings tests but not the snapshot test.
            if (!forceOnBetaVersions) {
                if (!settings.isEnabled()) {
                    VersionCheckJob.LOG.info("Update Check disabled.");
                    return;
                }
                Date lastCheckTime = settings.getLastCheckTime();
                UpdateInterval checkInterval = settings.getCheckInterval();
                if (!UpdateInterval.isExpired(lastCheckTime, checkInterval)) {
                    VersionCheckJob.LOG.info("Last Update Check too early.");
                    return;
                }
            }
        }
        // The job gets today's date and the settings; the check itself runs only when the callback
        // uses the job.
        VersionCheckJob checker = new VersionCheckJob(this.url, this.product, today, showProgress, context, settings);
        handler.call(checker);
    }
}
