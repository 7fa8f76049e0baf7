/*
 * Orders LabeledValue objects by the natural compareTo order of their labels; any other argument
 * type fails the cast.
 */
package calmelio;

import java.util.Comparator;

final class OtNameComparator implements Comparator
{
	public final int compare( Object v1, Object v2 )
    {
        final LabeledValue e1 = (LabeledValue)v1;
		final LabeledValue e2 = (LabeledValue)v2;
		return e1.getLabel().compareTo( e2.getLabel() );
    }
}
