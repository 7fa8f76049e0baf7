package calmelio;

import java.awt.event.InputEvent;

/**
 * The modifier of the platform's menu shortcuts: command on macOS, control elsewhere.
 */
public final class Accelerators {

	public static final int modifierMask = PlatformInfo.isMacOs() ? InputEvent.META_MASK : InputEvent.CTRL_MASK;

	private Accelerators() {
	}
}
