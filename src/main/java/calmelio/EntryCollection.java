/*
 * Mirrors the phrases of a MasterPasswordStore as a list of CachedValue entries that settings
 * refer to by integer index. createFrom copies each stored phrase into a new entry owned by the
 * collection. updateFrom writes interactive entries back and removes store phrases whose ids are
 * no longer among the entries. write stores an entry's index, read finds it again, and
 * createDefault numbers new entries from nextId.
 */
package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Data model class for persisting sets of {@link calmelio.CachedValue}s. 
 */
final class EntryCollection implements PersistentSetting, Configurator {
  
  /**
   * read and findById search this list linearly and return the first CachedValue whose index
   * matches.
   */
  private final List entries;
  /**
   * Seeded from the store's next id, so entries made by createDefault are numbered after the
   * copied ones.
   */
  private int nextId;


  public static EntryCollection createFrom (MasterPasswordStore pwdStore, ErrorDisplay 
    err, ResultHandler3 context) 
    throws PasswordStoreCancelledException {
    EntryCollection result = new EntryCollection (pwdStore.getNextId());
    
    for (Iterator it = pwdStore.getPhraseIds().iterator(); it.hasNext();) {
      Integer pwdId = (Integer) it.next();
      CachedValue sdPwd = pwdStore.getPhrase (pwdId.intValue());
      
      if (sdPwd != null) {
        // A phrase without a value makes the store configure itself for that remote flag before
        // the value is copied below.
        if (sdPwd.getValue() == null) {
          pwdStore.configure (sdPwd.isRemote(), err, context);
        }

        // The copy keeps the stored index and remote flag, so read can later find it by that
        // index.
        CachedValue pwdEntry = new CachedValue (sdPwd.getIndex(), 
          sdPwd.isRemote(), result);
        pwdEntry.sendCommand (sdPwd.getValue(), sdPwd.isRemote(), err, context);
        result.entries.add (pwdEntry);
      }
    }

    return result;
  } // createFrom


  public static void updateFrom (MasterPasswordStore pwdStore, EntryCollection 
    pwdEntries, ErrorDisplay err, ResultHandler3 context) 
    throws PasswordStoreCancelledException {
    // Being a set, an index present twice in entries is written back only once.
    Set keptIds = new HashSet();

    for (Iterator it = pwdEntries.entries.iterator(); it.hasNext();) {
      CachedValue header = (CachedValue) it.next();
      keptIds.add (new Integer (header.getIndex()));
    }

    for (Iterator it = keptIds.iterator(); it.hasNext();) {
      Integer pwdId = (Integer) it.next();
      CachedValue pwdEntry = pwdEntries.findById (pwdId.intValue());
      
      // Only interactive entries push their value into the store; a missing store phrase is first
      // created under the same id.
      if (pwdEntry.isInteractive()) {
        CachedValue sdPwd = pwdStore.getPhrase (pwdId.intValue());

        if (sdPwd == null) {
          sdPwd = pwdStore.addPhrase (pwdId, pwdEntry.isRemote());
        }
        
        sdPwd.sendCommand (pwdEntry.getValue(), pwdEntry.isRemote(), err, context);
      }
    }

    // Example: store ids {1, 2, 3} with entries {1, 3} removes phrase 2.
    for (Iterator it = pwdStore.getPhraseIds().iterator(); it.hasNext();) {
      Integer pwdId = (Integer) it.next();
      
      if (!keptIds.contains (pwdId)) {
        pwdStore.removePhrase (pwdId);
      }
    }
  } // updateFrom


  private EntryCollection (int nextId) {
    this.nextId = nextId;
    this.entries = new ArrayList();
  }
  
  public final void configure (boolean remoteName, ErrorDisplay err, ResultHandler3 
    context) {
    // No-op
  }

  
  public final RepositoryOperations createDefault() {
    // Post-increment: with nextId 5 the entry gets 5 and nextId becomes 6.
    int id = nextId++;
    CachedValue entry = new CachedValue (id, false, this);
    entries.add (entry);
    return entry;
  }

  
  public final void write (SettingsWriter writer, String key, RepositoryOperations
    objekt) {
    CachedValue entry = (CachedValue) objekt;
    
    // A null reference is written as a null integer, which read turns back into null.
    if (entry == null) {
      writer.writeInt (key, (Integer) null);
    } else {
      writer.writeInt (key, entry.getIndex());
    }
  }

  
  public final RepositoryOperations read (SafePropertyReader container, String 
    name) throws CvsException4 {
    Integer id = container.getBoxedInteger (name, null);

    if (id == null) {
      return null;
    }
    
    for (Iterator it = entries.iterator(); it.hasNext();) {
      CachedValue entry = (CachedValue) it.next();
      
      if (entry.getIndex() == id.intValue()) {
        return entry;
      }
    }
    
    return null;
  }// read


  /**
   * Returns null when no index matches; updateFrom passes only indices taken from entries, so
   * there it finds one.
   */
  private CachedValue findById (int id) {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      CachedValue entry = (CachedValue) it.next();
      
      if (entry.getIndex() == id) {
        return entry;
      }
    }
    
    return null;
  }// findById
} // EntryCollection
