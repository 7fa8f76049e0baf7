package calmelio;

/**
 * Reads and writes text files in one encoding, and writes their line breaks.
 */
public interface TextCodec extends TextReaderFactory, WriterFactory, TextWritable
{
}
