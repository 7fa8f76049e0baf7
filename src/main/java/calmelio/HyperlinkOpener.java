/*
 * Forwards only activated hyperlink events to the help navigator, passing the link's URL; other
 * event types are ignored.
 */
package calmelio;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

final class HyperlinkOpener implements HyperlinkListener
{
	private HelpNavigator handler;


	HyperlinkOpener(HelpNavigator navigator)
	{
		handler = navigator;
	}


	public void hyperlinkUpdate(HyperlinkEvent hyperlinkEvent)
	{
		if (hyperlinkEvent.getEventType() != javax.swing.event.HyperlinkEvent.EventType.ACTIVATED)
			return;
		else
		{
			handler.navigateTo(hyperlinkEvent.getURL());
			return;
		}
	}
}
