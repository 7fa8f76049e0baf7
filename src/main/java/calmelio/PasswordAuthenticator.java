/*
 * Logs in to an SSH server with a fixed password. handleResponse asks an SSH2 server for its
 * methods, then tries password authentication and, if that does not complete,
 * keyboard-interactive. A PasswordPromptHandler built on this instance answers the prompts.
 */
package calmelio;

import com.sshtools.ssh.PasswordAuthentication;
import com.sshtools.ssh.SshAuthentication;
import com.sshtools.ssh.SshClient;
import com.sshtools.ssh.SshException;
import com.sshtools.ssh2.KBIAuthentication;
import com.sshtools.ssh2.Ssh2Client;

/**
 * An authenticator using the password of the profile: plain password authentication, or
 * keyboard-interactive when the server offers that instead or rejects the password.
 */
final class PasswordAuthenticator implements SshCallback
{
    private static final Logger2 log = ProviderRegistry.lookup( "javacvs.ssh.authentication" );

    private final String password;

    PasswordAuthenticator( String password )
    {
        this.password = password;
    }

    static Logger2 getLogger()
    {
        return log;
    }

    /**
     * Static access to the password of a given instance, so the prompt handler can answer with it.
     */
    static String getPassword( PasswordAuthenticator authenticator )
    {
        return authenticator.password;
    }

    public final void handleResponse( SshClient connection, String username )
            throws SshException, AuthenticationFailedException
    {
        // Without the list of an SSH2 server, the password method is tried alone.
        String[] methods = null;
        // Only an SSH2 client can list methods. Any other client leaves methods null, so the
        // password is tried and keyboard-interactive is skipped.
        if( connection instanceof Ssh2Client )
        {
            methods = ((Ssh2Client)connection).getAuthenticationMethods( username );
            log.info( "Supported authentication methods: " + DebugStrings.toDebugString( methods ) );
        }

        int result = SshAuthentication.FAILED;
        if( methods == null || StringUtils.containsString( methods, "password" ) )
        {
            PasswordAuthentication passwordAuth = new PasswordAuthentication();
            passwordAuth.setPassword( password );
            result = connection.authenticate( passwordAuth );
        }
        // Keyboard-interactive is tried after a failed password attempt as well as when password
        // is not offered.
        if( result != SshAuthentication.COMPLETE && methods != null
            && StringUtils.containsString( methods, "keyboard-interactive" ) )
        {
            KBIAuthentication kbiAuth = new KBIAuthentication();
            kbiAuth.setKBIRequestHandler( new PasswordPromptHandler( this ) );
            result = connection.authenticate( kbiAuth );
        }
        // Any result other than COMPLETE, including one where neither method was offered, ends in
        // the PASSWORD kind of failure.
        if( result != SshAuthentication.COMPLETE )
            throw new AuthenticationFailedException(
                              "Server rejected access for this combination of user name and password.",
                              AuthenticationFailedException.PASSWORD );
    }
}
