/*
 * Wraps another provider and narrows each change it reports. Characters that match at the start,
 * and then at the end, of both ranges are removed, so each change covers only the differing text.
 * Ranges are inclusive on both ends and index into the left and right strings.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TrimmingDiffer
    implements FileListProvider
{

    public TrimmingDiffer(FileListProvider delegate)
    {
        this.delegate = delegate;
    }


    public final Authenticator getRoot()
    {
        return delegate.getRoot();
    }


    public final List listEntries(String left, String right, Checkable options)
        throws DiffException
    {
        List changes = delegate.listEntries(left, right, options);
        List trimmed = new ArrayList(changes.size());
        for (Iterator recordIter = changes.iterator(); recordIter.hasNext();) {
            DiffChange change = (DiffChange)recordIter.next();
            int leftStart = change.getLeftStart();
            int leftEnd = change.getLeftEnd();
            int rightStart = change.getRightStart();
            int rightEnd = change.getRightEnd();
            // drop equal characters at the start and the end of the change
            for (; leftStart <= leftEnd && rightStart <= rightEnd && left.charAt(leftStart) == right.charAt(rightStart); rightStart++) {
                leftStart++;
            }

            // Both guards stop once either range is used up, so a start may end up one past its
            // end, marking an empty side.
            for (; leftStart <= leftEnd && rightStart <= rightEnd && left.charAt(leftEnd) == right.charAt(rightEnd);) {
                leftEnd--;
                rightEnd--;
            }

            trimmed.add(new DiffChange(leftStart, leftEnd, rightStart, rightEnd));
        }

        return trimmed;
    }

    private final FileListProvider delegate;
}
