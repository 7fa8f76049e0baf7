package calmelio;

import java.awt.Component;

/**
 * One size measure of a component (minimum or preferred, width or height).
 */
interface ComponentIndexer {

	int measureComponent(Component component);
}
