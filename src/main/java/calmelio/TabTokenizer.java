package calmelio;

/**
 * Splits a line at tab characters. Empty fields between two tabs are returned as empty strings.
 */
final class TabTokenizer {

    private final String line;
    private int position;

    public TabTokenizer(String line) {
        this.line = line;
    }

    /**
     * Returns the next field, or null when the line has no more fields.
     */
    public String nextToken() {
        if (position > line.length()) {
            return null;
        }
        int tab = line.indexOf('\t', position);
        if (tab < 0) {
            tab = line.length();
        }
        String token = line.substring(position, tab);
        position = tab + 1;
        return token;
    }
}
