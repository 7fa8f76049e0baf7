/*
 * Three fixed startup choices, each with an integer id from 0 to 2 and a display label shown both
 * by getLabel and toString. fromId turns a stored id back into one of the constants.
 */
package calmelio;

public final class StartupAction implements Labeled
{

    private StartupAction(String label, int id)
    {
        this.label = label;
        this.id = id;
    }


    public static StartupAction fromId(int id)
    {
        // Any id other than 1 or 2, including negative ones, falls back to DO_NOTHING.
        if (SHOW_WELCOME.getId() == id) {
            return SHOW_WELCOME;
        }
        if (OPEN_LAST_PROJECT.getId() == id) {
            return OPEN_LAST_PROJECT;
        } else {
            return DO_NOTHING;
        }
    }


    public final String getLabel()
    {
        return label;
    }


    public final String toString()
    {
        return label;
    }


    public final int getId()
    {
        return id;
    }

    public static final StartupAction DO_NOTHING = new StartupAction("Do nothing", 0);
    /**
     * The label is assembled from three parts into one string.
     */
    public static final StartupAction SHOW_WELCOME = new StartupAction(new StringBuffer().append("Show \"").append("Welcome to CalmeLio")
        .append("\"-dialog")
        .toString(), 1);

    public static final StartupAction OPEN_LAST_PROJECT = new StartupAction("Open last project", 2);
    private final String label;
    private final int id;
}
