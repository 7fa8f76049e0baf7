/*
 * Loads the eight icons once, during class initialisation, and returns the same shared instances
 * from static getters. A file that cannot be found is logged and ends the program through
 * System.exit.
 */
package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons of the two-pane comparison: moving to the next and previous change and taking changes from one side to the other.
 */
public final
class DiffIcons {

  /**
   * Fields initialise in declaration order, so the first call to any getter loads all eight icons
   * and may exit on a missing file.
   */
  private static final Icon diffNextIcon
      = loadIcon( "diff-next.png" );

  private static final Icon diffPreviousIcon
      = loadIcon( "diff-previous.png" );

  private static final Icon diffFirstIcon
      = loadIcon( "diff-first.png" );

  private static final Icon takeLeftIcon
      = loadIcon( "take-left.png" );

  private static final Icon takeRightIcon
      = loadIcon( "take-right.png" );

  private static final Icon blockTakeLeftIcon
      = loadIcon( "block-take-left.png" );

  private static final Icon blockTakeRightIcon
      = loadIcon( "block-take-right.png" );

  private static final Icon blockDiscardIcon
      = loadIcon( "block-discard.png" );


  public static Icon getDiffNextIcon() {
    return diffNextIcon;
  }


  public static Icon getDiffPreviousIcon() {
    return diffPreviousIcon;
  }


  public static Icon getDiffFirstIcon() {
    return diffFirstIcon;
  }


  public static Icon getTakeLeftIcon() {
    return takeLeftIcon;
  }


  public static Icon getTakeRightIcon() {
    return takeRightIcon;
  }


  public static Icon getBlockTakeLeftIcon() {
    return blockTakeLeftIcon;
  }


  public static Icon getBlockTakeRightIcon() {
    return blockTakeRightIcon;
  }


  public static Icon getBlockDiscardIcon() {
    return blockDiscardIcon;
  }


  private DiffIcons() {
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
      Preconditions.logError( "Exception occurred", e );
      // Exits with status 1; the return below is reached only if exit returns, yet Java requires a
      // return value here.
      System.exit( 1 );
      return null;
    }
  }
}
