package calmelio;

/**
 * An option listener interface.
 */
public interface OptionListener
{
    /**
     * Handles an option.
     *
     * @param option the option
     * @param mtTag the first flag
     * @param newLine the second flag
     */
    void optionChanged(String option, boolean mtTag, boolean newLine);
}
