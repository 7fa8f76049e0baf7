/*
 * A CommandHandler that also exposes a name through getName.
 */
package calmelio;

public interface NamedItem extends CommandHandler {

    String getName();
}
