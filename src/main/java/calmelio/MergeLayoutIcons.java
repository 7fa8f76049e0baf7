/*
 * Holds four merge-layout icons, loaded from the threewaymerge image folder when the class
 * initializes and returned by static getters. A missing image logs the error and ends the process
 * with exit status 1.
 */
package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Icons for the three-way merge layouts.
 */
public final
class MergeLayoutIcons {

  private static final Icon allIcon
      = loadIcon( "mergelayout-all.png" );

  private static final Icon leftRightAboveMergeIcon
      = loadIcon( "mergelayout-left-right-above-merge.png" );

  private static final Icon leftMergeIcon
      = loadIcon( "mergelayout-left-merge.png" );

  private static final Icon mergeRightIcon
      = loadIcon( "mergelayout-merge-right.png" );


  public static Icon getAllIcon() {
    return allIcon;
  }


  public static Icon getLeftRightAboveMergeIcon() {
    return leftRightAboveMergeIcon;
  }


  public static Icon getLeftMergeIcon() {
    return leftMergeIcon;
  }


  public static Icon getMergeRightIcon() {
    return mergeRightIcon;
  }


  private MergeLayoutIcons() {
  // prevent instantiation
  }


  private static ImageIcon loadIcon( String fileName ) {
    try {
      return ComponentUtils.loadIcon( "/images/threewaymerge/" + fileName );
    }
    catch ( MissingResourceException e ) {
      Preconditions.logError( "Exception occurred", e );
      // System.exit does not return normally, so the return below only satisfies the method's
      // return type.
      System.exit( 1 );
      return null;
    }
  }
}
