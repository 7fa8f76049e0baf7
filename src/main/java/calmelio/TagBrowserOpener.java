package calmelio;

/**
 * Opens the tag browser on the tags and branches of a job.
 */
final class TagBrowserOpener
{
    /**
     * Shows all tags and branches in the tag browser dialog until the user closes it.
     */
    public static void open(JobLauncher job, ResultHandler3 context)
    {
        context.handle(new TagBrowserDialog(job, BranchTagFilter.BRANCHES_AND_TAGS, context));
    }

    private TagBrowserOpener()
    {
    }
}
