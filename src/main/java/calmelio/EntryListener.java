/*
 * Callbacks fired when a BooleanListener entry is added or removed.
 */
package calmelio;

public abstract interface EntryListener
{
    public abstract void entryAdded(BooleanListener listener);

    public abstract void entryRemoved(BooleanListener listener);
}
