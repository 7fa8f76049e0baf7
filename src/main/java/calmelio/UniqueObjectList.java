/*
 * A set backed by an ArrayList that keeps insertion order. add refuses an element already present
 * by equals, so duplicates never enter; every query delegates to the list, so lookups grow
 * linearly with the size.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class UniqueObjectList extends BaseSet {

	private final List list = new ArrayList(1);

	public UniqueObjectList() {
		this(1);
	}

	private UniqueObjectList(int i) {
	}

	@Override
	public boolean add(Object obj){
		// Returns false for a duplicate and leaves the list unchanged.
		if(list.contains(obj)){
			return false;
		}
		return list.add(obj);
	}

	public boolean remove(Object o){
		return list.remove(o);
	}

	@Override
	public final boolean contains(Object obj){
		return list.contains(obj);
	}

	@Override
	public final Object[] toArray(){
		return list.toArray();
	}

	@Override
	public final Object[] toArray(Object objs[]){
		return list.toArray(objs);
	}

	@Override
	public final Iterator iterator(){
		return list.iterator();
	}

	@Override
	public final int size(){
		return list.size();
	}

	public final boolean isEmpty(){
		return list.isEmpty();
	}

	@Override
	public final boolean containsAll(Collection collection){
		return list.containsAll(collection);
	}

	public String toString(){
		return list.toString();
	}
}
