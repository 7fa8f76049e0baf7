/*
 * Declares one yes-or-no test that is applied to any object.
 */
package calmelio;

public interface Acceptor
{
    boolean accepts(Object rhs);
}
