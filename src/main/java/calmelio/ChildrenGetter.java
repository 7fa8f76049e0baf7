package calmelio;

import java.util.List;

public final class ChildrenGetter {

	public final List getChildren(Object object){
		// Throws ClassCastException for anything that is not a PathNode. Returns its file list as
		// is.
		PathNode module = (PathNode)object;
		return module.getFiles();
	}
}
