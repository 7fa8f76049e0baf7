/*
 * Wraps abstract typed reads so that a CommandException is passed to logError and answered with
 * the caller's default instead of being thrown. Anything else a read throws propagates. Subclasses
 * supply the read methods and may override logError, which prints the message to standard error.
 */
package calmelio;

import java.util.Collection;

public abstract class SafePropertyReader {
	
	protected abstract String readString(String s) throws CvsException4;
	protected abstract Integer readInteger(String s) throws CvsException4;
	protected abstract Long readLong(String s) throws CvsException4;
	protected abstract Boolean readBoolean(String s) throws CvsException4;
	protected abstract Persistable readObject(String s, AppListener type) throws CvsException4;
	protected abstract Collection readCollection(String s, Acceptor type) throws CvsException4;

	public final String getString(String key, String defaultValue) throws CvsException4 {
		try {
		    return readString(key);
		} catch (CommandException ex) {
		    logError(ex);
		    return defaultValue;
		}
    }

	/**
	 * Boxed getters return the read value as is, null included; only an exception brings in the
	 * default.
	 */
	public final Boolean getBoxedBoolean(String key, Boolean defaultValue) throws CvsException4 {
		try {
		    return readBoolean(key);
		} catch (CommandException ex) {
		    logError(ex);
		    return defaultValue;
		}
    }

    /**
     * Primitive getters also use the default on null: when readBoolean gives null, getBoolean(key,
     * true) returns true, while getBoxedBoolean returns null.
     */
    public final boolean getBoolean(String key, boolean defaultValue) throws CvsException4 {
		try {
		    Boolean boolean1;
		    if ((boolean1 = readBoolean(key)) == null) {
				return defaultValue;
		    }
		    return boolean1.booleanValue();
		} catch (CommandException ex) {
		    logError(ex);
		    return defaultValue;
		}
    }

    public final Integer getBoxedInteger(String key, Integer defaultValue) throws CvsException4 {
		try {
		    return readInteger(key);
		} catch (CommandException ex) {
		    logError(ex);
		    return defaultValue;
		}
    }

    public final int getInt(String key, int defaultValue) throws CvsException4 {
		try {
		    Integer integer;
		    if ((integer = readInteger(key)) == null) {
				return defaultValue;
		    }
		    return integer.intValue();
		} catch (CommandException ex) {
		    logError(ex);
		    return defaultValue;
		}
    }

    public final Long getBoxedLong(String key, Long defaultValue) throws CvsException4 {
		try {
		    return readLong(key);
		} catch (CommandException ex) {
		    logError(ex);
		    return defaultValue;
		}
    }

    public final long getLong(String key, long defaultValue) throws CvsException4 {
		try {
		    Long long1;
		    if ((long1 = readLong(key)) == null) {
				return defaultValue;
		    }
		    return long1.longValue();
		} catch (CommandException ex) {
		    logError(ex);
		    return defaultValue;
		}
    }

    public final Persistable getObject(String key, Persistable defaultValue) throws CvsException4 {
		try {
		    return readObject(key, BasicTypes.OBJECT);
		} catch (CommandException ex) {
		    logError(ex);
		    return defaultValue;
		}
    }

    /**
     * Reads with REFERENCE instead of OBJECT and answers a CommandException with null, not
     * defaultValue.
     */
    public final Persistable getObjectOrNull(String key, Persistable defaultValue) throws CvsException4 {
		try {
		    return readObject(key, BasicTypes.REFERENCE);
		} catch (CommandException ex) {
		    logError(ex);
		    return null;
		}
    }

    /**
     * Fills the caller's collection in place and returns it. The read runs before clear, so a
     * failed read leaves old contents intact, and a null result leaves the collection empty. An
     * element refused by addAll becomes a CvsException4 naming the key.
     */
    public final Collection getCollection(String key, Collection collection, Acceptor accepter) throws CvsException4 {
		if (collection == null) {
		    throw new CvsException4(new StringBuffer().append("Collection for key '").append(key).append("' must not be null.").toString());
		}
		Collection collection1  = null;
		try {
		    collection1 = readCollection(key, accepter);
		} catch (CommandException ex) {
		    logError(ex);
		    return collection;
		}
		collection.clear();
		if (collection1  != null) {
			try {
			    collection.addAll(collection1);
			} catch (Exception exception) {
			    throw new CvsException4(new StringBuffer().append("Invalid type found for '").append(key).append("'.").toString());
			}
		}
		return collection;
    }

    protected void logError(CommandException ex) {
		String s = ex.getMessage();
		System.err.println(s);
    }

}
