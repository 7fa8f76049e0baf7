/*
 * Names a gzip stream format with a fixed name string that ends in a newline, and reports the
 * inherited status unchanged.
 */
package calmelio;

public final class GzipStreamFormat extends NoActionTarget {
    public final String getName() {
        return "Gzip-stream 6\n";
    }

    public final FileFlag getStatus() {
        return super.getStatus();
    }
}
