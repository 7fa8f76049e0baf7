package calmelio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;

import javax.swing.CellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Base class for table cells that show a check box next to a text.
 * <p>
 * This class implements both the renderer and the editor.
 */
public abstract class TableCellEditorPanel extends JPanel
  implements CellEditor,TableCellEditor,TableCellRenderer,SortableColumn {

    /**
     * Indents the text of the cell.
     */
    private static final EmptyBorder cellBorder = new EmptyBorder(0, 4, 0, 0);

    private final List editorListeners = new ArrayList();
    private final JLabel iconLabel = new JLabel();
    private final JLabel textLabel;
    private final String key;
    
    /**
     * Provides the check box icons.
     */
    private final CheckBoxIcons iconSet;
    
    /**
     * May be null. Without a peer no click listener is installed. prepareValue and setChecked copy
     * the state into it.
     */
    private final TableCellEditorPanel peer;
    

    private Object value;
    private Boolean checkedValue;


    /**
     * Checks if the value is even eligible for editing.
     * <p>
     * This method is used to decide whether an empty checkbox should be
     * added and whether the cell is editable.
     *
     * @param value the value to check.
     * @return <code>true</code> for values that can be edited with the check box.
     */
    protected abstract boolean isEditableValue(Object value);

    /**
     * Checks if the value's checkbox is checked.
     *
     * @param   value   the value.
     * @return  <code>true</code> if the column is checked.
     */
    protected abstract boolean isCheckedValue(Object value);

    /**
     * Applies the new check box value.
     *
     * @param   value       the value.
     * @param   isChecked   specifies whether the value is to be checked or not
     */
    protected abstract void applyChecked(Object value,boolean isChecked);

    /**
     * Returns the text for the value.
     *
     * @param   value   the value to return the text for.
     * @return  the text that belongs to the value.
     */
    protected abstract String textOf(Object value);


    protected TableCellEditorPanel(String key,TableCellEditorPanel peer) {
        // Uses the shared check box icon set and a new label for the text.
        this(key,CheckBoxIcons.getInstance(),new JLabel(),peer);
    }

    private TableCellEditorPanel(String key,CheckBoxIcons iconSet,JLabel currentLabel,TableCellEditorPanel peer) {
        this.textLabel = currentLabel;
        this.key = key;
        this.peer = peer;
        
        this.iconSet = iconSet;
        
        setLayout(new BorderLayout());
        add(iconLabel,BorderLayout.WEST);
        add(currentLabel,BorderLayout.CENTER);
        if (peer != null) {
            // Clicks on the icon toggle the state only when a peer is present to mirror it.
            iconLabel.addMouseListener(new CheckBoxToggleListener(this,iconLabel));
        }
    }

    /**
     * Returns the key of the column.
     *
     * @return  the key of the column.
     */
    public final String getTitle() {
        return key;
    }

    /**
     * Returns the renderer to use instead of the current.
     *
     * @return   the peer.
     */
    public final TableCellRenderer getRenderer() {
        return peer;
    }

    /**
     * Prepares the value of the cell.
     *
     * @param   value    the new value.
     * @return   itself as an editor.
     */
    public final TableCellEditor prepareValue(Object value) {
        // Value and check state are copied into the peer as well, so renderer and editor show the
        // same cell.
        peer.value = this.value = value;
        // A null value counts as unchecked without calling isCheckedValue, so subclasses never see
        // null here.
        peer.checkedValue = this.checkedValue = value == null ? Boolean.FALSE : isCheckedValue(value) ? Boolean.TRUE : Boolean.FALSE;
        return this;
    }


    /**
     * Returns the component to render the value.
     *
     * @return   itself.
     */
    public final Component getTableCellEditorComponent(JTable table,Object value,boolean isSelected,int row,int column) {
        // The editor is always drawn as selected and focused. The row is passed where
        // configureComponent expects its column argument.
        return configureComponent(table,value,true,true,row);
    }

    /**
     * Indicates whether the cell is editable.
     *
     * @return   <code>true</code> if the checkbox allows changing its value.
     */
    public final boolean isCellEditable(EventObject anEvent) {
        // Null values are never editable, and isEditableValue is not asked about them.
        return value != null && isEditableValue(value);
    }

    /**
     * Indicates whether the cell should be selectable when editing.
     *
     * @return   <code>true</code> always.
     */
    public final boolean shouldSelectCell(EventObject anEvent) {
        return true;
    }

    /**
     * Stops editing the current cell.
     *
     * @return   <code>true</code> if stopping was successful.
     */
    public final boolean stopCellEditing() {
        ChangeEvent ce = new ChangeEvent(this);
        // Iterates over a copy so a listener can remove itself while being notified.
        for (Iterator i=new ArrayList(editorListeners).iterator(); i.hasNext(); ) {
            CellEditorListener cel = (CellEditorListener) i.next();
            cel.editingStopped(ce);
        }
        // Stopping never fails; listeners are told before true is returned.
        return true;
    }

    /**
     * Cancels editing the cell.
     */
    public final void cancelCellEditing() {
        ChangeEvent ce = new ChangeEvent(this);
        // Iterates over a copy for the same reason as in stopCellEditing.
        for (Iterator i=new ArrayList(editorListeners).iterator(); i.hasNext(); ) {
            CellEditorListener cel = (CellEditorListener) i.next();
            cel.editingCanceled(ce);
        }
    }

    /**
     * Adds a new editor listeners.
     *
     * @param   l   the listener to be informed on certain actions.
     */
    public final void addCellEditorListener(CellEditorListener l) {
        editorListeners.add(l);
    }

    /**
     * Removes the editor listener. Identical listeners are removed.
     *
     * @param   l   the listener.
     */
    public final void removeCellEditorListener(CellEditorListener l) {
        // ArrayList.remove drops only the first equal entry, so a listener added twice stays
        // registered once.
        editorListeners.remove(l);
    }
        
	public final boolean isChecked() {
		// A state that was never set counts as unchecked.
		return checkedValue != null && checkedValue.booleanValue();
	}
    
	public final void setChecked(boolean isChecked) {
        // The new state goes to both this cell and its peer.
        peer.checkedValue = Boolean.valueOf(this.checkedValue = isChecked ? Boolean.TRUE : Boolean.FALSE);
	}

	public final boolean isEditable() {
		return value != null && isEditableValue(value);
	}

	/**
	 * Applies the check state to the value; a <code>null</code> state is ignored.
	 */
	public final void applyValue(Object value,Object checked) {
		// The state must be a Boolean or null; any other type throws ClassCastException.
		Boolean isChecked = (Boolean) checked;
		if (isChecked == null) {
			return;
		}
		applyChecked(value,isChecked.booleanValue());
	}

    /**
     * Returns the value of the cell.
     *
     * @return  the check state of the cell.
     */
    public final Object getCellEditorValue() {
        // A Boolean, or null until prepareValue or setChecked has run.
        return checkedValue;
    }

    
    private JComponent configureComponent(
        JTable table,
        Object  value,
        boolean isSelected,
        boolean hasFocus,
        int column
	) {
        // A null value shows no text and an unchecked, non-editable icon, and no abstract method
        // is called with it.
        String text = value != null ? textOf(value) : null;
        textLabel.setText(text);
        
        // The icon is picked from two flags, editable and checked.
        iconLabel.setIcon(iconSet.getIcon(value != null && isEditableValue(value),value!= null && isCheckedValue(value)));
        
        // Only IconProvider values put an icon next to the text; any other value clears a leftover
        // icon.
        textLabel.setIcon(value instanceof IconProvider  ? ((IconProvider) value).getIcon() : null);
        
		TableCellStyle style = TableCellStyle.getInstance();
        // Odd and even values of the last argument are styled differently. Renderer and editor
        // pass the row, so rows 3 and 4 differ.
        style.styleCell(this,table.isEnabled() && isValueSelectable(value),isSelected,hasFocus,table.hasFocus(),(column & 1) == 1);

        // Read after styleCell so the labels copy the colors it just set on this panel.
        Color fg = getForeground();
        Color bg = getBackground();
        
        // Only the text is indented, by 4 pixels; the icon label gets no border.
        textLabel.setBorder(cellBorder);
        textLabel.setForeground(fg);
        textLabel.setBackground(bg);

        iconLabel.setBorder(null);
        iconLabel.setForeground(fg);
        iconLabel.setBackground(bg);

        return this;
    }

    /**
     * Subclasses can return false so the cell is styled as not selectable.
     */
    protected boolean isValueSelectable(Object value) {
        return true;
    }
    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The row is passed as the column argument, so striping follows row parity.
        return configureComponent(table, value, isSelected, hasFocus, row);
    }
    
	/**
	 * Sorts by textOf; null values are left to compareNullSafe, and the direction is applied after
	 * comparing.
	 */
	public final int compare(Object value1,Object value2,boolean ascending) {
		return Comparisons.applyDirection(
			Comparisons.compareNullSafe(value1 != null ? (Comparable) textOf(value1) : null,value2 != null ? (Comparable) textOf(value2) : null),
			ascending
		);
	}

	/**
     * Returns the text label.
     *
     * @return   the label used to display the text.
     */
    public final JLabel getTextLabel() {
        return textLabel;
    }

    /**
     * Installs the special action for adding a file to the selection by moving the cursor.
     *
     * @param table the table to add the action.
     */
    public final void installAddToSelection(FileTable table) {
        ToggleCellAction addToSelection = new ToggleCellAction(this, table);
        // Registered under the name "addToSelection"; any input binding must use that exact name.
        table.getActionMap().put("addToSelection",addToSelection);
    }
    
    
    static TableCellEditorPanel peerOf(TableCellEditorPanel peer) {
        // Reads the peer of the given panel, which may be null.
        return peer.peer;
    }
}
