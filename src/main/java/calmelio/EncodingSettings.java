package calmelio;

/**
 * Encoding settings.
 */
public final class EncodingSettings
	implements Persistable
{
	private static final Logger2 readerWriterFactoryKey =
		ProviderRegistry.lookup("sm.io.readerWriterFactory");

	/**
	 * Each factory is handed this instance at construction.
	 */
	private final TextReaderFactory reader = new EncodedReaderFactory(this);
	private final WriterFactory writer = new EncodedWriterFactory(this);
	private final ContentReaderFactory codec = new ReaderFactory(this);
	private final EncodingWriterFactory streamCodec = new ConfiguredWriterFactory(this);

	/**
	 * Null when no encoding is configured. It is saved as is.
	 */
	private String encodingName;
	private boolean utf8Transmission;

	/**
	 * Returns file reader factory.
	 *
	 * @return Factory used for file reading in the applications
	 */
	public final TextReaderFactory getReader()
	{
		return reader;
	}

	/**
	 * Returns file writer factory.
	 *
	 * @return Factory used for file writing in the applications
	 */
	public final WriterFactory getWriter()
	{
		return writer;
	}

	/**
	 * Returns associated codec.
	 *
	 * @return Codec to handle configured encoding
	 */
	public final ContentReaderFactory getCodec()
	{
		return codec;
	}

	/**
	 * Returns associated codec.
	 *
	 * @return Codec to handle configured encoding
	 */
	public final EncodingWriterFactory getStreamCodec()
	{
		return streamCodec;
	}

	/**
	 * Returns encoding name.
	 *
	 * @return Encoding name or null
	 */
	public final String getEncodingName()
	{
		return encodingName;
	}

	/**
	 * Sets encoding name.
	 *
	 * @param builder Encoding name or null
	 */
	public final void setEncodingName(String builder)
	{
		this.encodingName = builder;
	}

	/**
	 * Returns true for UTF-8 text file transmission.
	 *
	 * @return True if text file transmission should be UTF-8 encoded by default
	 */
	public final boolean isUtf8Transmission()
	{
		return utf8Transmission;
	}

	/**
	 * Sets text file transmission default.
	 *
	 * @param state Transmission setting
	 */
	public final void setUtf8Transmission(boolean state)
	{
		this.utf8Transmission = state;
	}

	/**
	 * Saves preferences store properties.
	 *
	 * @param writer Properties writer
	 */
	public final void saveState(SettingsWriter writer)
	{
		writer.writeString("encoding", encodingName);
		writer.writeBoolean("utf8TextFileTransmission", utf8Transmission);
	}

	/**
	 * Loads persistent properties.
	 *
	 * @param reader Property reader
	 */
	public final void restoreState(SafePropertyReader reader)
		throws CvsException4
	{
		// A missing key resets the encoding to null.
		encodingName = reader.getString("encoding", null);
		// A missing key keeps the current value rather than resetting it.
		utf8Transmission = reader.getBoolean("utf8TextFileTransmission", utf8Transmission);
	}

	static Logger2 getReaderWriterFactoryKey()
	{
		return readerWriterFactoryKey;
	}
}
