/*
 * Produces a Persistable result on request and signals failure with CommandException.
 */
package calmelio;

public interface ResultSupplier {
   Persistable createResult() throws CommandException;
}
