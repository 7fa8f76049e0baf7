/*
 * Checked exception type that declares no members beyond those of Exception.
 */
package calmelio;

public class ConfigException extends Exception
{

}
