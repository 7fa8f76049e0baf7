/*
 * Report page contract: a name, help text, an icon model, loading with collaborators, and setting
 * items.
 */
package calmelio;

import java.util.List;

public interface ReportPage {
	String getName2();

	String getHelpText();

	ChangeTypeIcons getModel();

	void load(ListenerRegistry listenerregistry, ResultHandler3 context3, ErrorDisplay errordisplay, FileComparePanel filecomparepanel);

	void setItems(List list);
}
