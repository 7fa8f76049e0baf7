/*
 * Guards against a second running instance by holding an exclusive lock on a file for the life of
 * the VM. On success, tryAcquire registers a shutdown hook, an instance of this class holding the
 * path, the open file and the lock. At shutdown, run releases the lock, closes the file and
 * deletes it. A system property can switch the check off.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public final class SingleInstanceLock extends Thread {
    private static final Logger2 log =
        ProviderRegistry.lookup("q.io.lockFile");

    private final File lockFile;
    private final RandomAccessFile lockedFile;
    private final FileLock lock;

    public static boolean tryAcquire(
        File toLock,
        String disableLockProperty) {
        // The property is read only when a name is given. A value of "false" or "off", in any
        // letter case, skips locking and reports success.
        String disable =
            disableLockProperty != null
                ? System.getProperty(disableLockProperty)
                : null;
        if (disable != null
            && (disable.equalsIgnoreCase("false")
                || disable.equalsIgnoreCase("off"))) {
            log.info("Lock disabled by VM option");
            return true;
        }
        // Checked only after the property test, so a null file is accepted when locking is
        // disabled.
        Preconditions.requireNonNull(toLock);
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(toLock, "rw");
            // tryLock returns null when another process holds the lock. That path closes the file
            // and returns false.
            FileLock fileLock = file.getChannel().tryLock();
            if (fileLock != null) {
                // the lock is released again when the VM shuts down
                Runtime.getRuntime().addShutdownHook(
                    new SingleInstanceLock(toLock, file, fileLock));
                return true;
            } else {
                log.info("Could not lock " + toLock.getAbsolutePath());
                closeQuietly(file);
            }
        } catch (FileNotFoundException e) {
            // Here the RandomAccessFile constructor failed, so there is no open file to close.
            log.error("Could not lock " + toLock.getAbsolutePath(), e);
        } catch (IOException e) {
            log.error("Could not lock " + toLock.getAbsolutePath(), e);
            closeQuietly(file);
        }
        return false;
    }

    private static void closeQuietly(RandomAccessFile file) {
        if (file == null) {
            return;
        }
        try {
            file.close();
        } catch (IOException e) {
            log.warn("Could not close file", e);
        }
    }

    private SingleInstanceLock(
        File toLock,
        RandomAccessFile file,
        FileLock lock) {
        lockFile = toLock;
        lockedFile = file;
        this.lock = lock;
    }

    public void run() {
        // A lock that is no longer valid is not released again. The file is closed and deleted in
        // either case.
        if (lock.isValid()) {
            try {
                lock.release();
            } catch (IOException e) {
                log.warn("Could not release lock", e);
            }
        }
        try {
            lockedFile.close();
        } catch (IOException e) {
            log.warn("Could not close file", e);
        }
        lockFile.delete();
    }
}
