package calmelio;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.sf.retrotranslator.runtime.java.lang._String;

/**
 * Helper class for expanding variables in strings in the
 * form of <code>${variable}</code>.
 *
 */
public final class VariableExpander {

    /**
     * Wraps a variable in the syntax expected by this class: <code>${<i>name</i>}</code>.
     */
    public static String wrapVariable(final String variableName) {
        // For example, "user" becomes "${user}".
        return new StringBuffer().append("${").append(variableName).append("}").toString();
    }

    /**
     * Returns true if the text contains the specified variable,
     * {@code false} otherwise (no exact grammatic checking is done).
     */
    public static boolean containsVariable(final String text, final String variable) {
        final String wrapped = wrapVariable(variable);
        // This is a plain substring search, so the variable also matches inside larger or
        // malformed text.
        if (text.indexOf(wrapped) >= 0) return true;
        else return false;
    }

    /**
     * Converts a set of properties into a variable {@code Map}.
     */
    public static Map toVariableMap(Properties props) {
        final Map result = new HashMap();
        // Only String keys with a non-null getProperty value are copied; other entries are
        // skipped.
        for (Iterator iter = props.keySet().iterator(); iter.hasNext();) {
            final Object key = iter.next();
            final String name;
            final String value;
            if (key instanceof String && (value = props.getProperty(name = (String) key)) != null) {
                result.put(name, value);
            }
        }
        return result;
    }

    /**
     * Expands the variables in a string and returns the expanded text.
     * Each variable must be defined in the <code>variableValues</code>.
     *
     * @throws ParseException if the string contains an unknown variable.
     */
    public static String expand(String text, Map variableValues) throws ParseException {
        // A ParseException is rethrown unchanged through sneakyThrow, as is any other Throwable,
        // such as one caused by null text.
        try {
            final StringBuffer result = new StringBuffer(text.length());
            int start = 0;
            int variableStart = text.indexOf("${", start);
            while (variableStart >= 0) {
                final String name;
                final String value;
                if (start < variableStart) {
                    result.append(text.substring(start, variableStart));
                }
                final int variableEnd;
                // The first "}" after "${" closes the expression.
                if ((variableEnd = text.indexOf("}", variableStart + "${".length())) < 0) {
                    throw new ParseException(new StringBuffer().append("Variable expression '")
                            .append(text.substring(variableStart))
                            .append("' not finished!").toString(), variableStart);
                }
                // The position in the string after the variable expression
                start = variableEnd + "}".length();
                // A name still containing "${" means nesting: "${a${b}}" yields the name "a${b"
                // and is rejected.
                if (_String.contains(name = text.substring(variableStart + "${".length(), variableEnd), "${")) {
                    throw new ParseException("Nested variables are not supported!", variableStart);
                } else if ((value = (String) variableValues.get(name)) != null) {
                    result.append(value);
                } else {
                    throw new ParseException(new StringBuffer().append("Unknown variable '").append(name).append("'!").toString(), variableStart);
                }
                variableStart = text.indexOf("${", start);
            }
            if (start < text.length()) result.append(text.substring(start));
            return result.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Creates a new expander without any values or lists.
     */
    public VariableExpander() {
    }

    /**
     * Creates a new expander initialized with values taken 
     * from a {@code Map}.
     */
    public VariableExpander(Map initialValues) {
        // Field initializers run before this body, so both maps exist here even though they are
        // declared below.
        putValues(initialValues);

    }

    /**
     * A name lives in at most one of these maps: putValues removes it from lists, and putLists
     * removes it from values.
     */
    private final Map values = new HashMap();
    private final Map lists = new HashMap();

    /**
     * Updates the values from a map without removing existing mappings.
     */
    private void putValues(final Map values2) {
        for (Iterator iter = values2.keySet().iterator(); iter.hasNext();) {
            final String key = (String) iter.next();
            final String value = (String) values2.get(key);
            // Null names or values fail here, and entries stored earlier in the loop stay stored.
            Preconditions.requireNonNull((Object) key);
            Preconditions.requireNonNull((Object) value);
            this.values.put(key, value);
            this.lists.remove(key);
        }
    }

    /**
     * Updates the lists from a {@code Map}.
     *
     * @param listEntries entries to be added to the list of list-backed variables.
     */
    public final void putLists(final Map listEntries) {
        for (Iterator iter = listEntries.keySet().iterator(); iter.hasNext();) {
            final String name = (String) iter.next();
            final List list = (List) listEntries.get(name);
            Preconditions.requireNonNull((Object) name);
            Preconditions.requireNonNull(list);
            // Empty lists are rejected. A copy is stored, so later changes to the caller's list
            // are not seen.
            Preconditions.check(list.size() > 0, "");
            this.values.remove(name);
            this.lists.put(name, new ArrayList(list));
        }
    }

    /**
     * Splits a space-separated list of arguments only if the individual argument
     * has not been enclosed in quotes.
     *
     * @param arguments string containing a number of arguments, each of which either starting and
     *                  ending with a quote or not.
     * @return list of argument strings, whose quotes have been stripped if they
     *         enclosed them.
     */
    public final List splitArguments(final String arguments) throws ParseException {
        // A quote followed by anything other than a quote ends the current token and toggles
        // quoting; that next character is kept unless it is a space. A doubled quote yields one
        // literal quote. For example, a "b c" d gives [a, b c, d].
        Preconditions.requireNonNull((Object) arguments);
        final ArrayList result = new ArrayList();
        boolean insideQuotes = false;
        boolean quoteSeen = false;
        final StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < arguments.length(); i++) {
            final char ch = arguments.charAt(i);
            if (quoteSeen) {
                quoteSeen = false;
                if (ch != '"') {
                    flushToken(buffer, result);
                    insideQuotes = (insideQuotes) ? false : true;
                }
                if (ch != ' ') buffer.append(ch);
            } else {
                if (ch == '"') {
                    quoteSeen = true;
                } else if (ch != ' ' || insideQuotes) {
                    buffer.append(ch);
                } else {
                    flushToken(buffer, result);
                }
            }
        }
        flushToken(buffer, result);
        return result;
    }

    /**
     * Processes the completed buffer and adds the token to the result, replacing
     * a variable that makes up the whole token by its value or list.
     *
     * @param buffer the buffer for collecting the token's content.
     * @param result the result list to add the processed token to.
     */
    private void flushToken(final StringBuffer buffer, final List result) throws ParseException {
        // Empty buffers add nothing, so repeated spaces produce no empty arguments.
        if (buffer.length() == 0) return;
        final String token = buffer.toString();

        final int leftAt;
        final int rightAt;
        // ${VAR} has to occupy the whole string to be replaced directly
        boolean done = false;
        // The non-short-circuit | guarantees both indices are assigned before they are used below.
        if ((leftAt = token.lastIndexOf("${")) >= 0 | (rightAt = token.indexOf("}")) >= 0) {
            // A token is replaced directly only when its only "${" is at position 0 and its first
            // "}" is the last character. Otherwise it goes through expand.
            if (leftAt != 0) {
            } else if (rightAt != token.length() - "}".length()) {
            } else {
                //Now check whether we have a list or a single variable to deal with
                final String name = token.substring("${".length(), rightAt);
                final String value;

                if ((value = (String) this.values.get(name)) != null) {
                    // Values take precedence over lists. A list variable expands into one argument
                    // per element.
                    result.add(value);
                    done = true;
                } else {
                    final List variableValues;
                    if ((variableValues = (List) this.lists.get(name)) != null) {
                        result.addAll(variableValues);
                        done = true;
                    } else {
                        throw new ParseException(new StringBuffer().append("Unknown variable '").append(name).append("'!").toString(), 0);
                    }
                }
            }
        } else {
            // no embedded variables, so we just add the normal text
            result.add(token);
            done = true;
        }
        if (!done) {
            // expand consults only values, so a list variable inside a larger token is reported as
            // unknown.
            result.add(expand(token, values));
        }
        // Not reached when a ParseException is thrown.
        buffer.setLength(0);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the checked exception passes through undeclared.
        // The return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
