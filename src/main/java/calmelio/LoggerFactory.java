/*
 * Creates a Logger2 for a given name; TeeLoggerFactory implements it.
 */
package calmelio;

public interface LoggerFactory {
	Logger2 create(String name);
}
