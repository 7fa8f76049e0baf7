/*
 * Abstract action that attaches and detaches itself on a FileSink, where performWith ignores its
 * flag and simply calls perform.
 */
package calmelio;

public abstract class VisitableAction implements ChangeSource {

        public abstract void perform();

        public void addListener(FileSink sink) {
                sink.attach(this);
        }

        public void removeListener(FileSink sink) {
                sink.detach(this);
        }

        public void performWith(boolean value) {

                perform();
        }

}
