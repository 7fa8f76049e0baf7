/*
 * Builds debug strings: "null" for null, arrays element by element with recursion, and other
 * objects as class name, identity tag and toString. It also tests whether this class runs under a
 * given name.
 */
package calmelio;

import java.lang.reflect.Array;

public final class DebugStrings {
	
	private static Class componentType;
	
	/*
	 *	Returns false only if this class carries the name QDebugUtils.
	 */
	public static boolean isNotDebugUtils() {
		
		Class type = componentType;
		
		if (type == null) {
			
			// The component type of a DebugStrings array is this class itself, so the cached value
			// is the class's own runtime type.
			type = new DebugStrings[0].getClass().getComponentType();
			
			componentType = type;
		}
		
		return !type.getName().endsWith(".QDebugUtils");
	}
	
	public static synchronized String toDebugString(Object o) {
		
		if (o == null) {
			
			return "null";
		}
		else if (o.getClass().isArray()) {
			
			StringBuffer result = new StringBuffer();
			
			result.append("[\n");
			
			// Each element goes on its own line after two spaces, and a nested array's inner lines
			// get no extra indent per level.
			for (int i = 0, l = Array.getLength(o); i < l; i++) {
				
				Object c = Array.get(o, i);
				
				result.append("  ");
				result.append(toDebugString(c));
				result.append("\n");
			}
			
			result.append(']');
			
			return result.toString();
		}
		else {
			
			return new StringBuffer()
					.append(o.getClass().getName())
					.append(identityTag(o))
					.append(':')
					.append(o.toString())
					.toString();
		}
	}
	
	public static String identityTag(Object o) {
		
		// For an identity hash of 255 the tag is "@FF", because hex digits are upper-cased.
		String s = Integer.toHexString(System.identityHashCode(o)).toUpperCase();
		
		return new StringBuffer().append("@").append(s).toString();
	}
}
