/*
 * Builds a three-pane compare view in which the left, center and right editor viewports share one
 * color scheme and a fixed scroll-pane size, and each gets an annotation strip and a
 * caller-supplied header. Two connector panels sit between the panes. A MergeLayout builds the
 * visible panel by reading these components back through the getters. load puts documents into the
 * viewports and schedules a RefreshController on a DelayedExecutor, and invoke reschedules that
 * same controller. Each ViewModeAction added through addListener learns the current layout and
 * every later one.
 */
package calmelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public final class CompareView implements PanelProvider, SettingsChangedCallback {

	/**
	 * Registered ViewModeAction objects; being a set, adding the same action twice keeps one
	 * entry, which is notified once per layout change.
	 */
	private final Set listeners = new HashSet();
	private final SpacedPanel panel = new SpacedPanel();

	private final EditorViewport leftViewport;
	private final JComponent leftHeader;
	private final AnnotationStrip leftAnnotation;
	private final EditorViewport centerViewport;
	private final JComponent centerHeader;
	private final AnnotationStrip centerAnnotation;
	private final EditorViewport rightViewport;
	private final JComponent rightHeader;
	private final AnnotationStrip rightAnnotation;
	private final DiffConnectorPanel leftConnector;
	private final DiffConnectorPanel rightConnector;
	private final FocusGroup focusGroup;

	private final DelayedExecutor synchronizer;
	private final MergeSettings settings;
	private final EditorPreferences editorPreferences;

	private MergeLayout view;
	/**
	 * Stays null until load runs, and each later load replaces it with a controller for the new
	 * documents.
	 */
	private RefreshController refresh;


	public CompareView(JComponent leftHeader, JComponent centerHeader, JComponent rightHeader, MergeSettings settings, FontSettings fontSettings, ColorSettings colorSettings, EditorPreferences changeGuard, EditorPreferences readabilitySettings) {
		this.settings = settings;
		this.editorPreferences = readabilitySettings;
		// One scheme instance serves all three viewports, so font and color settings apply to them
		// alike.
		SettingsColorScheme colorScheme = new SettingsColorScheme(settings, fontSettings, colorSettings);

		this.leftViewport = EditorViewport.create(colorScheme, changeGuard);
		this.leftAnnotation = new AnnotationStrip(leftViewport);
		this.leftHeader = leftHeader;

		this.centerViewport = EditorViewport.createWithScrollPane(colorScheme, changeGuard);
		this.centerAnnotation = new AnnotationStrip(centerViewport);
		this.centerHeader = centerHeader;

		this.rightViewport = EditorViewport.createWithScrollPane(colorScheme, changeGuard);
		this.rightAnnotation = new AnnotationStrip(rightViewport);
		this.rightHeader = rightHeader;

		this.focusGroup = new FocusGroup(leftViewport, centerViewport, rightViewport);
		this.leftConnector = new DiffConnectorPanel(leftViewport, rightViewport, true, readabilitySettings);
		this.rightConnector = new DiffConnectorPanel(centerViewport, rightViewport, false, readabilitySettings);
		
		new ViewportSynchronizer(this);
		
		leftViewport.getEditor().install();
		centerViewport.getEditor().install();
		rightViewport.getEditor().install();

		ComponentUtils.setFixedSize(leftViewport.getScrollPane(), new Dimension(250, 200));
		ComponentUtils.setFixedSize(centerViewport.getScrollPane(), new Dimension(250, 200));
		ComponentUtils.setFixedSize(rightViewport.getScrollPane(), new Dimension(250, 200));

		// Both load and invoke schedule the refresh through this executor, which is built with a
		// delay value of 250.
		this.synchronizer = new DelayedExecutor(this, 250);
		// Must come last because the layout builds its panel from the getters, which need every
		// viewport, strip and connector already assigned; listeners is already initialized by its
		// field declaration.
		this.setView(MergeLayout.ALL);
	}


	/**
	 * The comparison settings have changed: compares the loaded documents again, which refreshes
	 * the three editors.
	 */
	public void invoke() {
		// Before the first load there is no controller, so a settings change at that point does
		// nothing.
		if (refresh != null) {
			synchronizer.schedule(refresh);
		}
	}


	public FocusGroup getPanel() {
		return focusGroup;
	}
	
	public EditorViewport getLeftPanel() {
		return leftViewport;
	}
	
	public Editor getLeftView() {
		return leftViewport.getEditor();
	}

	public JComponent getContentPanel() {
		return panel;
	}

	public EditorViewport getCenterPanel() {
		return centerViewport;
	}

	public Editor getRightView() {
		return rightViewport.getEditor();
	}

	public EditorViewport getRightPanel() {
		return rightViewport;
	}

	public JComponent getLeftHeader() {
		return leftHeader;
	}

	public JComponent getCenterHeader() {
		return centerHeader;
	}

	public JComponent getLeftAnnotation() {
		return leftAnnotation;
	}

	public JComponent getCenterAnnotation() {
		return centerAnnotation;
	}

	public JComponent getRightHeader() {
		return rightHeader;
	}

	public JComponent getCenterScrollPane() {
		return centerViewport.getScrollPane();
	}

	public JComponent getRightScrollPane() {
		return rightViewport.getScrollPane();
	}

	public JComponent getRightAnnotation() {
		return rightAnnotation;
	}

	public JComponent getLeftConnector() {
		return leftConnector;
	}

	public JComponent getRightConnector() {
		return rightConnector;
	}


	public void setView(MergeLayout view) {
		this.view = view; 
		panel.removeAll();
		panel.add(view.buildPanel(this), BorderLayout.CENTER);
		panel.revalidate();
		// The window is null while the panel is not yet inside one, and then only revalidate runs.
		Window window = ComponentUtils.getWindow(panel);
		if (window != null) {
			window.repaint();
		}
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			ViewModeAction listener = (ViewModeAction) iter.next();
			listener.setMode(view);
		}
	}


	public JScrollPane getLeftScrollPane() {
		return leftViewport.getScrollPane();
	}


	public EditorPreferences getSettings() {
		return editorPreferences;
	}

	public void load(DiffPaneSet paneSet, ListListener withChanges, Runnable elementListener) {
		// Must run on the event thread, since it changes the documents of live Swing editors.
		EdtUtils.assertEventThread();

		leftViewport.setDocument(paneSet.getLeftDocument());
		centerViewport.setDocument(paneSet.getMiddleDocument());
		rightViewport.setDocument(paneSet.getRightDocument());

		// Each load makes a new controller and drops the previous one, so later invoke calls
		// refresh only these documents.
		refresh = new RefreshController(paneSet, withChanges, settings, new DeferredRunnable(focusGroup, null));
		synchronizer.schedule(refresh);
	}


	public void addListener(ViewModeAction splitAction) {
		Preconditions.requireNonNull(splitAction);
		listeners.add(splitAction);
		splitAction.setMode(view);
	}


	/**
	 * Finds the line pair for a listed element in the given viewport. The element must be a
	 * ResourceNode that is either an EndpointPair or an OuterPaneNode whose model supplies the
	 * pair; anything else fails a cast. Returns null when there is no pair.
	 */
	public LinePair createHandler(EditorViewport viewport, ListedItem element) {
		ResourceNode node = (ResourceNode) element;
		EndpointPair change = node instanceof EndpointPair ? (EndpointPair) node : ((OuterPaneNode) node).getModel();
		if (change == null) {
			return null;
		}
		ManagedDocument doc = viewport.getDocument();
		// The left and center viewports search for one end of the pair, the start for left and the
		// end for center, and return null if that end is missing; any other viewport searches for
		// the whole pair.
		if (viewport == leftViewport || viewport == centerViewport) {
			OuterPaneNode d = viewport == leftViewport ? change.getStart() : change.getEnd();
			if (d == null) return null;
			return DiffUtil.findFirst(doc, d);
		}
		return DiffUtil.findFirst(doc, change);
	}
}
