package calmelio;

/** Listener interface for dialogs. */
public interface ResultHandler3
{
   /**
    * Receives the dialog and returns an int result.
    */
   int handle(QDialogBase counter);

   void finish();
}
