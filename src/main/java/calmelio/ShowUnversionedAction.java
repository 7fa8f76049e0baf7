package calmelio;

/**
 * ShowUnversionedAction shows or hides the files that are not under CVS (the non-CVS files view option).
 */
public final class ShowUnversionedAction extends ItemAction {
    public ShowUnversionedAction(FileTreeView source) {
        super(source);

        setSmallIcon(IconCache.getInstance().getUnversionedIcon());
    }

    protected final void applyTo(ViewOptions options, FileTreeView source, boolean value) {
        options.setNoneCvsFiles(value);
    }

    protected final boolean accepts(ViewOptions options) {
        return options.getNoneCvsFiles();
    }
}
