/*
 * Consumer of one value whose accept may throw UserInputException.
 */
package calmelio;

public interface ThrowingConsumer {

    void accept(Object value) throws UserInputException;

}
