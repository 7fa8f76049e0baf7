package calmelio;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A line reader that can trim lines and leave out blank lines and comment lines.
 */
final class FilteringReader extends BufferedReader {

    private String commentPrefix;
    private boolean skipBlankLines;
    private boolean trimLines;

    FilteringReader(Reader in) {
        super(in);
    }

    public final void setCommentPrefix(String prefix) {
        this.commentPrefix = prefix;
    }

    public final void setSkipBlankLines(boolean skip) {
        this.skipBlankLines = skip;
    }

    public final void setTrimLines(boolean trim) {
        this.trimLines = trim;
    }

    /**
     * Comment lines are recognised after trimming; a blank line is one that is empty after
     * trimming.
     */
    public String readLine() throws IOException {
        for (String line = super.readLine(); line != null; line = super.readLine()) {
            if (trimLines) {
                line = line.trim();
            }
            if (commentPrefix != null && line.trim().startsWith(commentPrefix)) {
                continue;
            }
            if (skipBlankLines && line.trim().length() == 0) {
                continue;
            }
            return line;
        }
        return null;
    }
}
