package calmelio;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * A collection of misc utilities to deal with classes and class loading.
 */
public final class ClassUtils
{
    private ClassUtils()
    {
    }

    /**
     * Get the corresponding class file for a class.
     * @return  the corresponding file or <code>null</code> in case the URL to
     *          the class is not a file.
     */
    public static File getClassFile( Class clazz )
    {
        ProviderRegistry.lookup( "q.classUtils" ).info( "class = " + clazz );
        // The location of the jar or directory the class was loaded from.
        URL url = clazz.getProtectionDomain().getCodeSource().getLocation();
        ProviderRegistry.lookup( "q.classUtils" ).info( "url = " + url );

        try
        {
            // Only file URLs map to a File; other protocols give null.
            if( !Comparisons.equalsNullSafe( url.getProtocol(), "file"))
                return null;

            // Undoes URL escaping, e.g. "/opt/my%20app/lib.jar" becomes "/opt/my app/lib.jar";
            // A literal '+' is escaped first, as URLDecoder would turn it into a space.
            String path = URLDecoder.decode( url.getFile().replace( "+", "%2B" ), "UTF-8" );

            File file = new File( path );
            ProviderRegistry.lookup( "q.classUtils" ).info( "file = " + file );

            return file;
        }
        catch( UnsupportedEncodingException exc )
        {
            Preconditions.logError( "Exception occurred", exc );
            return null;
        }
    }

    /**
     * Load a resource bundle for a class. This is just a convenience to avoid
     * the need to construct package names to make ResourceBundle.getBundle()
     * happy.
     */
    public static ResourceBundle loadResourceBundle( Class clazz, String baseName )
    {
        String packageName = clazz.getPackage().getName();
        // Package "calmelio" and base name "Messages" give the bundle path "calmelio/Messages".
        StringBuffer path = new StringBuffer( packageName.length() + 1 + baseName.length() );
        path.append(packageName);
        StringUtils.replaceSeparator( path, '.', '/' );

        path.append( '/' );
        path.append( baseName );

        try
        {
            return ResourceBundle.getBundle( path.toString() );
        }
        catch( MissingResourceException exc )
        {
            ProviderRegistry.lookup( "q.classUtils" ).
                    error( "Could not load resource " + path );
            // Logged, then rethrown so callers still see the missing bundle.
            throw exc;
        }
    }
}
