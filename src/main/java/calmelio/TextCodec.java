package calmelio;

/**
 * Reads and writes text files in one encoding, and writes their line breaks.
 */
public interface TextCodec extends ReaderFactory3, WriterFactory, TextWritable
{
}
