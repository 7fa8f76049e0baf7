/*
 * LoggerFactory backed by Log4j. configure loads a properties file through PropertyConfigurator
 * and returns a new factory. create hands out Log4jAdapter wrappers cached by name, so repeated
 * requests for one name return the same Logger2.
 */
package calmelio;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public final class Log4jLoggerFactory implements LoggerFactory {

    public static Log4jLoggerFactory configure(final File configFile)
    {
        Preconditions.requireNonNull(configFile);

        PropertyConfigurator.configure(configFile.getAbsolutePath());

        return new Log4jLoggerFactory();
    }

    //###########################################################################

	private final Map loggers = new HashMap();

	private Logger internalLogger;

	//###########################################################################

	private Log4jLoggerFactory()
	{
	}

	//###########################################################################

	public final Logger2 create(String name)
	{
		if (name == null) {
		    // Null is treated as the empty name, which maps to the Log4j root logger below; both
		    // share one cache entry.
		    name = "";
		}

        Logger2 result = (Logger2)this.loggers.get(name);
		if (result == null) {
            final Logger log4jLogger = name.length() > 0
                    ? Logger.getLogger(name)
                    : Logger.getRootLogger();
			if (getInternalLogger().isDebugEnabled()) {
				getInternalLogger().debug("Category '" + name + "' : " + log4jLogger.getEffectiveLevel());
			}
			result = new Log4jAdapter(log4jLogger);
			// Only the first request for a name creates an adapter; later requests return this
			// cached one.
			this.loggers.put(name, result);
		}
		return result;
	}

	//---------------------------------------------------------------------------

	private Logger getInternalLogger()
	{
	    // The internal logger is fetched lazily on first use and reused; it reports each new
	    // category's effective level at debug level.
	    if (this.internalLogger == null) {
	        this.internalLogger = Logger.getLogger("q.log4j");
	    }
	    return this.internalLogger;
	}
}
