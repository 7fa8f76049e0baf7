/*
 * Action that runs an update check on demand: performAction passes the stored settings, check date
 * and both handlers to UpdateChecker.check with true as the third argument and false as the last,
 * the same values each time.
 */
package calmelio;

import java.util.Date;

/**
 * Action that triggers a manual check for a new program version.
 */
public class NewVersionCheckAction extends SmartAction {

    private final UpdateChecker project;
    private final UpdateSettings session;
    private final Callback context;
    private final ResultHandler3 options;
    private final Date checkDate;

    public NewVersionCheckAction(
        UpdateChecker project,
        UpdateSettings session,
        Callback context,
        ResultHandler3 options,
        Date checkDate) {

        this.project = Preconditions.requireNonNull(project);
        this.session = Preconditions.requireNonNull(session);
        this.context = Preconditions.requireNonNull(context);
        this.options = Preconditions.requireNonNull(options);
        // checkDate is the only value not null-checked; it reaches check as given.
        this.checkDate = checkDate;

        setName(DialogText.appendEllipsis("Check for New Version"));
        setShortDescription("Check www.vendor.example for new program version.");
    }

    public final void performAction() {
        project.check(
            session,
            checkDate,
            true,
            options,
            context,
            false);
    }
}
