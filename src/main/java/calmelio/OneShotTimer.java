/*
 * A Swing timer that fires once after the delay and forwards its action to the given manager.
 */
package calmelio;

import javax.swing.Timer;

final class OneShotTimer extends Timer {
	
	public OneShotTimer(int delay, SshClientManager response) {
		
		super(delay, new ForwardingActionListener(response));
		
		setRepeats(false);
	}
}
