package calmelio;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Shows detailed license information.
 */
final class LicenseInfoPanel extends ButtonBase {
	/**
	 * One instance is shared by all panels, and DateFormat is not synchronized.
	 */
	private static final DateFormat dateFormat = DateFormat.getDateInstance();
	
	private final WindowTracker licenseInfo;
	private final ResultHandler3 context;

	/**
	 * Constructor.
	 * @param licenseInfo the window tracker passed to the register action
	 * @param context the context of the application
	 */
	public LicenseInfoPanel(final WindowTracker licenseInfo, final ResultHandler3 context) {
		this.licenseInfo = (WindowTracker) Preconditions.requireNonNull(licenseInfo);
		this.context = (ResultHandler3) Preconditions.requireNonNull(context);
		
		setTitle("License Information");
	}

	/**
	 * {@inheritDoc}
	 */
	protected final JComponent createContent() {
		final JTabbedPane tabbedPane = new JTabbedPane();
		
		final ReadOnlyTextRow nameField = ReadOnlyTextRow.createNarrow("Name");
		final ReadOnlyTextRow streetField = ReadOnlyTextRow.createNarrow("Address");
		final ReadOnlyTextRow emailField = ReadOnlyTextRow.createNarrow("Email");
		final ReadOnlyTextRow productNameField = ReadOnlyTextRow.createNarrow("Program Version");
		
		// layout dialog
		final FormBuilder licenseBuilder = new FormBuilder();
        // row and buttonRow come from the two startRow calls. Every field is placed with row and a
        // fresh nextColumn, spanning 1 by 2.
        int row = licenseBuilder.startRow();
        licenseBuilder.addLabelSpacer();
        licenseBuilder.addSpacer();
		int buttonRow = licenseBuilder.startRow();
		licenseBuilder.addComponentSpan(nameField, licenseBuilder.nextColumn(), row, 1, 2);
		licenseBuilder.endRow();
		licenseBuilder.addComponentSpan(streetField, licenseBuilder.nextColumn(), row, 1, 2);
		licenseBuilder.endRow();
		licenseBuilder.addComponentSpan(emailField, licenseBuilder.nextColumn(), row, 1, 2);
		licenseBuilder.endRow();
		licenseBuilder.addComponentSpan(productNameField, licenseBuilder.nextColumn(), row, 1, 2);
		licenseBuilder.endRow();

		// show license details
		final License license = License.getInstance();
		nameField.setText(license.getName());
		streetField.setText(license.getAddress());
		emailField.setText(license.getEmail());
		productNameField.setText(license.getProductName());
			
		// add free updates date
		final Date freeUpdatesDate = license.getFreeUpdatesUntil();
		final Date demoDate = license.getDemoUntil();
		// A free-updates date takes precedence over a demo date. With neither, no extra field is
		// added, but endRow still runs.
		if (freeUpdatesDate != null) {
			final ReadOnlyTextRow field = ReadOnlyTextRow.createNarrow("Free Updates Until");
			field.setText(dateFormat.format(freeUpdatesDate));
			licenseBuilder.addComponentSpan(field, licenseBuilder.nextColumn(), row, 1, 2);
	        
		} else if (demoDate != null) {
			final ReadOnlyTextRow field = ReadOnlyTextRow.createNarrow("Demo Until");
			field.setText(dateFormat.format(demoDate));
			licenseBuilder.addComponentSpan(field, licenseBuilder.nextColumn(), row, 1, 2);	                
		}
		licenseBuilder.endRow();
		final JComponent licensePanel = licenseBuilder.getContainer();

		// add button
		final DispatchTask2 action = new DispatchTask2(licenseInfo, context);
		// Each call to createContent registers the action again under helpRegister.
		CommandRegistry.getInstance().register(action, CommandKeys.helpRegister);
		final ActionButton actionButton = ActionButtonFactory.createButton(action);
		
		// The button goes into buttonRow, the second row started above.
		licenseBuilder.addComponent(actionButton, licenseBuilder.nextColumn(), buttonRow);

        tabbedPane.addTab("Licensee/License Details", licensePanel);
        tabbedPane.addTab("License Agreement", LicenseLoader.createLicensePanel());            
        
		return tabbedPane;
	}
}
