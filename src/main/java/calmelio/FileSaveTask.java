package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * Writes a document to a file by delegating the writing to the parent class
 * ({@link DocumentWriter}) and then invoking the
 * {@link FileHandler listener's handle-method}.
 */
public final
class FileSaveTask extends DocumentWriter {

  private final File file;
  private final FileHandler listener;


  /**
   * Creates a new {@link DocumentWriter} for the file <tt>file</tt>.
   * 
   * @param file the file to write the document to
   * @param listener the listener
   * @param codec the codec
   * @return the <tt>DocumentWriter</tt> writing to the file <tt>file</tt>.
   */
  public static DocumentWriter create(
      File file,
      FileHandler listener,
      BomAwareCodec codec ) {

    // The codec serves as both the writer factory and the writable.
    return new FileSaveTask( file, listener, codec, codec );
  }


  private FileSaveTask(
      File file,
      FileHandler listener,
      WriterFactory writerFactory,
      TextWritable writable )

  {
    // The super call must come first, so the output provider is built before the null checks run.
    super( new FileOutputProvider( file ), writerFactory, writable );
    Preconditions.requireNonNull( file );
    Preconditions.requireNonNull( listener );
    this.file = file;
    this.listener = listener;
  }


  public void write( ManagedDocument document ) throws IOException {
    super.write( document );
    // Runs only after super.write returns normally. If writing throws, the listener is not called.
    this.listener.handle( this.file );
  }
}
