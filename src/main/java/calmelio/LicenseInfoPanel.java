package calmelio;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JButton;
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
		
		setName("License Information");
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
		// A label column, a gap and the field column; one row per field, the button below them.
		licenseBuilder.addColumn();
		licenseBuilder.addBorderColumn();
		licenseBuilder.addColumnStretchOnResize();
		licenseBuilder.add(nameField, licenseBuilder.addRow(), 0);
		licenseBuilder.add(streetField, licenseBuilder.addRow(), 0);
		licenseBuilder.add(emailField, licenseBuilder.addRow(), 0);
		licenseBuilder.add(productNameField, licenseBuilder.addRow(), 0);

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
		// added.
		if (freeUpdatesDate != null) {
			final ReadOnlyTextRow field = ReadOnlyTextRow.createNarrow("Free Updates Until");
			field.setText(dateFormat.format(freeUpdatesDate));
			licenseBuilder.add(field, licenseBuilder.addRow(), 0);
	        
		} else if (demoDate != null) {
			final ReadOnlyTextRow field = ReadOnlyTextRow.createNarrow("Demo Until");
			field.setText(dateFormat.format(demoDate));
			licenseBuilder.add(field, licenseBuilder.addRow(), 0);	                
		}
		licenseBuilder.addSmallGapRow();
		final JComponent licensePanel = licenseBuilder.getContainer();

		// add button
		final DispatchTask2 action = new DispatchTask2(licenseInfo, context);
		// Each call to createContent gives the action the name registered under helpRegister.
		CommandRegistry.getInstance().applyActionTo(action, CommandKeys.helpRegister);
		final JButton actionButton = ActionButtonFactory.createButton(action);
		
		licenseBuilder.add(actionButton, licenseBuilder.addRow(), 0, 1, 3, false, false, false, false);

        tabbedPane.addTab("Licensee/License Details", licensePanel);
        tabbedPane.addTab("License Agreement", LicenseLoader.createLicensePanel());            
        
		return tabbedPane;
	}
}
