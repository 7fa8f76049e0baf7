package calmelio;

/**
 * Names the objects of one document while it is written: the class name comes from the codec, and
 * each object gets an id that its object element and every reference to it carry.
 */
final class ObjectReferenceWriter
{
    private final ObjectNameCodec codec;
    /** Object to id, for every object written or referenced. */
    private final KeyWrappingMap ids = new KeyWrappingMap();
    /** The objects written in full. */
    private final KeyWrappingMap written = new KeyWrappingMap();
    private int lastId;

    ObjectReferenceWriter(ObjectNameCodec codec)
    {
        this.codec = Preconditions.requireNonNull(codec);
    }

    /**
     * A class the codec cannot name throws its CvsException4, undeclared.
     */
    String classReference(Persistable value)
    {
        try
        {
            return codec.nameOf(value);
        }
        catch (CvsException4 ex)
        {
            throw ObjectReferenceWriter.<RuntimeException>throwUnchecked(ex);
        }
    }

    /**
     * Returns the id of an object written in full; writing the same object twice throws a
     * XmlWriteException, undeclared.
     */
    String writeId(Persistable value)
    {
        if (written.get(value) != null)
        {
            throw ObjectReferenceWriter.<RuntimeException>throwUnchecked(
                new XmlWriteException("Object '" + value + "' has been written twice."));
        }
        written.put(value, Boolean.TRUE);
        return referenceFor(value);
    }

    String referenceFor(Persistable value)
    {
        String id = (String) ids.get(value);
        if (id == null)
        {
            id = String.valueOf(++lastId);
            ids.put(value, id);
        }
        return id;
    }

    /**
     * Fails if an object was referenced but never written in full, as the reference could not be
     * read back.
     */
    void verifyNoReferenceOnly(Persistable root) throws XmlWriteException
    {
        for (java.util.Iterator i = ids.keys().iterator(); i.hasNext(); )
        {
            final Object value = i.next();
            if (written.get(value) == null)
            {
                throw new XmlWriteException("Object '" + value + "' is referenced in '" + root + "' but not written.");
            }
        }
    }

    /**
     * The cast to T is unchecked and erased, so the checked exception passes through.
     */
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
