package calmelio;

/**
 * Supplies the tag options of the open project and the stored bounds of the change report window.
 */
public interface DisplaySettingsProvider {
	TagOptions getRevisionInfo();

	WindowBounds getHistory();
}
