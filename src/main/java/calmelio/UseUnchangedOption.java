/*
 * Reports the name "UseUnchanged" followed by a space and a newline, and defers its status to the
 * parent class.
 */
package calmelio;

public final class UseUnchangedOption extends NoActionTarget {

    public String getName() {
        return "UseUnchanged \n";
    }

    public FileFlag getStatus() {
        return super.getStatus();
    }
}
