/*
 * X509 trust manager that forwards client and server certificate checks to the platform's default
 * trust manager. That manager is rebuilt from the default algorithm and default trust source on
 * every check. A failed check surfaces as its original checked exception even though the methods
 * declare none.
 */
package calmelio;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        try {
            defaultTrustManager().checkClientTrusted(chain, authType);
        }
        catch (GeneralSecurityException e) {
            // The original GeneralSecurityException, such as a CertificateException, reaches the
            // caller unwrapped.
            throw TrustAllManager.<RuntimeException>sneakyThrow(e);
        }
    }

    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
        try {
            defaultTrustManager().checkServerTrusted(chain, authType);
        }
        catch (GeneralSecurityException e) {
            throw TrustAllManager.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * A null KeyStore makes the factory load its default trust source. The first X509 manager
     * returned is used, and a KeyStoreException is thrown when there is none.
     */
    private static X509TrustManager defaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        // Always reports an empty list of accepted issuers rather than the default manager's list.
        return new X509Certificate[0];
    }
}
