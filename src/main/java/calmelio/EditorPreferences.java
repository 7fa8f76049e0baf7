package calmelio;

/**
 * Behaviour settings of the text editors: caret movement, what follows taking a change, and the
 * find options with the number of previous searches kept.
 */
public final class EditorPreferences implements Persistable
{
    private boolean cursorLeftRightLimitToLine;
    private boolean focusNextChangeAfterTakingChange = true;
    private int searchHistorySize = 10;
    private SearchOptions searchOptions = new SearchOptions();

    /**
     * Whether left and right stop at the ends of the caret line.
     */
    public final boolean isCursorLeftRightLimitToLine()
    {
        return cursorLeftRightLimitToLine;
    }

    public final void setCursorLeftRightLimitToLine(boolean limit)
    {
        cursorLeftRightLimitToLine = limit;
    }

    public final boolean isFocusNextChangeAfterTakingChange()
    {
        return focusNextChangeAfterTakingChange;
    }

    public final void setFocusNextChangeAfterTakingChange(boolean focus)
    {
        focusNextChangeAfterTakingChange = focus;
    }

    public final SearchOptions getSearchOptions()
    {
        return searchOptions;
    }

    /**
     * The number of previous searches kept.
     */
    public final int getPort()
    {
        return searchHistorySize;
    }

    public final void setSearchHistorySize(int size)
    {
        searchHistorySize = size;
    }

    public final void saveState(SettingsWriter writer)
    {
        writer.writeBoolean("cursorLeftRightLimitToLine", cursorLeftRightLimitToLine);
        writer.writeBoolean("focusNextChangeAfterTakingChange", focusNextChangeAfterTakingChange);
        writer.writeInt("searchHistorySize", searchHistorySize);
        writer.writeObject("searchOptions", searchOptions);
    }

    /**
     * A missing key keeps the current value.
     */
    public final void restoreState(SafePropertyReader reader) throws CvsException4
    {
        cursorLeftRightLimitToLine = reader.getBoolean("cursorLeftRightLimitToLine", cursorLeftRightLimitToLine);
        focusNextChangeAfterTakingChange = reader.getBoolean("focusNextChangeAfterTakingChange", focusNextChangeAfterTakingChange);
        searchHistorySize = reader.getInt("searchHistorySize", searchHistorySize);
        searchOptions = (SearchOptions) reader.getObject("searchOptions", searchOptions);
    }
}
