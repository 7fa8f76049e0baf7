/*
 * Base for connection factories that remember one accepted host key and persist it under the
 * setting "allowedFingerprint".
 */
package calmelio;

public abstract class FingerprintOption implements ConnectionFactory {
    private HostKey fingerprint;

    protected FingerprintOption() {
    }

    public final HostKey getFingerprint() {
        return this.fingerprint;
    }

    public final void setFingerprint(HostKey fingerprint) {
        this.fingerprint = fingerprint;
    }

    @Override
    public void saveState(SettingsWriter settings) {
        settings.writeObject("allowedFingerprint", this.fingerprint);
    }

    @Override
    public void restoreState(SafePropertyReader settings) throws CvsException4 {
        // Falls back to null when nothing is stored; a stored object that is not a HostKey makes
        // the cast throw.
        this.fingerprint = (HostKey) settings.getObject("allowedFingerprint", null);
    }
}
