package calmelio;

import java.util.List;

public final class ChildrenGetter {

	public final List getChildren(Object object){
		// Throws ClassCastException for anything that is not an ItemListSource. Returns its file
		// list as is.
		ItemListSource module = (ItemListSource)object;
		return module.getFiles();
	}
}
