/*
 * Static helpers for reading an RCS log one line at a time. Predicates recognise separators, blank
 * lines and headers. Prefix extractors return the text after a fixed label, or null when the label
 * is absent. parseDate turns a timestamp in either of two layouts into a Date. parseRevision also
 * consumes the dashed line that follows a revision header from the caller's StringStack.
 */
package calmelio;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class RcsLogParser {
    private final static DateFormat slashFormat;
    private final static DateFormat isoFormat;
    
    static {
	slashFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	// Only the slash layout is pinned to GMT; the ISO layout takes its zone from the offset at the
	// end of the text.
	slashFormat.setTimeZone(TimeZoneUtil.getGmtZone());
	isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ZZZZZ");
    }
    
    private RcsLogParser() { super(); }

    public static boolean isSeparatorLine(String line) {
	// A null line is neither a separator nor blank, but the header and state checks below throw on
	// null.
	if (line == null) { return false; }
	return line.startsWith("=============") || line.startsWith("\t=============");
    }

    public static boolean isBlank(String line) {
	if (line == null) { return false; }
	return line.length() == 0;
    }

    public static boolean isTotalRevisionsLine(String line) {
	return line.startsWith("total revisions: ");
    }

    public static boolean isSymbolicNamesLine(String line) {
	return line.startsWith("symbolic names:");
    }

    public static boolean isDead(String state) {
	return state.equals("dead");
    }

    public static String parseRevision(final String line,
				       final StringStack r) {
	// Returns null and leaves the stack untouched unless this line has the label and the next line
	// is a dashed separator; only then is that separator popped.
	if (!line.startsWith("revision ")) { return null; }

	final String nextLine;
	// peek at the following line
	if ((nextLine = r.peek()) == null ||
	    !nextLine.startsWith("----------------------------")) {
	    // unable to drop the following line
	    return null;
	}

	// commit to dropping the line
	r.pop();
	
        // The revision runs up to the first tab after the label, or to the end of the line:
        // "revision 1.4\tmore" gives "1.4".
        int i = line.indexOf('\t', "revision ".length());
        if (i < 0) { i = line.length(); }

	return line.substring("revision ".length(), i);
    }

    public static String parseRcsFile(String line) {
	return extractValue(line, "RCS file: ", true);
    }

    public static String parseTabbedField(String line) {
	return extractValue(line, "\t", false);
    }
    
    public static String parseTabbedValue(String line) {
	return extractValue(line, "\t", false);
    }

    public static String parseBranches(String line) {
	return extractValue(line, "branches: ", false);
    }

    public static String parseDateLine(String line) {
	return extractValue(line, "date: ", false);
    }

    public static String parseKeywordSubstitution(String line) {
	return extractValue(line, "keyword substitution: ", true);
    }

    public static String parseDescription(String line) {
	return extractValue(line, "description:", false);
    }

    public static String parseHead(String line) {
	return extractValue(line, "head: ", true);
    }

    public static String parseBranch(String line) {
	return extractValue(line, "branch:", true);
    }

    public static String parseLocks(String line) {
	return extractValue(line, "locks: ", true);
    }

    public static String parseAccessList(String line) {
	return extractValue(line, "access list:", true);
    }

    public static String parseAuthor(String line) {
	return extractValue(line, "  author: ", false);
    }

    public static String parseState(String line) {
	return extractValue(line, "  state: ", false);
    }

    public static String parseLines(String line) {
	return extractValue(line, "  lines: ", false);
    }
    
    public static Date parseDate(String line) throws ParseException {
	try {
	    // The length selects the layout. A 19-character value matches the slash form. A
	    // 25-character value matches the ISO form ending in a five-character offset such as +0000.
	    // Any other length, or a NumberFormatException while parsing, ends in ParseException.
	    if (line.length() == 19) {
		return slashFormat.parse(line);
	    } else if (line.length() == 25) {
		return isoFormat.parse(line);
	    }
	}catch(NumberFormatException ex){}
	// invalid date format
	throw new ParseException("Could not parse date " + line, 0);
    }
    
    /**
     * Trimming applies only to the remainder after the prefix: "head: 1.5 " with trim gives "1.5".
     */
    private static String extractValue(String line, String prefix, boolean trim) {
	if (!line.startsWith(prefix)) { return null; }
	if (trim) {
	    return line.substring(prefix.length()).trim();
	}
        return line.substring(prefix.length());
    }
}
