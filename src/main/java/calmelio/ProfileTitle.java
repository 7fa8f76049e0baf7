/*
 * Returns the one fixed title string, independent of any state.
 */
package calmelio;

public final class ProfileTitle {

	//--- | METHODS | -------------------------------------------------------------------

	public static String getTitle() {
		return "Repository Profile";
	}

}
