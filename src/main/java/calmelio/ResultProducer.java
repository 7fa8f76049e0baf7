package calmelio;

import java.io.IOException;

/**
 * Object taking a command and producing some result.
 *  
 */
public interface ResultProducer {
    
    /**
     * Writes the embedded command to the given destination.
     */
    void process(CommandWriter out, AppContext signal) throws IOException;
    

    /**
     * Returns the body of the result.
     * @return   Result body.
     */
    LineItem getResult();
}
