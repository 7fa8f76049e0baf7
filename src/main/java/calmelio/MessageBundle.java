/*
 * Resolves localized strings from a resource bundle loaded for the given class and base name, and
 * fills MessageFormat placeholders such as {0} to {2} from the arguments passed.
 */
package calmelio;

import java.text.MessageFormat;
import java.util.ResourceBundle;

final class MessageBundle{
	private final ResourceBundle m_bundle;

	public MessageBundle( Class clazz, String baseName ){
		m_bundle = ClassUtils.loadResourceBundle( clazz, baseName );
	}

	/**
	 * ResourceBundle.getString throws MissingResourceException for an unknown key.
	 */
	public final String lookup( String key ){
		return m_bundle.getString( key );
	}

	public final String formatOne( String key, Object param1 ){
		Object[] args = new Object[]{ param1 };
		return formatWith( key, args );
	}

	public final String formatThree( String key, Object param1, Object param2,
									 Object param3 ){
		return formatWith( key, new Object[]{ param1, param2, param3 } );
	}

	private String formatWith( String key, Object[] args ){
		return MessageFormat.format( lookup( key ), args );
	}
}
