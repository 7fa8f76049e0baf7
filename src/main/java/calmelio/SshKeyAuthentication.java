/*
 * Authenticates an SSH connection with a key pair read from a private key file. fromKeyFile checks
 * the file, parses it with the sshtools factory and unlocks it with the password. It maps each
 * failure to an AuthenticationFailedException whose category is PRIVATE_KEY_FILE or PASSPHRASE.
 * handleResponse first requires "publickey" among an SSH2 server's methods, then authenticates
 * with the pair's private and public keys.
 */
package calmelio;

import com.sshtools.ssh.PublicKeyAuthentication;
import com.sshtools.ssh.SshClient;
import com.sshtools.ssh.SshException;
import com.sshtools.ssh2.Ssh2Client;
import com.sshtools.publickey.InvalidPassphraseException;
import com.sshtools.ssh.components.SshKeyPair;
import com.sshtools.publickey.SshPrivateKeyFileFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * An authenticator using an SSH RSA/DSA key.
 */
public final class SshKeyAuthentication
        implements SshCallback
{
    private final static Logger2 log =
    ProviderRegistry.lookup( "javacvs.ssh.authentication" );

    /**
     * Create a new SSH authentication that reads a private key from a file.
     * @param password the password to use to unlock the private key.
     * @param keyfile file name of the private key
     */
    public static SshCallback fromKeyFile( String password, String keyfile )
            throws AuthenticationFailedException
    {
        // A null name is rejected before any File is built, with the PRIVATE_KEY_FILE category.
        if( null == keyfile )
            throw new AuthenticationFailedException( "No private key file specified.",
                                             AuthenticationFailedException.PRIVATE_KEY_FILE );

        File keyFile = new File( keyfile );
        // isFile is false both for a missing path and for a directory, so both get this message.
        if( !keyFile.isFile() )
            throw new AuthenticationFailedException(
                          "The private key file '" + keyFile.getAbsolutePath() +
                          "' does not exist",
                          AuthenticationFailedException.PRIVATE_KEY_FILE );

        // read private/public key pair from private key file
        SshKeyPair keyPair;
        try
        {
            // toKeyPair uses the password to unlock the parsed key; a wrong password surfaces as
            // InvalidPassphraseException.
            keyPair = SshPrivateKeyFileFactory.parse(
                              new FileInputStream( keyFile ) ).toKeyPair( password );
        }
        catch( FileNotFoundException e )
        {
            // Opening can still fail after the isFile check, for example when the file cannot be
            // opened for reading.
            throw new AuthenticationFailedException(
                              "The private key file '" + keyFile.getAbsolutePath() +
                              "' could not be found.",
                              AuthenticationFailedException.PRIVATE_KEY_FILE );
        }
        catch( InvalidPassphraseException e )
        {
            // The message depends on the password: a non-empty one gives "Invalid passphrase.", an
            // empty one gives "Unknown passphrase.".
            throw new AuthenticationFailedException( password.length() > 0
                                                              ? "Invalid passphrase."
                                                                   : "Unknown passphrase.",
                                                                      AuthenticationFailedException.PASSPHRASE );
        }
        catch( IOException e )
        {
            // Any other read or parse I/O failure is reported under the PASSPHRASE category, with
            // the underlying message added.
            throw new AuthenticationFailedException(
                              "I/O-error while reading the private key file " +
                              "(details: " + e.getMessage() + ").",
                              AuthenticationFailedException.PASSPHRASE );
        }

        // The constructor is private, so every instance comes from this factory with a parsed key
        // pair.
        return new SshKeyAuthentication( keyPair );
    }

    private final SshKeyPair keyPair;

    private SshKeyAuthentication( SshKeyPair keyPair )
    {
        this.keyPair = keyPair;
    }

    /**
     * Implement the authentication scheme for the SshCallback interface.
     */
    public final void handleResponse( SshClient connection, String username )
            throws SshException, AuthenticationFailedException
    {
        // if the server is an SSH2 server, perform supported
        // authentication methods request
        if( connection instanceof Ssh2Client )
        {
            // Only SSH2 clients are asked for their methods; any other SshClient goes straight to
            // key authentication.
            String[] supportedMethods =
            ((Ssh2Client)connection).getAuthenticationMethods( username );
            log.info( "Supported authentication methods: " +
                      DebugStrings.toDebugString( supportedMethods ));
            // Without "publickey" among the offered methods, no key is sent, and the exception
            // carries no category argument.
            if( !StringUtils.containsString( supportedMethods, "publickey" ) )
                throw new AuthenticationFailedException(
                                  "Server does not support public key authentication." );
        }

        // use public/private key pair for authentication
        PublicKeyAuthentication publicKeyAuth = new PublicKeyAuthentication();
        publicKeyAuth.setPrivateKey( this.keyPair.getPrivateKey() );
        publicKeyAuth.setPublicKey( this.keyPair.getPublicKey() );

        // Any result other than 1 counts as rejection and raises an exception; a result of 1
        // returns normally.
        int result = connection.authenticate( publicKeyAuth );
        if( result != 1 )
            throw new AuthenticationFailedException(
                              "Server rejected access for this combination of user name and private key.",
                              AuthenticationFailedException.PASSPHRASE );
    }
}
