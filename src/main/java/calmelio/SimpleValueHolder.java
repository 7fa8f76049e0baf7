/*
 * Holds one Revision, which getValue returns as last set, null before any set.
 */
package calmelio;

final class SimpleValueHolder implements ValueHolder
{
	private Revision value;
	
	@Override
        public final void setValue(Revision b)
	{
		value = b;
	}
					
	@Override
        public final Revision getValue()
	{
		return value;
	}
}
