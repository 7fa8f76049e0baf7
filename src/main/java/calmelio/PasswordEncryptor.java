package calmelio;

import org.apache.commons.codec.digest.UnixCrypt;

/**
 * Encrypts passwords for the CVSROOT/passwd file the way Unix crypt(3) does.
 */
final class PasswordEncryptor {

    private PasswordEncryptor() {
    }

    /**
     * A null salt picks a random one.
     */
    static String encrypt(String password, String salt) {
        return UnixCrypt.crypt(password, salt);
    }
}
