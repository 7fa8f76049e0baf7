package calmelio;

/**
 *	An abstract base class for supporting
 *	different log levels.
 */
public abstract class LogLevel3 {
	
	private final String name;
	
	public static final LogLevel3 INFO;
	
	static {
		
		// Only INFO is kept in a field. The other levels are created here but not stored by this
		// class.
		new DebugLevel("Debug");
		INFO = new InfoLevel("Info");
		new WarnLevel("Warn");
		new ErrorLevel("Error");
		new FatalLevel("Fatal");
	}
	
	private LogLevel3(String name) {
		
		this.name = name;
	}
	
	public abstract void log(Logger2 logger, Object message);
	
	public String toString() {
		
		return name;
	}
	
	/*
	 *	Constructor used by the level subclasses.
	 */
	LogLevel3(String name, DebugLevel marker) {
		
		this(name);
	}
}
