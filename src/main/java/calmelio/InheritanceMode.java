/*
 * Type-safe enumeration with three constants, none, direct and inherited. The private constructor
 * limits instances to these, so identity comparison works, and toString returns the name.
 */
package calmelio;

public final class InheritanceMode {
	
	public static final InheritanceMode NONE = new InheritanceMode("none");
	
	public static final InheritanceMode DIRECT = new InheritanceMode("direct");
	
	public static final InheritanceMode INHERITED = new InheritanceMode("inherited");
	
	private final String name;
	
	/**
	 * Creates a new instance.
	 */
	private InheritanceMode(String name) {
		super();
		this.name = name;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public final String toString() {
		return name;
	}
}
