/*
 * A labeled text field holding a file path. Its edit action passes the current path to a resolver
 * and writes back any file the resolver returns. The created field also accepts dropped files and
 * gets file name hints.
 */
package calmelio;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JTextField;

public final class FileChooserField extends EnableableTextField {

	private final FileResolver chooser;
	private final ResultHandler3 chooserContext;
	private final List items = new ArrayList();
	
	public FileChooserField(
			String label, 
			FileResolver chooser,
			ResultHandler3 chooserContext) {
		
		super(label);
		
		this.chooser = Preconditions.requireNonNull(chooser);
		this.chooserContext = Preconditions.requireNonNull(chooserContext);
		
		setIcon(Icons.getEditorFileChooserIcon());
	}

	protected final void onEdit() {
		
		String s = getNonEmptyText();
		
		// Blank text becomes a null file, so the resolver gets no starting point.
		File file = s != null ? 
				new File(s) 
				:
				null;
		
		file = chooser.resolve(chooserContext, file);
		
		// With a null result the text stays and no change fires, but focus still returns to the
		// input.
		if (file != null) {
			
			setText(file.getAbsolutePath());
			
			fireChange();
		
			for (Iterator i = items.iterator(); i.hasNext();) {
				
				i.next();
			}
		}
		
		focusInput(true);
	}
	
	protected final JTextField createField() {
		
		JTextField field = super.createField();
		
		FileDropHandler.installFileDropTarget(field);
		
		new FileNameHints(field, false);
		
		return field;
	}
	
	public final File getFile() {
		
		String s = getNonEmptyText();
		
		return s != null ? 
				new File(s)
				:
				null;
	}
}
