/*
 * Value editor that also exposes a ThrowingConsumer as its data source.
 */
package calmelio;

public interface ResourceDataSource extends ValueEditor {

  ThrowingConsumer getDataSource();

}
