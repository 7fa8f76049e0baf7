package calmelio;

/**
 * Joins the pieces of tagged ("MT") server output into whole lines. "text", "fname" and other
 * tags add their data to the line, "newline" ends it, and "+tag"/"-tag" markers add nothing.
 */
public final class LineBuffer {

    private final StringBuffer line = new StringBuffer();

    /**
     * Takes the rest of one MT response ("tagname data") and returns the finished line when it is
     * "newline", else null.
     */
    public String handleLine(String tagged) {
        if (tagged.equals("newline")) {
            return take();
        }
        if (tagged.startsWith("+") || tagged.startsWith("-")) {
            return null;
        }
        int space = tagged.indexOf(' ');
        if (space >= 0) {
            line.append(tagged.substring(space + 1));
        }
        return null;
    }

    /**
     * Returns the unfinished line, or null when nothing is pending.
     */
    public String flush() {
        return line.length() > 0 ? take() : null;
    }

    private String take() {
        String text = line.toString();
        line.setLength(0);
        return text;
    }
}
