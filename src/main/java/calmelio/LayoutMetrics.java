package calmelio;

import java.awt.Insets;

/**
 * This class represents various constants that will be used while building the
 * user interface.
 */
public final class LayoutMetrics
{
    /**
     * Defaults: panel insets 4,4,3,3 and button insets 10,10,9,9 (top, left, bottom, right), gaps
     * 10 and 5, border 2, icon size 16, icon gap 8.
     */
    private static LayoutMetrics current =
        new LayoutMetrics( new Insets( 4,  4, 3, 3 ),
                           new Insets( 10, 10, 9, 9 ),
                           10, 5,
                           2, 16, 8 );

    /**
     * Return the current layout metrics.
     */
    public static LayoutMetrics getCurrent()
    {
        return current;
    }

    /**
     * Change the current layout metrics.
     */
    public static void setCurrent( LayoutMetrics metrics )
    {
        // Not synchronized and not null-checked; the value replaces the metrics for all later
        // getCurrent() callers.
        current = metrics;
    }

    private final Insets panelInsets;
    private final Insets buttonInsets;

    private final int gapLarge;
    private final int gapSmall;

    private final int borderWidth;

    private final int iconSize;
    private final int iconGap;

    public LayoutMetrics( Insets panelInsets, Insets buttonInsets,
                          int gapLarge, int gapSmall,
                          int borderWidth, int iconSize,int iconGap )
    {
        this.panelInsets  = panelInsets;
        this.buttonInsets = buttonInsets;

        this.gapLarge = gapLarge;
        this.gapSmall = gapSmall;

        this.borderWidth = borderWidth;

        this.iconSize = iconSize;
        this.iconGap  = iconGap;
    }

    /**
     * Returns the insets to use for panels on the user interface.
     */
    public final Insets getPanelInsets()
    {
        // Both Insets getters return the stored objects, so a caller that changes them changes
        // them for every user.
        return this.panelInsets;
    }

    /**
     * Returns the insets to use for buttons on the user interface.
     */
    public final Insets getButtonInsets()
    {
        return this.buttonInsets;
    }

    /**
     * Returns the size of large gaps between components on the user
     * interface.
     */
    public final int getGapLarge()
    {
        return this.gapLarge;
    }

    /**
     * Returns the size of small gaps between components on the user
     * interface.
     */
    public final int getGapSmall()
    {
        return this.gapSmall;
    }

    /**
     * Returns the width of the outer border of the window that separates
     * the window from the different components placed on it.
     */
    public final int getBorderWidth()
    {
        return this.borderWidth;
    }

    /**
     * Returns the size of icons used on the user interface.
     */
    public final int getIconSize()
    {
        return this.iconSize;
    }

    /**
     * Returns the gap between the icon and the text of a label.
     */
    public final int getIconGap()
    {
        return this.iconGap;
    }
}
