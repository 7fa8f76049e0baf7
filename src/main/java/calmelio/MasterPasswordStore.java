/*
 * Keeps numbered secret phrases in one file made of a plain header and a password-encrypted
 * section, and unlocks that section on the Swing event thread. The header holds a leading long,
 * the next free id, the phrase count, each id with a non-empty flag, and the magic constant; the
 * encrypted section repeats the magic constant, then each id with its text, then zero padding.
 * load reads only the header, configure or unlockInteractively decrypt the texts into the shared
 * phrases list, and save, setPassword and changePassword write both parts back. unlocked and
 * password record whether, and with which password, the encrypted part has been read.
 */
package calmelio;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.swing.SwingUtilities;

final class MasterPasswordStore
implements Configurator {
  private static final Logger2 log =
      ProviderRegistry.lookup("sc.password");
  /**
   * The store file; save, setPassword and changePassword replace it, and a failed unlock renames
   * it with a ".corrupt" suffix.
   */
  private final File file;
  /**
   * CachedValue entries with unique ids; loadPhrases fills in their texts, so a phrase created
   * before unlocking gets its text only if its id is in the file.
   */
  private final List phrases;
  private final ReportFormatter callback;
  /**
   * Held while the event thread shows the password dialog; other threads wait on it in
   * unlockInteractively.
   */
  private final LockCounter lock;
  /**
   * True once the encrypted section was read or a new password was chosen; save uses it to decide
   * whether it may write the encrypted section itself.
   */
  private boolean unlocked;
  private String password;
  /**
   * Never lower than the highest id used plus one, so createPhrase cannot reuse an id.
   */
  private int nextId;
  /**
   * Set from outside through setError and read by a thread that waited for the event thread's
   * unlock.
   */
  private Throwable error;

  public static MasterPasswordStore create(
      File file, ReportFormatter callback) {
    return new MasterPasswordStore(file, callback);
  }

  /**
   * A missing file gives an empty store with nextId 0; otherwise only the header is read, so
   * phrase texts stay unset until the store is unlocked.
   */
  public static MasterPasswordStore load(
      File file, ReportFormatter callback) throws IOException {
    MasterPasswordStore store = MasterPasswordStore.create(file, callback);
    if (file.isFile()) {
      InputStream in = new FileInputStream(file);
      try {
        InputStream in2 = new DelegatingInputStream(in);
        store.nextId = MasterPasswordStore.readPhrases(in2, store.phrases, store);
      } finally {
        in.close();
      }
      log.debug("Read " + store.phrases.size() + " phrases from plain-text part.");
    }
    return store;
  }

  private MasterPasswordStore(File file, ReportFormatter callback) {
    this.phrases = new ArrayList();
    Preconditions.requireNonNull(file);
    Preconditions.requireNonNull(callback);
    this.file = file;
    this.callback = callback;
    this.lock = new LockCounter();
  }

  /**
   * Locking does nothing. Without an error display or context, only an unlock with no password is
   * tried, and any failure leaves the store locked instead of failing the call.
   */
  public final void configure(boolean unlocking, ErrorDisplay showError, ResultHandler3 ctx)
      throws PasswordStoreCancelledException {
    if (!unlocking) {
      return;
    }
    if (showError == null || ctx == null) {
      try {
        this.unlocked = MasterPasswordStore.loadPhrases(null, this.file, this.phrases);
      } catch (Exception ex) {
        // ignore - can not acquire password similar to not unlocking
      }
      return;
    }
    this.unlockInteractively(showError, ctx);
  }

  public final File getFile() {
    return this.file;
  }

  /**
   * Builds a new set on each call; addPhrase uses it to reject duplicate ids.
   */
  public final Set getPhraseIds() {
    HashSet set = new HashSet();
    Iterator iterator = this.phrases.iterator();
    while (iterator.hasNext()) {
      CachedValue phrase = (CachedValue) iterator.next();
      set.add(new Integer(phrase.getIndex()));
    }
    return set;
  }

  public final int getNextId() {
    return this.nextId;
  }

  public final CachedValue createPhrase() {
    return this.addPhrase(null, false);
  }

  public final CachedValue getPhrase(int id) {
    CachedValue phrase;
    Iterator iterator = this.phrases.iterator();
    while (iterator.hasNext()) {
      phrase = (CachedValue) iterator.next();
      if (phrase.getIndex() != id) continue;
      return phrase;
    }
    return null;
  }

  /**
   * Iterates over a copy so that removing from phrases does not disturb the iterator; only the
   * first phrase with the id is removed.
   */
  public final void removePhrase(int id) {
    Iterator iterator = new ArrayList(this.phrases).iterator();
    while (iterator.hasNext()) {
      CachedValue phrase = (CachedValue) iterator.next();
      if (phrase.getIndex() != id) continue;
      this.phrases.remove(phrase);
      return;
    }
  }

  /**
   * A null id takes nextId. Then nextId is raised past the id: with nextId 3, addPhrase(7) gives
   * nextId 8, and a following createPhrase uses id 8 and leaves nextId at 9.
   */
  public final CachedValue addPhrase(Integer id, boolean markRemote) {
    id = id != null ? id.intValue() : this.nextId;
    // update next id
    this.nextId = Math.max(this.nextId, id + 1);
    boolean check = !this.getPhraseIds().contains(new Integer(id));
    Preconditions.check(check, "");
    // creates result
    CachedValue phrase = new CachedValue(id, markRemote, this);
    this.phrases.add(phrase);
    return phrase;
  }

  /**
   * Writes only phrases that are remote and whose ids are in phraseIds. The new content goes to a
   * temporary file in the same folder, which replaces the store file only after it was closed.
   */
  public final void save(Set phraseIds) throws IOException,
      InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException {
    List remotePhrases = new ArrayList();
    Iterator iterator = this.phrases.iterator();
    while (iterator.hasNext()) {
      CachedValue phrase = (CachedValue) iterator.next();
      boolean cond =
             phrase.isRemote()
          && phraseIds.contains(new Integer(phrase.getIndex()));
      if (!cond) continue;
      remotePhrases.add(phrase);
    }
    String message = "Writing " + remotePhrases.size() + " phrases.";
    log.debug(message);
    File temp =
        File.createTempFile(
            this.file.getName(),
            "backup",
            this.file.getParentFile());
    OutputStream out = new FileOutputStream(temp);
    try {
      OutputStream out2 = new NonClosingOutputStream(out);
      // A locked store cannot encrypt new texts, so it keeps the phrase list of the file on disk
      // and copies the encrypted bytes unchanged; only nextId comes from memory.
      boolean locked = !this.unlocked;
      // a locked store keeps the header that matches its encrypted section
      List headerPhrases =
          locked ? MasterPasswordStore.load(this.file, this.callback).phrases : remotePhrases;
      MasterPasswordStore.writePhrases(out2, this.nextId, headerPhrases);
      if (locked) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        MasterPasswordStore.copyFileCounting(this.file, buffer);
        out.write(buffer.toByteArray());
      } else {
        out2 = new NonClosingOutputStream(out);
        MasterPasswordStore.writeEncrypted(out2, this.password, remotePhrases);
      }
    } finally {
      out.close();
    }
    this.file.delete();
    FileUtils.renameFile(temp, this.file);
  }

  /**
   * Reads into a throw-away list, so the loaded phrases are not changed; false means the magic
   * constant did not match after decryption.
   */
  public final boolean checkPassword(String password) throws IOException,
      InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException {
    ArrayList phrases = new ArrayList();
    return MasterPasswordStore.loadPhrases(password, this.file, phrases);
  }

  /**
   * Building the cipher first means a password that cannot become a key fails before any cached
   * text is cleared or the file is overwritten.
   */
  public final void setPassword(String password) throws IOException,
      InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException {
    MasterPasswordStore.createCipher(password, Cipher.ENCRYPT_MODE);
    // clear cached values
    Iterator iterator = this.phrases.iterator();
    while (iterator.hasNext()) {
      CachedValue phrase = (CachedValue) iterator.next();
      // The old texts cannot be read with the new password, so every cached value is dropped and
      // the phrase is marked not clean.
      phrase.setValue(null);
      phrase.markClean(false);
    }
    // remember new password
    this.unlocked = true;
    // A blank password is stored as null, which createCipher turns into an empty key, the same as
    // reading without a password.
    this.password = StringUtils.trimToNull(password);
    // writes empty store
    OutputStream out = new FileOutputStream(this.file);
    try {
      OutputStream out2 = new NonClosingOutputStream(out);
      MasterPasswordStore.writePhrases(out2, this.nextId, Collections.EMPTY_LIST);
      MasterPasswordStore.writeEncrypted(out2, this.password, Collections.EMPTY_LIST);
    } finally {
      out.close();
    }
  }

  public final void changePassword(String oldPassword, String newPassword)
      throws IOException, InvalidAlgorithmParameterException,
      InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException {
    // Checks that the new password can become a key before the old file is read or written.
    MasterPasswordStore.createCipher(newPassword, Cipher.ENCRYPT_MODE);
    Preconditions.requireNonNull(oldPassword);
    Preconditions.requireNonNull(newPassword);
    // loads everything first
    boolean loaded = MasterPasswordStore.loadPhrases(oldPassword, this.file, this.phrases);
    if (!loaded) {
      return;
    }
    // remember new password
    this.unlocked = true;
    this.password = StringUtils.trimToNull(newPassword);
    // writes once
    OutputStream out = new FileOutputStream(this.file);
    try {
      OutputStream out2 = new NonClosingOutputStream(out);
      MasterPasswordStore.writePhrases(out2, this.nextId, this.phrases);
      MasterPasswordStore.writeEncrypted(out2, this.password, this.phrases);
    } finally {
      out.close();
    }
  }

  /**
   * True as soon as anything was unlocked, written or numbered, even when the file is missing.
   */
  public final boolean exists() {
    boolean exists =
        this.unlocked || this.file.isFile() || this.nextId > 0;
    return exists;
  }

  /**
   * An unlocked, missing or never-numbered store needs a password only if one is set. Otherwise
   * the file is tried without a password, and a mismatching magic constant means one is needed.
   */
  public final boolean needsPassword() throws IOException,
      InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException {
    boolean unlockedOrEmpty =
            this.unlocked
        || !this.file.isFile()
        || this.nextId == 0;
    if (unlockedOrEmpty) {
      boolean hasPassword = this.password != null;
      if (hasPassword) {
        return true;
      }
      return false;
    }
    boolean unreadableWithoutPassword =
        !MasterPasswordStore.loadPhrases(null, this.file, new ArrayList());
    if (unreadableWithoutPassword) {
      return true;
    }
    return false;
  }

  public static void verifyPassword(String password)
      throws InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException {
    MasterPasswordStore.createCipher(password, Cipher.ENCRYPT_MODE);
  }

  /**
   * Unlocks the password store, prompting for the password in the event thread
   * if required.
   */
  private void unlockInteractively(
      ErrorDisplay showError, ResultHandler3 ctx) throws PasswordStoreCancelledException {
    // Fast exit for an already unlocked store without taking the dialog lock.
    synchronized (this) {
      if (this.unlocked) {
        return;
      }
    }
    // acquire interlock
    if (SwingUtilities.isEventDispatchThread()) {
      // acquire password in event thread
      synchronized (this.lock) {
        // A second request on the event thread, for example from code run while the dialog is
        // showing, returns at once instead of opening another dialog.
        if (this.lock.isLocked()) {
          return;
        }
        this.lock.lock();
      }
      try {
        // assert unlocking in event thread
        EdtUtils.assertEventThread();
        // Checked again because an earlier holder of the lock may have unlocked the store
        // meanwhile.
        if (this.unlocked) {
          // done
          return;
        }
        try {
          boolean encrypted =
              MasterPasswordStore.isEncrypted(this.file);
          // A file with no bytes after its header, or no file at all, has nothing to decrypt, so
          // the user sets a new password instead of entering an existing one.
          if (!encrypted) {
            // show dialog
            this.password =
                StringUtils.trimToNull(
                    this.callback.renderSummary(this, showError, ctx));
            // check password!
            MasterPasswordStore.createCipher(this.password, Cipher.ENCRYPT_MODE);
            this.unlocked = true;
          } else {
            try {
              // tries to read without password
              this.unlocked =
                  MasterPasswordStore.loadPhrases(null, this.file, this.phrases);
            } catch (Exception ex) {
              // ignore - can not acquire password similar to not unlocking
            }
            // if data access fails, user must be prompted for password
            while (!this.unlocked) {
              // show dialog
              this.password =
                  StringUtils.trimToNull(
                      this.callback.render(this, showError, ctx));
              // check password!
              MasterPasswordStore.createCipher(this.password, Cipher.ENCRYPT_MODE);
              // The dialog is shown again until a password makes the magic constant match.
              this.unlocked =
                  MasterPasswordStore.loadPhrases(this.password, this.file, this.phrases);
            }
          }
        } catch (IOException ex) {
          UiResources.runNotifyTask("Passwords", StringUtils.trimToEmpty(ex
              .getMessage()), null, ctx);
          // An unreadable file is moved aside so that the next unlock starts from a missing file.
          if (this.file.isFile()) {
            this.file.renameTo(
                new File(
                    this.file.getParentFile(),
                    this.file.getName() + ".corrupt"));
          }
          throw new PasswordStoreCancelledException();
        } catch (GeneralSecurityException ex) {
          UiResources.runNotifyTask("Passwords", StringUtils.trimToEmpty(ex
              .getMessage()), null, ctx);
          if (this.file.isFile()) {
            this.file.renameTo(
                new File(
                    this.file.getParentFile(),
                    this.file.getName() + ".corrupt"));
          }
          throw new PasswordStoreCancelledException();
        }
      } finally {
        // Releasing and notifying in finally wakes the waiting threads even when the unlock was
        // cancelled or failed.
        synchronized (this.lock) {
          this.lock.unlock();
          this.lock.notifyAll();
        }
      }
    } else {
      // queue acquire in event thread
      EdtUtils.runAndWait(new AsyncOperationRunner(this, showError, ctx));
      // wait for result
      synchronized (this.lock) {
        // Waits until no event-thread unlock holds the lock any more.
        while (this.lock.isLocked()) {
          EdtUtils.waitOn(this.lock);
        }
      }
      // Only a cancellation recorded through setError is rethrown here; this thread then sees
      // unlocked as the event thread left it.
      if (this.error instanceof PasswordStoreCancelledException) {
        throw (PasswordStoreCancelledException) this.error;
      }
    }
  }

  private static boolean loadPhrases(
      String password, File file, List phrases)
      throws IOException, InvalidAlgorithmParameterException,
      InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException {
    // The phrases list is shared with the event-thread unlock, so reads are confined to that
    // thread.
    EdtUtils.assertEventThread();
    if (!file.isFile()) {
      // A missing file counts as a successful load with no texts.
      return true;
    }
    // index phrases by id
    Map map = new HashMap();
    Iterator iterator = phrases.iterator();
    while (iterator.hasNext()) {
      CachedValue phrase = (CachedValue) iterator.next();
      int id = phrase.getIndex();
      map.put(new Integer(id), phrase);
    }
    // read file
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    // The count is the phrase count from the plain header; the encrypted section holds one id and
    // text per header entry, in the same order.
    int count = MasterPasswordStore.copyFileCounting(file, buffer);
    Cipher cipher = MasterPasswordStore.createCipher(password, Cipher.DECRYPT_MODE);
    CipherInputStream in2 =
        new CipherInputStream(
            new ByteArrayInputStream(buffer.toByteArray()),
            cipher);
    DataInputStream in =
        new DataInputStream(in2);
    try {
      long magic = in.readLong();
      // The first decrypted long only matches the magic constant when the password fits, so a
      // mismatch reports a wrong password instead of reading further.
      if (magic != 1234567890123456789L) {
        return false;
      }
      // read phrases
      for (int i = 0; i < count; ++i) {
        int id = in.readInt();
        String value = in.readUTF();
        CachedValue phrase = (CachedValue) map.get(new Integer(id));
        // Ids that are in the file but not in the given list are read and skipped, keeping the
        // stream aligned with the next entry.
        if (phrase != null) {
          phrase.setValue(value);
        }
      }
    } finally {
      in.close();
    }
    return true;
  }

  private static void writePhrases(OutputStream out, int nextId,
      List remotePhrases) throws IOException {
    // Each phrase takes 5 bytes, a 4-byte id and a 1-byte flag, which isEncrypted skips without
    // parsing. Two phrases make a header of 8 + 4 + 4 + 10 + 8 = 34 bytes.
    DataOutputStream out2 = new DataOutputStream(out);
    try {
      out2.writeLong(0L);
      out2.writeInt(nextId);
      out2.writeInt(remotePhrases.size());
      Iterator iterator = remotePhrases.iterator();
      while (iterator.hasNext()) {
        CachedValue phrase = (CachedValue) iterator.next();
        int id = phrase.getIndex();
        out2.writeInt(id);
        // The flag is false only for an empty text; a null text counts as non-empty.
        out2.writeBoolean(!"".equals(phrase.getValue()));
      }
      out2.writeLong(1234567890123456789L);
    } finally {
      // Only flushed, not closed, so the caller can go on writing the encrypted section to the
      // same stream.
      out2.flush();
    }
  }

  private static int readPhrases(InputStream in, List phrases, Configurator store)
    throws IOException {
    DataInputStream in2 = new DataInputStream(in);
    try {
      in2.readLong();
      int nextId = in2.readInt();
      int count = in2.readInt();
      // More than 1024 phrases is taken as a file of another format rather than a store.
      if (count > 1024) {
        throw new IOException(
            "Bad password store: Too many phrases, probably wrong file format.");
      }
      Set set = new HashSet();
      for (int i = 0; i < count; ++i) {
        int id = in2.readInt();
        boolean nonEmpty = in2.readBoolean();
        boolean check = set.add(new Integer(id));
        if (!check) {
          throw new IOException("Bad password store: Phrase already exists.");
        }
        CachedValue phrase =
            new CachedValue(id, true, store);
        // A phrase flagged empty gets "" at once, so its text is known without unlocking.
        if (!nonEmpty) {
          phrase.setValue("");
        }
        phrases.add(phrase);
      }
      long magic = in2.readLong();
      if (magic != 1234567890123456789L) {
        throw new IOException("Bad password store: Wrong file format.");
      }
      return nextId;
    } finally {
      // Closes the stream given by the caller; load and copyFileCounting pass a
      // DelegatingInputStream wrapper here, and copyFileCounting keeps reading the underlying
      // stream afterwards.
      in.close();
    }
  }

  private static boolean isEncrypted(File file) throws IOException {
    if (!file.isFile()) {
      return false;
    }
    DataInputStream in =
        new DataInputStream(new FileInputStream(file));
    try {
      in.readLong();
      in.readInt();
      int count = in.readInt();
      // skips id and flag of each phrase
      in.skipBytes(5 * count);
      long magic = in.readLong();
      if (magic != 1234567890123456789L) {
        throw new IOException("Bad password store: Wrong file format.");
      }
      int nextByte = in.read();
      // Any byte after the header means an encrypted section follows.
      return nextByte != -1;
    } finally {
      in.close();
    }
  }

  private static void writeEncrypted(OutputStream out, String password,
      List phrases) throws IOException, InvalidAlgorithmParameterException,
      InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException {
    Cipher cipher = MasterPasswordStore.createCipher(password, Cipher.ENCRYPT_MODE);
    DataOutputStream out2 =
        new DataOutputStream(new CipherOutputStream(out, cipher));
    try {
      // writes magic constant
      out2.writeLong(1234567890123456789L);
      // writes phrases
      Iterator iterator = phrases.iterator();
      while (iterator.hasNext()) {
        CachedValue phrase = (CachedValue) iterator.next();
        int id = phrase.getIndex();
        out2.writeInt(id);
        // A null text is written as "", which loadPhrases then reads back as an empty text.
        out2.writeUTF(StringUtils.trimToEmpty(phrase.getValue()));
      }
      // writes zero padding
      for (int i = 0; i < 256 + 64 * phrases.size(); ++i) {
        out2.writeByte(0);
      }
    } finally {
      // Closing the CipherOutputStream finishes the encryption; the NonClosingOutputStream passed
      // by callers keeps the file stream open for their own close.
      out2.close();
    }
  }

  /**
   * Returns the header's phrase count and copies only the bytes after the header, which are the
   * encrypted section; a missing file gives 0 and copies nothing.
   */
  private static int copyFileCounting(File file, OutputStream out) throws IOException {
    if (!file.isFile()) {
      return 0;
    }
    InputStream in =
        new FileInputStream(file);
    try {
      // skips phrases
      ArrayList phrases = new ArrayList();
      InputStream in2 = new DelegatingInputStream(in);
      MasterPasswordStore.readPhrases(in2, phrases, new MasterPasswordStore(file, new NullLabelProvider()));
      // copy remaining bytes
      FileUtils.copyStream(in, out);
      return phrases.size();
    } finally {
      in.close();
    }
  }

  private static Cipher createCipher(String password, int mode)
      throws InvalidAlgorithmParameterException, InvalidKeyException,
      NoSuchAlgorithmException, InvalidKeySpecException,
      NoSuchPaddingException {
    // A null password becomes an empty char array, so locked and unprotected stores use one key
    // path.
    char[] passwordChars = password != null ? password.toCharArray() : new char[]{};
    PBEKeySpec keySpec = new PBEKeySpec(passwordChars);
    SecretKeyFactory keyFactory =
        SecretKeyFactory.getInstance(
            "PBEWithMD5AndDES");
    SecretKey key = keyFactory.generateSecret(keySpec);
    byte[] salt = {
      (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
      (byte) 0, (byte) 0, (byte) 0
    };
    int iterationCount = 20;
    Cipher cipher = Cipher.getInstance("PBEWithMD5AndDES");
    cipher.init(
        mode,
        key,
        new PBEParameterSpec(salt, iterationCount));
    return cipher;
  }

  /**
   * Lets other classes of the package start the interactive unlock of a given store.
   */
  static void unlockFor(MasterPasswordStore x0, ErrorDisplay x1, ResultHandler3 x2)
      throws PasswordStoreCancelledException {
    x0.unlockInteractively(x1, x2);
  }

  /**
   * Records the outcome of an unlock for the thread waiting in unlockInteractively and returns it.
   */
  static Throwable setError(MasterPasswordStore x0, Throwable x1) {
    x0.error = x1;
    return x1;
  }
}
