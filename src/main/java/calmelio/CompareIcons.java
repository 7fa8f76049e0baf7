/*
 * Loads the save, ignore-whitespace and copy icons of the compare window once, when the class is
 * initialized. The getters then return those shared instances.
 */
package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the compare window's own actions.
 */
public final
class CompareIcons {

  private static final Icon saveIcon
      = loadIcon( "save.png" );

  private static final Icon ignoreWhitespaceIcon
      = loadIcon( "ignore-whitespace.png" );

  private static final Icon copyIcon
      = loadIcon( "copy.png" );


  public static Icon getSaveIcon() {
    return saveIcon;
  }


  public static Icon getIgnoreWhitespaceIcon() {
    return ignoreWhitespaceIcon;
  }


  public static Icon getCopyIcon() {
    return copyIcon;
  }


  private CompareIcons() {
  // prevent instantiation
  }


  /**
   * Loads the named file from /images/diff/ on the classpath.
   */
  private static ImageIcon loadIcon( String fileName ) {
    try {
      return ComponentUtils.loadIcon( "/images/diff/" + fileName );
    }
    catch ( MissingResourceException e ) {
      // A missing image is logged and then ends the whole process with status 1 during class
      // initialization. The null return is not reached once exit takes effect.
      Preconditions.logError( "Exception occurred", e );
      System.exit( 1 );
      return null;
    }
  }
}
