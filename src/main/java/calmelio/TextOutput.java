/*
 * Receives text content through a single write call.
 */
package calmelio;

public interface TextOutput {
    void write(String newContent);
}
