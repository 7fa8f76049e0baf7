/*
 * Checked exception that carries only a reason message.
 */
package calmelio;

public final
class ConfigurationException extends Exception {

  public ConfigurationException( String reason ) {
    super( reason );
  }
}
