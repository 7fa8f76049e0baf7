/*
 * Callback that receives one File at a time to process.
 */
package calmelio;

import java.io.File;

public interface FileHandler {

    void handle(File file);

}
