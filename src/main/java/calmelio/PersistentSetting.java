package calmelio;

/**
 * An interface which supports saving and restoration of a specified state so that the state later can
 * be created again.
 */
public interface PersistentSetting {
    /**
     * Returns a default state.
     *
     * @return the default state.
     */
    RepositoryOperations createDefault();

    /**
     * Writes the state into the specified output with the given suffix.
     *
     * @param out    the output to write into.
     * @param suffix the suffix to use for an identifier or a name.
     * @param state  the state to write.
     */
    void write(SettingsWriter out, String suffix, RepositoryOperations state);

    /**
     * Reads the state from the specified input with the given suffix.
     *
     * @param in     the input to read state from.
     * @param suffix the suffix to use for an identifier or a name.
     * @return the state which could be read from the input.
     * @throws CvsException4 if the state cannot be read.
     */
    RepositoryOperations read(SafePropertyReader in, String suffix) throws CvsException4;
}
