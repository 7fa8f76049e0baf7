/*
 * Loads the application's image resources once, while the class initializes, and hands them out
 * through static getters. Each image is read from the /images/q/ resource folder, and a missing
 * image logs the error and exits the process. Some images are wrapped in sprite sheets, from which
 * several icons are taken. Static initializers run in textual order, so a field built from another
 * icon must come after it.
 */
package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class Icons
{
  /**
   * Prefixes the name with the resource folder before loading.
   */
  private static ImageIcon loadIcon(String imageName)
  {
    try
    {
      return ComponentUtils.loadIcon(new StringBuffer().append("/images/q/").append(imageName).toString());
    }

    catch (MissingResourceException e)
    {
      Preconditions.logError("Exception occurred", e);

      // Exits with status 1, so a missing image stops startup instead of leaving a null icon
      // behind.
      System.exit(1);
    }

    return null;
  }

  private static final Icon computerIcon = loadIcon("computer.gif");

  static
  {
    loadIcon("database.gif");
  }

  private static final Icon editorChooserIcon = loadIcon("editor-chooser.gif");

  private static final Icon editorFileChooserIcon = loadIcon("editor-filechooser.png");

  private static final Icon editorMenuChooserIcon = loadIcon("editor-menuchooser.gif");

  /**
   * Uses editorMenuChooserIcon, which is declared above and so already loaded, passing it to
   * CenteredIcon.toImageIcon with a size of 16 by 16.
   */
  private static final Icon editorMenuChooserSmallIcon =
      CenteredIcon.toImageIcon(16, 16, editorMenuChooserIcon);

  private static final Icon errorIcon = loadIcon("error.png");

  /**
   * This and filesAltIcon are blank finals, assigned in the second static block from one shared
   * sheet.
   */
  private static final Icon filesIcon;

  private static final Icon filesAltIcon;

  private static final Icon infoIcon = loadIcon("info.png");

  private static final Icon helpClosedIcon = loadIcon("help-closed-book.gif");

  private static final Icon helpOpenIcon = loadIcon("help-open-book.gif");

  /**
   * Four directory icon pairs, each built from the shared directories sheet with its own index
   * from 0 to 3.
   */
  private static final IconPair directoryIcon0;
  private static final IconPair directoryIcon1;
  private static final IconPair directoryIcon2;
  private static final IconPair directoryIcon3;

  private static final Icon questionIcon = loadIcon("question.png");

  private static final Icon tipIcon = loadIcon("tip.gif");

  private static final Icon warningIcon = loadIcon("warning.png");

  /**
   * Both wizard step markers are created as static icons from one sheet.
   */
  private static final Icon wizardStepIcon;

  private static final Icon wizardStepAltIcon;

  private static final Icon smallClearIcon = loadIcon("small-clear.png");

  /**
   * Runs after every field initializer above it, and it must assign each blank final exactly once.
   */
  static
  {
    SpriteSheet filesSheet;

    // One sheet supplies both file icons, taken at index pairs (0, 0) and (0, 1).
    filesIcon = (filesSheet = new SpriteSheet(loadIcon("files.png"), 12, 12, 0)).getSpriteIcon(0, 0);

    filesAltIcon = filesSheet.getSpriteIcon(0, 1);

    ImageIcon directoriesImage = loadIcon("directories.png");

    SpriteSheet directoriesSheet = new SpriteSheet(directoriesImage, 16, 16, 0);

    directoryIcon0 = new IconPair(0, directoriesSheet);

    directoryIcon1 = new IconPair(1, directoriesSheet);

    directoryIcon2 = new IconPair(2, directoriesSheet);

    directoryIcon3 = new IconPair(3, directoriesSheet);

    SpriteSheet wizardSheet;

    wizardStepIcon = (wizardSheet = new SpriteSheet(loadIcon("wizard-steps-markers.gif"), 10, 10, 1)).createStaticIcon(0, 0);

    wizardStepAltIcon = wizardSheet.createStaticIcon(1, 0);
  }

  public static Icon getComputerIcon()
  {
    return computerIcon;
  }

  /**
   * The directory getters return the same shared IconPair instance on each call.
   */
  public static IconPair getDirectoryIcon0()
  {
    return directoryIcon0;
  }

  public static IconPair getDirectoryIcon1()
  {
    return directoryIcon1;
  }

  public static IconPair getDirectoryIcon2()
  {
    return directoryIcon2;
  }

  public static IconPair getDirectoryIcon3()
  {
    return directoryIcon3;
  }

  public static Icon getEditorChooserIcon()
  {
    return editorChooserIcon;
  }

  public static Icon getEditorFileChooserIcon()
  {
    return editorFileChooserIcon;
  }

  public static Icon getEditorMenuChooserSmallIcon()
  {
    return editorMenuChooserSmallIcon;
  }

  public static Icon getErrorIcon()
  {
    return errorIcon;
  }

  public static Icon getFilesIcon()
  {
    return filesIcon;
  }

  public static Icon getFilesAltIcon()
  {
    return filesAltIcon;
  }

  public static Icon getInfoIcon()
  {
    return infoIcon;
  }

  public static Icon getHelpClosedIcon()
  {
    return helpClosedIcon;
  }

  public static Icon getHelpOpenIcon()
  {
    return helpOpenIcon;
  }

  public static Icon getQuestionIcon()
  {
    return questionIcon;
  }

  public static Icon getTipIcon()
  {
    return tipIcon;
  }

  public static Icon getWarningIcon()
  {
    return warningIcon;
  }

  public static Icon getWizardStepIcon()
  {
    return wizardStepIcon;
  }

  public static Icon getWizardStepAltIcon()
  {
    return wizardStepAltIcon;
  }

  public static Icon getSmallClearIcon()
  {
    return smallClearIcon;
  }
}
