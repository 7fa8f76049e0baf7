package calmelio;

/**
 * A <code>FlagComparator</code>, that accepts every file path, that contains no '/'.
 *
 */
final class SingleSegmentFilter extends FlagComparator {

	SingleSegmentFilter(EmptyStub owner) {
	}

	/**
	 * "a.txt" is accepted and "dir/a.txt" is not. A value that is not a String throws
	 * ClassCastException.
	 */
	protected final boolean extractFlag(Object o){
		String path = (String)o;
		return path.indexOf('/') < 0;
	}

}
