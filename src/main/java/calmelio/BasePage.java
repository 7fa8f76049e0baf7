/*
 * Runs a sequence of pages as a wizard-style dialog. Pages added through addPage become cards in
 * leftPanel and entries in model, and model's current page sets the title, the card shown and
 * which toolbar toggles are on. The constructor builds the actions and two button cards, and
 * initComponents builds the outer grid once. A page must be shown before the neighbour lookups or
 * perform methods can work; reset shows model.first(). Each static perform method runs tryShow on
 * the given dialog's current page and calls reset or validate on it only if that succeeds.
 */
package calmelio;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public abstract class BasePage extends QDialogBase { 

	/**
	 * The rightPanel card stack gets two button bars. Index 0 holds the
	 * previous/next/finish/cancel bar bound to toolbar, and index 1 holds a single close button.
	 */
	protected BasePage(ErrorDisplay errorDisplay) {
		model = new NavigableList();
		layout = new FormBuilder();
		leftPanel = new CardPanel();
		rightPanel = new CardPanel();
		Preconditions.requireNonNull(errorDisplay);
		listener = errorDisplay;
		titleLabel = LabelFactory.createBorderedLabel("Page title");
		treeRenderer = new ActiveLabelPanel(model);

		WizardBackAction previousAction = new WizardBackAction(this);
		previousAction.setName(DialogText.getPreviousButtonText());
		WizardNextAction nextAction = new WizardNextAction(this);
		nextAction.setName(DialogText.getNextButtonText());
		WizardFinishAction finishAction = new WizardFinishAction(this);
		finishAction.setName(DialogText.getFinishLabel());
		WizardCloseAction closeAction = new WizardCloseAction(this);
		closeAction.setName(DialogText.getCloseLabel());
		IndexedMenuAction cancelAction = new IndexedMenuAction(this, DialogText.getCancelLabel(), 1);
		toolbar = new DialogButtons(previousAction, nextAction, finishAction, cancelAction);
		ButtonBar buttonBar = new ButtonBar();
		toolbar.bindButtons(buttonBar);
		rightPanel.add(buttonBar.createStandalonePanel());
		buttonBar = new ButtonBar();
		actionButton = buttonBar.addButton(closeAction, DialogAnswer.cancel);
		rightPanel.add(buttonBar.createStandalonePanel());
		// Card 0 is the navigation bar, so the dialog starts with previous/next/finish/cancel
		// visible rather than the close button.
		rightPanel.showComponent(rightPanel.getComponent(0));
	}

	protected final void initComponents() {
		// The wizards call this from their constructors and show() calls it again; the layout is
		// built on the first call only.
		if (layout.getColumnCount() > 0) {
			return;
		}
		// Apple layout uses columns for tree, small gap, a stretching header/buttons column and
		// right inset, and rows for stretching content, icon gap, buttons and bottom inset. add
		// takes row before column, so the buttons card sits at row 2, column 2 under the header,
		// and no separators are drawn.
		if (PlatformInfo.isAppleLookAndFeel()) {
			layout.addColumn();
			layout.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
			layout.addColumnStretchOnResize();
			layout.addColumn(LayoutMetrics.getCurrent().getButtonInsets().right, null);
			layout.addRowStretchOnResize(0);
			layout.addRow(LayoutMetrics.getCurrent().getIconGap(), null);
			layout.addRow();
			layout.addRow(LayoutMetrics.getCurrent().getButtonInsets().bottom, null);
			layout.add(createTreePanel(), 0, 0);
			layout.add(createHeader(), 0, 2);
			layout.add(rightPanel, 2, 2);
		} else {
			layout.addColumn();
			layout.addColumn();
			layout.addColumnStretchOnResize();
			layout.addColumn(LayoutMetrics.getCurrent().getButtonInsets().right, null);
			layout.addRowStretchOnResize(0);
			layout.addRow();
			layout.addRow(LayoutMetrics.getCurrent().getIconGap(), null);
			layout.addRow();
			layout.addRow(LayoutMetrics.getCurrent().getButtonInsets().bottom, null);
			layout.add(createTreePanel(), 0, 0);
			layout.add(new JSeparator(SwingConstants.VERTICAL), 0, 1);
			layout.add(createHeader(), 0, 2);
			layout.add(new JSeparator(SwingConstants.HORIZONTAL), 1, 0, 1, 4);
			layout.add(rightPanel, 3, 2);
		}
	}

	/**
	 * showPage rejects null, so this needs model to yield a first page.
	 */
	protected void reset() {
		showPage(model.first());
		super.reset();
	}

	public final JComponent createComponent() {
		return layout.getContainer();
	}

	public final void hide() {
		toolbar.getHelpAction().performAction();
	}

	public final DialogButtons getToolbar() {
		return toolbar;
	}

	/**
	 * Both neighbours are found relative to model's current page, so they depend on showPage
	 * having set one.
	 */
	public final ToolPanel getNextPage() {
		return model.nextItem(model.getCurrent());
	}

	public final ToolPanel getPreviousPage() {
		return model.previousItem(model.getCurrent());
	}

	/**
	 * Registers the page's panel as a card and adds the page to model; the page stays hidden until
	 * showPage is called with it.
	 */
	public final void addPage(ToolPanel toolPanel) {
		JComponent component = toolPanel.getPanel();
		leftPanel.add(component);
		model.add(toolPanel);
	}

	public final void showPage(ToolPanel toolPanel) {
		Preconditions.requireNonNull(toolPanel);
		toolPanel.addListener(this);
		JComponent component = toolPanel.getPanel();
		String s = toolPanel.getTitle();
		leftPanel.showComponent(component);
		titleLabel.setText(s);
		model.setCurrent(toolPanel);
		// The apply toggle is on only when a previous page exists, and the cancel toggle only when
		// a next page exists. So on the first page the first is off, and on the last page the
		// second is off.
		toolbar.setApplyEnabled(model.previousItem(toolPanel) != null);
		toolbar.setCancelEnabled(model.nextItem(model.getCurrent()) != null);
		JButton button = toolbar.getDefaultButton();
		if (button != null) {
			SwingUtilities.invokeLater(new SetDefaultButtonRunnable(this, button));
		}
		// Focus goes to the page's own toolbar component if it has one, otherwise to the default
		// button; if both are null, no focus is requested.
		JComponent focusComponent = toolPanel.getToolbar();
		if (focusComponent == null) {
			focusComponent = button;
		}
		if (focusComponent != null) {
			focusComponent.requestFocusInWindow();
		}
	}

	public final void showDefault() {
		setLevel(2);
	}

	public final void refreshPage() {
		EdtUtils.runAndWait(new ShowNextPageRunnable(this));
	}

	/**
	 * A UserInputException from the page's apply is shown through the error display and becomes
	 * false, so callers skip their follow-up step; other exceptions propagate.
	 */
	private boolean tryShow(ToolPanel toolPanel) {
		try {
			toolPanel.apply(this);
		} catch (UserInputException ui) {
			listener.showError(ui);
			return false;
		}
		return true;
	}

	/**
	 * The left inset is used for both the left and top margins, and the icon gap for right and
	 * bottom. Only on Apple is the panel made opaque with the tree background; elsewhere only the
	 * window colour is set.
	 */
	private JComponent createTreePanel() {
		FormBuilder builder = new FormBuilder();
		builder.addColumn(LayoutMetrics.getCurrent().getButtonInsets().left, null);
		int column = builder.addColumn();
		builder.addColumn(LayoutMetrics.getCurrent().getIconGap(), null);
		builder.addRow(LayoutMetrics.getCurrent().getButtonInsets().left, null);
		int row = builder.addRow();
		builder.addRow(LayoutMetrics.getCurrent().getIconGap(), null);
		builder.add(treeRenderer, row, column);
		JComponent component = builder.getContainer();
		if (PlatformInfo.isAppleLookAndFeel()) {
			component.setBackground(UIManager.getColor("Tree.background"));
			component.setOpaque(true);
		} else {
			component.setBackground(UIManager.getColor("window"));
		}
		return component;
	}

	/**
	 * Stacks the title, a fixed gap of 6 and the page card stack in one stretching column, padded
	 * by the top button inset and the icon gap.
	 */
	private JComponent createHeader() {
		FormBuilder builder = new FormBuilder();
		builder.addColumn(LayoutMetrics.getCurrent().getIconGap(), null);
		int column = builder.addColumnStretchOnResize();
		builder.addRow(LayoutMetrics.getCurrent().getButtonInsets().top, null);
		int row = builder.addRowStretchOnResize(0);
		builder.addRow(LayoutMetrics.getCurrent().getIconGap(), null);
		FormBuilder contentBuilder = new FormBuilder();
		contentBuilder.addColumnStretchOnResize();
		contentBuilder.add(titleLabel, contentBuilder.addRow(), 0);
		contentBuilder.addRow(6, null);
		contentBuilder.add(leftPanel, contentBuilder.addRowStretchOnResize(0), 0);
		builder.add(contentBuilder.getContainer(), row, column);
		return builder.getContainer();
	}

	/**
	 * The current page is fetched again after tryShow, so reset goes to whichever page is current
	 * once apply has run.
	 */
	static void performNext(BasePage page) {
		if (page.tryShow(page.model.getCurrent())) {
			page.model.getCurrent().reset(page);
		}
	}

	static void performFinish(BasePage page) {
		if (page.tryShow(page.model.getCurrent())) {
			page.model.getCurrent().validate(page);
		}
	}

	/**
	 * Unlike performFinish, a missing current page fails this null check instead of failing inside
	 * tryShow.
	 */
	static void performDone(BasePage page) {
		ToolPanel currentPage = page.model.getCurrent();
		Preconditions.requireNonNull(currentPage);
		if (page.tryShow(currentPage)) {
			currentPage.validate(page);
		}
	}

	private final ActiveLabelPanel treeRenderer;
	private final NavigableList model;
	private final FormBuilder layout;
	private final CardPanel leftPanel;
	/**
	 * Button card stack: index 0 navigation bar, index 1 close button.
	 */
	private final CardPanel rightPanel;
	private final ErrorDisplay listener;
	private final JLabel titleLabel;
	private final DialogButtons toolbar;
	private final JButton actionButton;
	
}
