/*
 * Maps one object to another through a single apply method.
 */
package calmelio;

public interface Mapper {

    public Object apply(Object element);
}
