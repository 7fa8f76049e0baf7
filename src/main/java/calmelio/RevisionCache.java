package calmelio;

import java.util.Iterator;

/**
 * A working copy of a Persistable for editing: getResult returns the copy, and commit writes the
 * edited state back into the original objects (objects added while editing are created anew,
 * through the codec given to commit, else the copy's codec).
 */
public final class RevisionCache
{
    private final ObjectNameCodec codec;
    /** Each object of the copy mapped to the original it was copied from. */
    private final KeyWrappingMap originals = new KeyWrappingMap();
    private final Persistable result;

    public RevisionCache(Persistable original, ObjectNameCodec codec)
    {
        this.codec = codec;
        try
        {
            result = new RefreshableSettings(original, originals, codec).cloneInstance();
        }
        catch (CvsException4 ex)
        {
            throw new FatalError(ex);
        }
    }

    public Persistable getResult()
    {
        return result;
    }

    /**
     * Returns the copy of an original object, or null if it was not copied.
     */
    public Persistable getCopy(Persistable original)
    {
        for (Iterator i = originals.keys().iterator(); i.hasNext(); )
        {
            final Object copy = i.next();
            if (originals.get(copy) == original)
            {
                return (Persistable) copy;
            }
        }
        return null;
    }

    /**
     * Returns the original of a copied object, or null.
     */
    public Persistable findKey(Persistable copy)
    {
        return (Persistable) originals.get(copy);
    }

    public void commit()
    {
        commit(codec);
    }

    public void commit(ObjectNameCodec targetCodec)
    {
        try
        {
            new RepositoryDirectory(result, targetCodec, originals).cloneInstance();
        }
        catch (CvsException4 ex)
        {
            throw new FatalError(ex);
        }
    }
}
