package calmelio;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Maps symbolic names to branches in source control.
 * <p />
 * Also helps to derive the latest version for a tag.
 */
public final class BranchMap {

    /**
     * Creates a new map from tags.
     * @param tags a tag set
     * @return a mapping extracted from the given tag set
     */
    public static BranchMap fromTagSet(final TagSet tags) {
        // The pairs become a symbol-to-revision map. If a symbol repeats, the last pair wins.
        return new BranchMap(tags.getItems(), toMap(tags.getPairs()));
    }

    /** Swapped mapping of the branch entries of the {@link #symbols} map. */
    private final Map branchNames = CustomHashMap.newEqualityMap();

    /** A list of file revisions. */
    private final Collection entries;

    /** Naming map between symbolic names and revisions. */
    private final Map symbols;

    /**
     * Constructs a new map.
     * @param entries a set of file revisions
     * @param symbols the mapping between friendly and canonical names
     */
    private BranchMap(final Collection entries, final Map symbols) {
        Preconditions.requireNonNull(entries);
        Preconditions.requireNonNull(symbols);

        this.entries = entries;
        this.symbols = symbols;

        // remember branches
        final Set keys = symbols.keySet();
        for (final Iterator i = keys.iterator(); i.hasNext();) {
            final String key = (String) i.next();
            final String name = (String) symbols.get(key);
            // Only even-segment revisions are stored as branches, keyed by revision. Two symbols
            // on one revision leave only the last iterated.
            if (VersionUtil.hasEvenSegments(name)) {
                branchNames.put(name, key);
            }
        }
    }

    /**
     * Returns the latest version of the trunk.
     * @return the version
     */
    public final FileEntry latest() {
        FileEntry result = null;
        for (final Iterator i = entries.iterator(); i.hasNext();) {
            final FileEntry fe = (FileEntry) i.next();

            final String version = fe.getName();
            // Only revisions that hasOneDot accepts take part.
            if (!VersionUtil.hasOneDot(version)) {
                continue;
            }

            // Strictly greater, so among equal versions the first one in entries stays.
            result = (result == null || VersionUtil.compareVersions(version, result.getName()) > 0) ? fe : result;
        }

        return result;
    }

    /**
     * Returns the file entry that can be used for processing.
     * If the given name denotes a branch, the latest complete
     * branch will be returned. If there is no such entry in the
     * collection for this branch, the branch point will be returned.
     * @param name the branch or version to be derived
     * @return the file or <code>null</code> if no such entry exists
     */
    public final FileEntry find(final String name) {
        Preconditions.requireNonNull(name);

        // A name containing a dot is looked up as a revision, never as a symbol.
        if (VersionUtil.hasDot(name)) {
            return findExact(name);
        }

        // translate the symbol name to a revision
        final String prefix = (String) symbols.get(name);
        if (prefix == null) {
            return null;
        }

        // map branch point to version on entry and set branch
        if (VersionUtil.hasEvenSegments(prefix)) {
            // scan the entries for the most recent branch
            String bestName = null;
            FileEntry bestEntry = null;

            final String withDot = prefix + '.';
            for (final Iterator i = entries.iterator(); i.hasNext();) {
                final FileEntry fe = (FileEntry) i.next();
                final String suffix = digitSuffix(fe.getName(), withDot);
                // Keeps the entry with the numerically largest suffix.
                if (suffix != null && isGreaterRevision(suffix, bestName)) {
                    bestName = suffix;
                    bestEntry = fe;
                }
            }

            if (bestName != null) {
                return bestEntry;
            }

            // no candidate available - use branch point
            final int position = prefix.lastIndexOf('.');
            // Falls back to the branch point by dropping the last segment, for example "1.4.2"
            // becomes "1.4".
            return findExact(prefix.substring(0, position));
        }

        return findExact(prefix);
    }

    /**
     * Finds the nearest match for the given name.
     * @param name the version to derive
     * @return the version
     */
    public final FileEntry findNearest(final String name) {
        String bestName = null;
        FileEntry bestEntry = null;

        // scan the entries for the most recent branch
        final int position = name.lastIndexOf('.');
        // The name must contain a dot.
        Preconditions.check(position >= 0, "");
        final String prefix = name.substring(0, position + 1);
        final String exclusion = name.substring(position + 1);

        for (final Iterator i = entries.iterator(); i.hasNext();) {
            final FileEntry fe = (FileEntry) i.next();
            final String suffix = digitSuffix(fe.getName(), prefix);
            if (suffix != null && isGreaterRevision(suffix, bestName)) {
                if (VersionUtil.compareVersions(suffix, exclusion) < 0) {
                    bestName = suffix;
                    bestEntry = fe;
                }
            }
        }

        if (bestEntry != null) {
            return bestEntry;
        }

        // try further up the chain
        final int next = name.lastIndexOf('.', position - 1);
        if (next < 0) {
            return null;
        }

        return findExact(name.substring(0, next));
    }

    /**
     * Returns a readable name of the given branch.
     * @param branch the branch
     * @return the name
     */
    public final String branchName(final String branch) {
        // Revisions accepted by hasOneDot are reported as HEAD.
        if (VersionUtil.hasOneDot(branch)) {
            return "HEAD";
        }

        final int index = branch.lastIndexOf('.');
        // The revision must have a dot after the first character. The revision itself is the
        // failure message.
        Preconditions.check(index > 0, branch);

        final String prefix = branch.substring(0, index);
        final String result = (String) branchNames.get(prefix);

        return result == null ? "Unnamed branch" : result;
    }

    /**
     * Returns the file/version by exact name match.
     * @param name the full name of the entry to find
     * @return the entry or <code>null</code> if no such entry exists
     */
    public final FileEntry findExact(final String name) {
        for (final Iterator i = entries.iterator(); i.hasNext();) {
            final FileEntry fe = (FileEntry) i.next();
            // Exact, case-sensitive match. The first equal entry wins.
            if (fe.getName().equals(name)) {
                return fe;
            }
        }

        return null;
    }

    /**
     * Returns <code>true</code>, if the first version string is greater than the second.
     * @param one the first version string
     * @param two the second version string or <code>null</code>
     * @return <code>true</code>, if one is a greater version string
     */
    private static boolean isGreaterRevision(final String one, final String two) {
        if (two == null) {
            return true;
        }

        // Compares digit strings without parsing. The longer string is greater, and equal lengths
        // compare char by char, for example "10" > "9". This assumes no leading zeros.
        final int lengthDifference = one.length() - two.length();
        if (lengthDifference != 0) {
            return lengthDifference > 0 ? true : false;
        }

        for (int i = 0; i < one.length(); i++) {
            final char leftChar = one.charAt(i);
            final char rightChar = two.charAt(i);
            if (leftChar > rightChar) {
                return true;
            } else if (leftChar < rightChar) {
                return false;
            }
        }

        return false;
    }

    /**
     * Returns the numeric suffix of a string following the given prefix.
     * @param name the complete name
     * @param prefix the prefix to recognize
     * @return the suffix or <code>null</code> if the name doesn't consist of the prefix and digits only
     */
    private static String digitSuffix(final String name, final String prefix) {
        // The name must be strictly longer, so an empty suffix yields null.
        if (name.length() <= prefix.length()) {
            return null;
        }
        if (!name.startsWith(prefix)) {
            return null;
        }

        // Any non-digit fails. "1.2.4.3.1" under "1.2.4." returns null.
        for (int i = prefix.length(); i < name.length(); i++) {
            final char ch = name.charAt(i);
            if (ch < '0' || ch > '9') {
                return null;
            }
        }

        return name.substring(prefix.length());
    }

    /**
     * Converts the given list to a map.
     * @param source the source list
     * @return the mapping
     */
    private static Map toMap(final Collection source) {
        final Map result = new HashMap();
        for (final Iterator i = source.iterator(); i.hasNext();) {
            final StringPair pair = (StringPair) i.next();
            result.put(pair.getFirst(), pair.getSecond());
        }

        return result;
    }
}
