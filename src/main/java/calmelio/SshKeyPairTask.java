/*
 * Generates an SSH key pair with the SSHTools library and writes the public and private key files.
 * The constructor fixes the algorithm, optional passphrase, version source and paths, and it
 * builds both key comments once. apply does the work and reports progress and status text to the
 * listener.
 */
package calmelio;

import com.sshtools.ssh.SshException;
import com.sshtools.ssh.components.SshKeyPair;
import com.sshtools.publickey.SshKeyPairGenerator;
import com.sshtools.publickey.SshPrivateKeyFile;
import com.sshtools.publickey.SshPrivateKeyFileFactory;
import com.sshtools.publickey.SshPublicKeyFile;
import com.sshtools.publickey.SshPublicKeyFileFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Generates a key pair and saves it to disk.
 */
final class SshKeyPairTask
implements Applier {

  private static final Logger2 log = ProviderRegistry.lookup( "sm.action.keyPairGenerator" );
  
  private final SshKeyType algorithm;
  
  private final String passphrase;
  
  private final SshProtocolVersion passwordSource;
  
  private final File privateKeyFile;
  
  private final File publicKeyFile;
  
  private final String privateComment;

  private final String publicComment;

  private final ResultHandler3 context;
  
  
  public SshKeyPairTask( 
    SshKeyType algo,
    String passPhrase,
    SshProtocolVersion passwdSrce,
    File privateFile,
    ResultHandler3 context
  ) {
    // passPhrase and context are not checked here; a null passphrase is later written as an empty
    // one.
    Preconditions.requireNonNull( algo );
    Preconditions.requireNonNull( privateFile );
    Preconditions.requireNonNull( passwdSrce );
    
    algorithm = algo;
    passphrase = passPhrase;
    passwordSource = passwdSrce;
    privateKeyFile = privateFile;
    this.context = context;
    // The public key goes next to the private one with ".pub" appended, for example keys/id
    // becomes keys/id.pub.
    publicKeyFile = new File( privateFile.getAbsolutePath() + ".pub" );
    final String algorithmName = algorithm.toString();
    final String userName = System.getProperty( "user.name" );
    final DateFormat dateTimeFormatter = DateFormat.getDateInstance( DateFormat.SHORT, Locale.US );
    // Comments read "Private " or "Public " followed by "<algorithm>-key for <user>, generated
    // <short US date>", dated at construction rather than at apply.
    final String baseComment = algorithmName + "-key for " + userName + ", generated " + dateTimeFormatter.format( new Date() );
    privateComment = "Private " + baseComment;
    publicComment = "Public " + baseComment;
  }
  
  
  public final void apply( DoubleListener listener, Selectable model ) {
    try {
      listener.setValue( 0.0 );
      listener.accept( DialogText.appendEllipsisSpaced( "Generating key-pair" ) );
      // RSA keys are generated with a size of 2048, other keys with 1024. Progress goes to 0.9 after
      // generation, then 0.95 after the public file.
      final SshKeyPair pairOfKeys = SshKeyPairGenerator.generateKeyPair( algorithm.getProtocolName(), "ssh-rsa".equals( algorithm.getProtocolName() ) ? 2048 : 1024 );
      listener.setValue( .9 );
      
      listener.accept( DialogText.appendEllipsisSpaced( "Writing public key file" ) );
      // The public file format takes the major version from the version source, while the private
      // file below takes the minor version.
      SshPublicKeyFile publicFile =
        SshPublicKeyFileFactory.create( pairOfKeys.getPublicKey(), publicComment, passwordSource.getMajorVersion() );
      // Each finally block closes its stream even when writing fails; a failure while writing the
      // public file leaves the private file unwritten.
      final OutputStream publicOut = new FileOutputStream( publicKeyFile );
      try {
        publicOut.write( publicFile.getFormattedKey() );
      } finally {
        publicOut.close();
      }

      listener.setValue( .95 );
      listener.accept( DialogText.appendEllipsisSpaced( "Writing private key file" ) );
      String key = StringUtils.nullToEmpty( passphrase );
      SshPrivateKeyFile privateFile = SshPrivateKeyFileFactory.create( pairOfKeys, key, privateComment, passwordSource.getMinorVersion() );
      final OutputStream privateOut = new FileOutputStream( privateKeyFile );
      try {
        privateOut.write( privateFile.getFormattedKey() );
      } finally {
        privateOut.close();
      }
    } catch ( final IOException | SshException e ) {
      // IOException and SshException are logged and shown, and apply returns normally.
      log.error( "", e );
      // The notification puts e.getMessage() into the details text and is run through the context
      // handler.
      UiResources.runNotifyTask( "SSH-Key Pair", "Could not generate and save the key pair.", "Details: " + e.getMessage(), context );
    }
  }

}
