package calmelio;

/**
 * Supplies the tag options of the open project and the stored bounds of the change report window.
 */
public interface SourceProvider2 {
	TagOptions getRevisionInfo();

	WindowBounds getHistory();
}
