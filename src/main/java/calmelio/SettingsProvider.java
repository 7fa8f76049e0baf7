/*
 * Extends PaintableArea without adding any members of its own.
 */
package calmelio;

public interface SettingsProvider extends PaintableArea
    {
    }
