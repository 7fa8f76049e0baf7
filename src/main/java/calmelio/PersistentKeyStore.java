/*
 * Persists passphrase entries as integer indexes into a MasterPasswordStore. It forwards entry
 * lookup, copying, master-password change and password removal to the store and its helpers.
 * Writing stores an entry's index under a setting name, and reading turns that index back into an
 * entry. Between beginTracking and commit, the indexes of remote entries that are written are
 * collected and handed to the store's save.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.NoSuchPaddingException;

public final class PersistentKeyStore implements PersistentSetting {

    private final MasterPasswordStore store;
    private final ReportFormatter formatter;
    /**
     * Null until beginTracking is called; commit passes it to store.save as it stands, so without
     * beginTracking save receives null.
     */
    private Set pendingIds;

    public static PersistentKeyStore open(File file, ReportFormatter formatter)
        throws IOException {
        return new PersistentKeyStore(MasterPasswordStore
            .load(file, formatter), formatter);
    }

    /**
     * Builds the store through MasterPasswordStore.create instead of load and, unlike open,
     * declares no IOException.
     */
    public static PersistentKeyStore openReadOnly(
        File file,
        ReportFormatter formatter) {
        return new PersistentKeyStore(MasterPasswordStore
            .create(file, formatter), formatter);
    }

    private PersistentKeyStore(
        MasterPasswordStore store,
        ReportFormatter formatter) {
        this.store = store;
        this.formatter = formatter;
    }

    public final RepositoryOperations createDefault() {
        return store.createPhrase();
    }

    public final void write(
        SettingsWriter writer,
        String name,
        RepositoryOperations value) {
        CachedValue code;

        // value must be a CachedValue or null; anything else throws ClassCastException.
        code = (CachedValue) value;
        if (code == null) {
            // A null value writes a null integer under name, which read turns back into null.
            writer.writeInt(name, (Integer) null);
            return;
        }
        // Only remote entries are recorded, and only while tracking; the set keeps each index once
        // even if it is written twice.
        if ((pendingIds != null) && code.isRemote()) {
            pendingIds.add(new Integer(code.getIndex()));
        }
        writer.writeInt(name, code.getIndex());
    }

    public final RepositoryOperations read(
        SafePropertyReader reader,
        String name)
        throws CvsException4 {
        Integer index;

        // A missing key yields null; otherwise store.getPhrase resolves the stored index.
        index = reader.getBoxedInteger(name, null);
        if (index == null) {
            return null;
        }
        return this.store.getPhrase(index.intValue());
    }

    public final void beginTracking() {
        pendingIds = new HashSet();
    }

    public final void commit()
        throws IOException,
        InvalidAlgorithmParameterException,
        InvalidKeyException,
        NoSuchAlgorithmException,
        InvalidKeySpecException,
        NoSuchPaddingException {
        store.save(pendingIds);
    }

    public final EntryCollection lookup(
        ErrorDisplay dialogFactory,
        ResultHandler3 context)
        throws PasswordStoreCancelledException {
        return EntryCollection
            .createFrom(store, dialogFactory, context);
    }

    public final void copyFrom(
        PersistentSetting indexedCodes,
        ErrorDisplay dialogFactory,
        ResultHandler3 context)
        throws PasswordStoreCancelledException {
        // indexedCodes must be an EntryCollection, such as one returned by lookup, or the cast
        // fails.
        EntryCollection.updateFrom(
            this.store,
            (EntryCollection) indexedCodes,
            dialogFactory,
            context);
    }

    public final SmartAction createAction(
        ErrorDisplay dialogFactory,
        ResultHandler3 context) {
        return new ChangeMasterPasswordAction(
            this.store,
            dialogFactory,
            context);
    }

    public final void remove(ErrorDisplay dialogFactory, ResultHandler3 context)
        throws PasswordStoreCancelledException {
        String oldPassword;

        // Asks for the old password before checking whether one is needed, then rewrites the store
        // without a password. Failures of either kind surface as PasswordStoreCancelledException.
        oldPassword = this.formatter.render(
            this.store,
            dialogFactory,
            context);
        try {
            if (!store.needsPassword()) {
                return;
            }
            store.changePassword(oldPassword, "");
        } catch (GeneralSecurityException err) {
            throw new PasswordStoreCancelledException();
        } catch (IOException eIn) {
            throw new PasswordStoreCancelledException();
        }
    }
}
