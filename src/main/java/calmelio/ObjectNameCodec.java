/*
 * Maps Persistable handles to string names and back; both directions may throw CvsException4.
 */
package calmelio;

public interface ObjectNameCodec {
    String nameOf(Persistable o) throws CvsException4;
    Persistable handleOf(String object)
	throws CvsException4;
}
