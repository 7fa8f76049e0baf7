/*
 * Keeps application-wide icons and the window image in static fields and offers helpers that
 * create message and file dialogs and run them. Each start method builds a deferred creator,
 * obtains the dialog from EdtUtils.evaluateAndWait and casts it to QDialogBase. The run methods
 * pass that dialog to a ResultHandler3, whose int result is returned, compared with 2 or
 * discarded.
 */
package calmelio;

import java.awt.Image;

import javax.swing.Icon;
import javax.swing.JFileChooser;

/**
 * Container for application resources.
 */
public final class UiResources {
  
  /**
   * Both icons can be set only once, and their getters return null until then.
   */
  private static Icon largeIcon;
  
  private static Icon smallIcon;
  
  private static Image windowImage;
  
  
  public static Icon getLargeIcon() {
    return largeIcon;
  }
  
  
  /**
   * Unlike the icons, the window image may be replaced any number of times; null fails
   * requireNonNull.
   */
  public static void setWindowImage( final Image anImage ) {
    windowImage = Preconditions.requireNonNull( anImage );
  }
  
  
  public static Image getWindowImage() {
    return windowImage;
  }


  public static void setLargeIcon( final Icon anIcon ) {
    // Set-once: a second call fails the first check, and the icon must be non-null and exactly 64
    // by 64 pixels.
    Preconditions.check( largeIcon == null, "" );
    Preconditions.check( anIcon != null, "" );
    Preconditions.check( anIcon.getIconWidth() == 64, "" );
    Preconditions.check( anIcon.getIconHeight() == 64, "" );
    largeIcon = anIcon;
  }
  

  public static Icon getSmallIcon() {
    return smallIcon;
  }
  
  
  public static void setSmallIcon( final Icon anIcon ) {
    // Follows the same set-once rule as the large icon, but the size must be 32 by 32.
    Preconditions.check( smallIcon == null, "" );
    Preconditions.check( anIcon != null, "" );
    Preconditions.check( anIcon.getIconWidth() == 32, "" );
    Preconditions.check( anIcon.getIconHeight() == 32, "" );
    smallIcon = anIcon;
  }
  
  
  public static QDialogBase startFileTask( 
    final String question,
    final String imagePath, 
    final String directory
  ) {
    DeferredAdaptorB dummyTask = new DeferredAdaptorB(
      question,
      imagePath,
      directory
    );
    // The dialog is obtained through EdtUtils.evaluateAndWait, and its result must be a
    // QDialogBase or the cast throws.
    return ( QDialogBase )EdtUtils.evaluateAndWait( dummyTask );
  }
 
  
  public static QDialogBase startRemoteTask( 
    final String question,
    final String imagePath, 
    final String directory
  ) {
    DeferredAdaptorA dummyTask = new DeferredAdaptorA(
      question,
      imagePath,
      directory
    );
    return ( QDialogBase )EdtUtils.evaluateAndWait( dummyTask );
  }
  
  
  public static QDialogBase startCheckoutTask( 
    final MessageDialogIcon type,
    final String message,
    final String checkText,
    final String image, 
    final String okLabel, 
    final String cancelLabel, 
    final boolean moveBottom 
  ) {
    LazyDualActionButtonCreator evaluation = new LazyDualActionButtonCreator(
      message,
      checkText,
      image,
      type,
      okLabel,
      cancelLabel,
      moveBottom
    );
    // The checkout dialog is created through EdtUtils.evaluateAndWait with the OK and cancel
    // labels and the checkbox text.
    final Object result = EdtUtils.evaluateAndWait( evaluation );
    return ( QDialogBase )result;
  }
  
  
  public static boolean isTaskSucceeded( 
    final QDialogBase message,
    final ResultHandler3 handler 
  ) {
    int dialogResult = handler.handle( message );
    // Success means the handler returned exactly 2 for the dialog; every other value gives false.
    return ( dialogResult == 2 );
  }
  
 
  public static boolean runTask( 
    final String messageText,
    final String checkboxText,
    final String imagePath, 
    final String okText,
    final boolean warning,
    final ResultHandler3 resultHandler 
  ) {
    // A warning uses the WARNING icon and passes false as the last flag; otherwise QUESTION and
    // true are used, and the cancel label comes from DialogText.
    MessageDialogIcon messageType = warning ? MessagePanel.WARNING : MessagePanel.QUESTION;
    boolean cancelVisible = !warning;
    QDialogBase message = UiResources.startCheckoutTask( 
      messageType,
      messageText,
      checkboxText,
      imagePath,
      okText,
      DialogText.getCancelLabel(),
      cancelVisible
    );
    return UiResources.isTaskSucceeded( message, resultHandler );
  }
  
  
  public static void runNotifyTask( 
    final String messageText, 
    final String dialogName, 
    final String dialogKey,
    final ResultHandler3 resultHandler 
  ) {
    DeferredAdaptorC task = new DeferredAdaptorC(
      messageText,
      dialogName,
      dialogKey
    );
    final Object result = EdtUtils.evaluateAndWait( task );
    // The handler's result is ignored, so this only shows the notification and returns.
    resultHandler.handle( ( QDialogBase )result );
  }
  
  
  public static void runFileTask( 
    final String imagePath,
    final String directory,
    final String title,
    final ResultHandler3 resultHandler 
  ) {
    QDialogBase task = UiResources.startFileTask(
      imagePath, 
      directory, 
      title
    );
    // The handler's int result is discarded.
    resultHandler.handle( task );
  }

  
  public static void runRemoteTask( 
    final String protocol,
    final String password,
    final String title,
    final ResultHandler3 resultHandler 
  ) {
    QDialogBase task = UiResources.startRemoteTask(
      protocol, 
      password, 
      title
    );
    resultHandler.handle( task );
  }
  
  
  public static int runStatusTask( 
    final String messageText,
    final String checkText,
    final String imagePath,
    final String okText,
    final String cancelText,
    final boolean cancelVisible,
    final ResultHandler3 handler 
  ) {
    LazyButtonPanelCreator cp = new LazyButtonPanelCreator(
      messageText, 
      checkText, 
      imagePath, 
      okText, 
      cancelText, 
      cancelVisible );
    final Object result = EdtUtils.evaluateAndWait( cp );
    // Unlike runTask, this returns the raw handler result to the caller instead of comparing it
    // with 2.
    return handler.handle( ( QDialogBase )result );
  }
  
  public static boolean runFileChooser( 
    final JFileChooser ccp, 
    final String path, 
    final ResultHandler3 handler 
  ) {
    // Rescanning first lets the chooser list the directory's current contents; the dialog is named
    // by path and succeeds when the handler returns 2.
    ccp.rescanCurrentDirectory();
    JFileChooserDialog selectionDialog = new JFileChooserDialog( ccp );
    selectionDialog.setName( path );
    return UiResources.isTaskSucceeded( selectionDialog, handler );
  }
  
}
