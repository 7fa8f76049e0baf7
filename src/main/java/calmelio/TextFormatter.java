package calmelio;

/**
 * Formats a <code>KeyBindingRegistry</code> to a display value.
 *  
 */
interface TextFormatter extends Persistable {
    
    /**
     * A single shared PlaceholderHandler, created when the interface is initialized.
     */
    public static final TextFormatter DEFAULT = new PlaceholderHandler();
    
    
    void configure(Sink name);
    
    
    String format(KeyBindingRegistry events);

}
