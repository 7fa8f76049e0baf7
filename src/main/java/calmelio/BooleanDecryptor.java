/*
 * Turns a string into a Boolean by passing it to the store's password check.
 */
package calmelio;

import java.io.IOException;
import java.security.GeneralSecurityException;

final
class BooleanDecryptor implements Converter {

  private MasterPasswordStore store;


  public BooleanDecryptor( MasterPasswordStore store ) {
    this.store = store;
  }


  private Boolean decryptBoolean( String s ) {
    try {
      return new Boolean( store.checkPassword( s ) );
    }
    catch ( IOException ioe ) {}
    catch ( GeneralSecurityException gse ) {}
    // Reached only when checkPassword threw; I/O and security failures both read as false instead
    // of propagating.
    return Boolean.FALSE;
  }


  public Object convert( Object from ) {
    return decryptBoolean( (String)from );
  }
}
