/*
 * Assigns consecutive ints 0 through 11 during class initialization. Field order fixes each value,
 * so inserting a field shifts every later id.
 */
package calmelio;

public final class SequentialIds
{
	private static int nextId;

	public static final int idZero = nextId++;
	public static final int idOne = nextId++;
	public static final int idTwo = nextId++;
	public static final int idThree = nextId++;
	public static final int idFour = nextId++;
	public static final int idFive = nextId++;
	public static final int idSix = nextId++;
	public static final int idSeven = nextId++;
	public static final int idEight = nextId++;
	public static final int idNine = nextId++;
	public static final int idTen = nextId++;
	public static final int idEleven = nextId;

} /* class SequentialIds */
