/*
 * Builds a tabbed form for choosing where a time range starts: the last N days, weeks or months, a
 * fixed date and time, or a tag. The three radio buttons share one ButtonGroup and report to
 * handle, which calls updateEnabled to show only the active option's inputs and then focuses that
 * option's first input. restore fills the controls from ExpirySettings and a ChangeContext, and
 * save writes them back. Callers read the result through getSinceDate or getSinceTag, each of
 * which returns null unless its own option is chosen. doWork checks only the chosen option.
 */
package calmelio;

import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

final class DateRangePanel extends ErrorReportingTask implements FieldChangeListener {
	private static final DateRangeUnit DAYS;
	private static final DateRangeUnit WEEKS;
	private static final DateRangeUnit MONTHS;
	private final DateTimePicker datePicker = new DateTimePicker();
	private final JLabel colonLabel = new JLabel(":");
	private final RefreshModePanel extraOptions = new RefreshModePanel();
	/**
	 * Limited to 1 to 99 by the constructor, so the longest range is 99 months, which is 2970
	 * days.
	 */
	private final IntegerOption amountSpinner;
	private final ItemListPanel unitCombo;
	private final ChoiceOption tagPicker;
	private final RadioButtonField lastRadio;
	private final RadioButtonField sinceDateRadio;
	private final RadioButtonField sinceTagRadio;

	static {
		// The number is the day count per unit, read back through DateRangeUnit.getValue. A month
		// counts as 30 days.
		DAYS = new DateRangeUnit("Days", 1, null);
		WEEKS = new DateRangeUnit("Weeks", 7, null);
		MONTHS = new DateRangeUnit("Months", 30, null);
	}

	public DateRangePanel(ResultHandler3 context) {
		super(new ErrorDisplay(context));
		this.amountSpinner = IntegerOption.ofRange("For the last", 1, 99);
		this.unitCombo = new ItemListPanel("Unit");
		this.unitCombo.addItem(DateRangePanel.DAYS);
		this.unitCombo.addItem(DateRangePanel.WEEKS);
		this.unitCombo.addItem(DateRangePanel.MONTHS);
		this.tagPicker = new ChoiceOption("Tag", BranchTagFilter.TAGS_ONLY, context);

		ButtonGroup group = new ButtonGroup();

		this.lastRadio = new RadioButtonField(ColonLabel.withColon("For the last"), group);
		this.sinceDateRadio = new RadioButtonField(ColonLabel.withColon("Since date"), group);
		this.sinceTagRadio = new RadioButtonField(ColonLabel.withColon("Since tag"), group);
		// The "For the last" option is selected before updateEnabled, so the date picker starts
		// disabled and the tag picker hidden.
		this.lastRadio.select();
		updateEnabled();
		this.lastRadio.addListener(this);
		this.sinceDateRadio.addListener(this);
		this.sinceTagRadio.addListener(this);
		// 14 is not a multiple of 30 but is a multiple of 7, so the form starts at 2 Weeks.
		setLastDays(14);
		this.setName("Transactions");
		this.initComponents();
	}

	protected final JComponent createContent() {
		MnemonicAssigner mnemonicGroup = MnemonicAssigner.createRoot();

		this.lastRadio.addToBuilder(mnemonicGroup);
		this.sinceDateRadio.addToBuilder(mnemonicGroup);
		this.sinceTagRadio.addToBuilder(mnemonicGroup);

		LayoutGroup inDaySince = new LayoutGroup();
		FormBuilder builder;
		(builder = new FormBuilder()).addRow(0, null);
		builder.addSmallGapRow();
		builder.addRow(0, null);
		builder.addRowStretchIfRequired(0);
		builder.addSmallGapRow();
		builder.addRow(0, null);

		builder.addColumn(0, null);
		builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
		builder.addColumn(0, inDaySince);
		builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
		builder.addColumn(0, inDaySince);
		builder.addColumnStretchOnResize();
		builder.add(this.lastRadio.getComponent(), 0, 0, 1, 1, false, true, false, true);
		builder.add(this.amountSpinner.getModel().getHelpComponent(), 0, 2, 1, 1, false,
						 true, false, true);
		builder.add(this.unitCombo.getHelpComponent(), 0, 4);
		builder.add(this.sinceDateRadio.getComponent(), 2, 0);

		// Date and time panel.
		
		EditorSet dateControls = this.datePicker.getDateComponents();
		EditorSet timeControls = this.datePicker.getTimeComponents();
		LayoutGroup leftColumn = new LayoutGroup();
		FormBuilder dateBuilder;

		(dateBuilder = new FormBuilder()).addColumn(0, inDaySince);
		dateBuilder.addRow(0, leftColumn);
		dateBuilder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
		dateBuilder.addSmallGapRow();
		dateBuilder.addColumn(0, inDaySince);
		dateBuilder.addRow(0, leftColumn);
		dateBuilder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
		dateBuilder.addColumn(0, inDaySince);
		dateBuilder.add(dateControls.getFirst().getHelpComponent(), 0, 0);
		dateBuilder.add(dateControls.getSecond().getHelpComponent(), 0, 2);
		dateBuilder.add(dateControls.getThird().getHelpComponent(), 0, 4);
		dateBuilder.add(timeControls.getFirst().getHelpComponent(), 2, 0);
		dateBuilder.add(this.colonLabel, 2, 1);
		dateBuilder.add(timeControls.getSecond().getHelpComponent(), 2, 2);
		builder.add(dateBuilder.getContainer(), 2, 2, 2, 4);
		builder.add(this.sinceTagRadio.getComponent(), 5, 0);
		builder.add(this.tagPicker.getHelpComponent(), 5, 2, 1, 4);

		// Tab.

		JTabbedPane tab;
		(tab = new JTabbedPane()).addTab("Transaction Options", builder.getContainer());
		// RefreshModePanel adds its own tab after the "Transaction Options" tab.
		this.extraOptions.addTabTo(tab);
		return tab;
	}

	/**
	 * Only the selected option is checked. The "Since date" option gets no check here.
	 */
	protected final void doWork() throws UserInputException {

		if (this.lastRadio.isChecked()) {
			this.amountSpinner.getIntValue();
		}
		else if (this.sinceTagRadio.isChecked()) {
			this.tagPicker.validate();
		}
	}

	/**
	 * Each radio change refreshes visibility first and then moves focus into the newly shown or
	 * enabled input.
	 */
	public final void handle(VisibleComponent source) {

		if (source == this.lastRadio) {
			updateEnabled();
			this.amountSpinner.getModel().focusInput(true);
		}
		else if (source == this.sinceDateRadio) {
			updateEnabled();
			this.datePicker.getDateComponents().getFirst().focusInput(true);
		}
		else if (source == this.sinceTagRadio) {
			updateEnabled();
			this.tagPicker.focusInput(true);
		}
	}

	public final Date getSinceDate() {

		if (this.lastRadio.isChecked()) {
			return daysAgo(getLastDays());
		}
		else if (this.sinceDateRadio.isChecked()) {
			return this.datePicker.getDate();
		}
		else {
			return null;
		}
	}

	public final String getSinceTag() {

		if (!this.sinceTagRadio.isChecked()) {
			return null;
		}
		else {
			return this.tagPicker.getValue();
		}
	}

	/**
	 * When no date is stored, the picker gets the date that the stored day count reaches back to,
	 * so switching to "Since date" starts from an equivalent point. restore never selects the tag
	 * option.
	 */
	public final void restore(ChangeContext context, ExpirySettings settings, MainWindow mainWindow) {
		this.tagPicker.loadFromRequest(context, mainWindow);
		setLastDays(settings.getDays());

		Date d = settings.getDate();

		if (d != null) {
			this.datePicker.setDate(d);
		}
		else {
			this.datePicker.setDate(daysAgo(settings.getDays()));
		}

		if (settings.isAbsolute()) {
			this.sinceDateRadio.select();
		}
		else {
			this.lastRadio.select();
		}
		updateEnabled();
		this.extraOptions.setMode(settings.getRefresh());
	}

	/**
	 * With the tag option chosen, neither days nor date is written. Only the refresh mode is
	 * saved.
	 */
	public final void save(ExpirySettings settings) {

		if (this.lastRadio.isChecked()) {
			settings.setDays(getLastDays());
		}
		else if (this.sinceDateRadio.isChecked()) {
			settings.setDate(this.datePicker.getDate());
		}
		settings.setRefresh(this.extraOptions.getMode());
	}

	/**
	 * The amount, unit and tag inputs are hidden when not in use, but the date picker and colon
	 * stay visible and are only disabled.
	 */
	private void updateEnabled() {
		boolean lastEnabled = this.lastRadio.isChecked();
		boolean dateEnabled = this.sinceDateRadio.isChecked();
		boolean tagEnabled = this.sinceTagRadio.isChecked();

		this.amountSpinner.getModel().setVisible(lastEnabled);
		this.unitCombo.setVisible(lastEnabled);
		this.colonLabel.setEnabled(dateEnabled);
		this.datePicker.setEnabled(dateEnabled);
		this.tagPicker.setVisible(tagEnabled);
	}

	/**
	 * An empty amount counts as 0. For example, 3 with Weeks gives 3 × 7 = 21 days.
	 */
	private int getLastDays() {
		DateRangeUnit item = (DateRangeUnit)this.unitCombo.getSelectedValue();

		return this.amountSpinner.getValueOrZero() * DateRangeUnit.getValue(item);
	}

	/**
	 * Picks the largest unit that divides the count evenly, testing months before weeks. For
	 * example, 210 gives 7 Months rather than 30 Weeks, and 10 gives 10 Days. Zero or negative
	 * counts fail the precondition.
	 */
	private void setLastDays(int days) {
		boolean isPositive = days > 0;

		Preconditions.check(isPositive, "");

		if ((days % 30) == 0) {
			this.amountSpinner.setValue(days / 30);
			this.unitCombo.setSelectedValue(DateRangePanel.MONTHS);
		}
		else if ((days % 7) == 0) {
			this.amountSpinner.setValue(days / 7);
			this.unitCombo.setSelectedValue(DateRangePanel.WEEKS);
		}
		else {
			this.amountSpinner.setValue(days);
			this.unitCombo.setSelectedValue(DateRangePanel.DAYS);
		}
	}

	/**
	 * Truncates the current time to a whole minute, then steps back days × 1440 minutes. For
	 * example, 14 days is 20160 minutes earlier.
	 */
	private static Date daysAgo(int days) {
		long time;
		long minute = (time = new Date().getTime()) / 60000L;

		return new Date((minute - (days * 1440)) * 60000L);
	}
}
