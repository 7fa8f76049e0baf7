/*
 * Metal-based look and feel that swaps in this package's own UI delegate classes and retunes
 * borders, colors, insets and sizes from the current theme. It also edits the default key
 * bindings. The constructor sets the theme and turns on select-on-focus before Swing asks for
 * defaults. initClassDefaults and initComponentDefaults each fill the base tables first and then
 * override them, and the latter finishes by editing input maps through installInputMaps.
 * initialize and uninitialize wrap the base setup and teardown with installing and removing the
 * wrapping popup factory.
 */
package calmelio;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class Gentle3dLookAndFeel extends MetalLookAndFeel {

	/**
	 * Fully qualified names of the replacement UI delegates, stored as values in
	 * initClassDefaults. Swing resolves each name through the "ClassLoader" entry placed alongside
	 * them.
	 */
	private static final String
		scrollBarUIClassName = ThemedScrollBarUI.class.getName(),
		buttonUIClassName = FlatButtonUI.class.getName(),
		menuUIClassName = CustomMenuUI.class.getName(),
		menuItemUIClassName = DeselectingMenuItemUI.class.getName(),
		splitPaneUIClassName = CustomSplitPaneUI.class.getName(),
		tabbedPaneUIClassName = ColoredTabbedPaneUI.class.getName(),
		toolTipUIClassName = AcceleratorToolTipUI.class.getName(),
		editorPaneUIClassName = AntiAliasedEditorPaneUI.class.getName(),
		textFieldUIClassName = ReadOnlyTextFieldUI.class.getName(),
		passwordFieldUIClassName = BackgroundPaintPasswordUI.class.getName(),
		checkBoxUIClassName = FocusCheckBoxUI.class.getName(),
		radioButtonUIClassName = FocusRadioButtonUI.class.getName(),
		comboBoxUIClassName = ComboBoxPaintUI.class.getName(),
		progressBarUIClassName = GradientProgressBarUI.class.getName(),
		tableUIClassName = FocusAwareTableUI.class.getName(),
		tableHeaderUIClassName = ColumnHeaderUI.class.getName(),
		treeUIClassName = DashedTreeUI.class.getName(),
		popupMenuUIClassName = AlignedPopupMenuUI.class.getName(),
		popupMenuSeparatorUIClassName = SeparatorDrawerUI.class.getName(),
		toolBarSeparatorUIClassName = ThinSeparatorUI.class.getName(),
		labelUIClassName = CustomLabelUI.class.getName();
	
	/**
	 * Each input map is fetched by its Swing key and changed in place, so the edits land in the
	 * shared map held by the defaults table. A key with no map there would throw
	 * NullPointerException at the first use.
	 */
	public static void installInputMaps(UIDefaults defaults) {
		installPasteKeys(defaults, "EditorPane.focusInputMap", false);
		installPasteKeys(defaults, "TextField.focusInputMap", false);
		installPasteKeys(defaults, "TextArea.focusInputMap", false);
		// Password fields get only the Shift+Insert paste binding. The copy and cut keys are not
		// added for them.
		installPasteKeys(defaults, "PasswordField.focusInputMap", true);

		// Once these entries are removed, the table's own bindings no longer claim Escape, Tab,
		// Shift+Tab, Ctrl+C, F2 or Enter.
		InputMap tableInputMap = (InputMap)defaults.get("Table.ancestorInputMap");
		tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
		tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, KeyEvent.SHIFT_MASK));
	    tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
		tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
		tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
		
		InputMap treeInputMap = (InputMap)defaults.get("Tree.ancestorInputMap");
		treeInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		InputMap treeFocusInputMap = (InputMap)defaults.get("Tree.focusInputMap");
		treeFocusInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A, KeyEvent.CTRL_MASK));
	    treeFocusInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
	    treeFocusInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));

		InputMap splitPaneMap = (InputMap)defaults.get("SplitPane.ancestorInputMap");
		// Clearing the whole ancestor map leaves split panes with no bindings from it.
		splitPaneMap.clear();
	}

    public Gentle3dLookAndFeel() {
        // With no theme given, the theme comes from Windows2000Theme.create with both arguments
        // null.
        this(Windows2000Theme.create(null, null));
    }

	public Gentle3dLookAndFeel(CustomMetalTheme theme) {
		// setCurrentTheme is a static MetalLookAndFeel call, so the theme holds for the whole
		// Metal family. The select-on-focus switch is likewise set through a static call.
		setCurrentTheme(theme);
		SelectAllOnFocus.setSelectOnFocus(true);
	}

	public final String getID() {
		return "Q";
	}

	public final String getName() {
		return "Q";
	}

	public final String getDescription() {
		return "Q-Look and Feel with gently 3d-effect.";
	}

	public final boolean isNativeLookAndFeel() {
		return false;
	}

	/**
	 * Returning true lets UIManager install this look and feel on any platform instead of
	 * rejecting it as unsupported.
	 */
	public final boolean isSupportedLookAndFeel() {
		return true;
	}

	protected final void initClassDefaults(UIDefaults table) {
		// The base table is filled first, so every delegate not listed here stays Metal's own.
		// putDefaults then overwrites only the listed keys.
		super.initClassDefaults(table);
		Object[] defaults = {
			"ClassLoader", getClass().getClassLoader(),
			"ButtonUI", buttonUIClassName,
			"CheckBoxUI", checkBoxUIClassName,
			"ComboBoxUI", comboBoxUIClassName,
			"LabelUI", labelUIClassName,
			"MenuUI", menuUIClassName,
			"MenuItemUI", menuItemUIClassName,
			"PasswordFieldUI", passwordFieldUIClassName,
			"PopupMenuUI", popupMenuUIClassName,
			"PopupMenuSeparatorUI", popupMenuSeparatorUIClassName,
			"ProgressBarUI", progressBarUIClassName,
			"RadioButtonUI", radioButtonUIClassName,
			"ScrollBarUI", scrollBarUIClassName,
			"SplitPaneUI", splitPaneUIClassName,
			"TableHeaderUI", tableHeaderUIClassName,
			"TableUI", tableUIClassName,
			"TextFieldUI", textFieldUIClassName,
			"ToolBarSeparatorUI", toolBarSeparatorUIClassName,
			"ToolTipUI", toolTipUIClassName,
			"TreeUI", treeUIClassName
		};
		table.putDefaults(defaults);
		// TabbedPaneUI is replaced only when isAtLeast15 holds. EditorPaneUI is replaced only when
		// isAtLeast16 does not hold. In the other cases Metal's delegate remains.
		if (JavaVersion.isAtLeast15())
			table.putDefaults(new Object[] {"TabbedPaneUI", tabbedPaneUIClassName});
		if (!JavaVersion.isAtLeast16())
			table.putDefaults(new Object[] {"EditorPaneUI", editorPaneUIClassName});
	}
	
	protected final void initComponentDefaults(UIDefaults table) {
		super.initComponentDefaults(table);
		// A single focus object built from this look and feel is shared by the button, check box,
		// radio button and tabbed pane focus entries and by the dotted list and table focus
		// border.
		FocusColorLazyValue focus = new FocusColorLazyValue(this);
		
		// Both separator colors derive from the theme's control color with the same first factor,
		// 0.8, and second factors 1.15 and 0.85.
		Color separatorBackground = PaintUtil.adjustSaturationBrightness(getControl(), 0.8, 1.15);
		Color separatorForeground = PaintUtil.adjustSaturationBrightness(getControl(), 0.8, 0.85);
		
		Border focusBorderInner = new DottedBorder(focus);
		Border clear1pxBorder = new EmptyBorder(0, 1, 0, 1);
		// The compound border puts the dotted focus line outside and a 1-pixel empty inset on the
		// left and right inside, so cell content keeps a small gap from the dots.
		Border listFocusBorder = new BorderUIResource.CompoundBorderUIResource(focusBorderInner, clear1pxBorder);
		
		BasicBorders.MarginBorder margin = new BasicBorders.MarginBorder();
		// Text and password fields share one bevel border plus a MarginBorder. The MarginBorder
		// adds each component's own margin, which inputMargin sets to 1, 2, 1, 2.
		BorderUIResource.CompoundBorderUIResource inputBorder
			= new BorderUIResource.CompoundBorderUIResource(new ControlBevelBorder(), margin);
		InsetsUIResource inputMargin = new InsetsUIResource(1, 2, 1, 2);
	
		// Several entries read colors that are already in the table, such as
		// List.selectionBackground, Table.foreground and window. This works only because
		// super.initComponentDefaults ran first.
		Object[] defaults = {
			"Button.border", MetalButtonBorder.getInstance(),
			"Button.focus", focus,
            "Button.margin", new InsetsUIResource(1, 4, 1, 4),
            "Button.margin.mini", new InsetsUIResource(0, 1, 0, 1),
 			"Button.select", PaintUtil.adjustSaturationBrightness(getControl(), 1, 0.95),
            "CheckBox.focus", focus, 
            "CheckBox.border", margin,
			"CheckBox.check", getPrimaryControlShadow(),
			"CheckBox.icon", FlatCheckBoxIcon.getInstance(),
			"CheckBoxMenuItem.borderPainted", Boolean.FALSE,
			"CheckBoxMenuItem.checkIcon", MenuCheckIcon.getInstance(),
			"ComboBox.selectionBackground", table.getColor("List.selectionBackground"),
			"ComboBox.selectionForeground", table.getColor("List.selectionForeground"),
			"List.focusCellHighlightBorder", listFocusBorder,
			"Menu.border", new BorderUIResource.EmptyBorderUIResource(2, 2, 2, 2),
            "Menu.submenuPopupOffsetX", Integer.valueOf(0),
            "Menu.submenuPopupOffsetY", Integer.valueOf(-2),
			"MenuItem.borderPainted", Boolean.FALSE,
			"MenuBar.border", null,
			"PasswordField.border", inputBorder,
			"PasswordField.margin", inputMargin,
			"PopupMenu.border", ControlBorder.getInstance(),
			"ProgressBar.foreground", getPrimaryControl(),
			"ProgressBar.border", new ComponentBorder(),
            "RadioButton.border", margin,
            "RadioButton.focus", focus, 
			"RadioButton.check", getPrimaryControlShadow(),
			"RadioButton.icon", FlatRadioButtonIcon.getInstance(),
			"RadioButtonMenuItem.borderPainted", Boolean.FALSE,
			"RadioButtonMenuItem.checkIcon", SpriteMenuIcon.getInstance(),
            "Separator.background", separatorBackground,
            "Separator.foreground", separatorForeground,
            "SplitPane.dividerSize", Integer.valueOf(6),
    		"SplitPane.border", null,
			"SplitPaneDivider.border", null,
			"ScrollBar.track", getControl(),
			"ScrollBar.trackHighlight", PaintUtil.adjustSaturationBrightness(getControl(), 1, 1.1),
			"ScrollBar.thumb", getPrimaryControl(),
			"ScrollBar.thumbShadow", getPrimaryControlDarkShadow(),
			"ScrollBar.thumbHighlight", getPrimaryControl(),
			"ScrollBar.width", Integer.valueOf(17),
            "ScrollBar.border", ScrollBarTrackBorder.getInstance(),
			"ScrollPane.border", new ControlBevelBorder(),
			"TabbedPane.background", PaintUtil.blend(getControl(), getControlShadow(), 0.3),
            "TabbedPane.contentBorderInsets", new InsetsUIResource(6, 6, 6, 6),
            "TabbedPane.focus", focus,
	        "TabbedPane.tabInsets", new InsetsUIResource(0, 3, 1, 5),
            "Table.gridColor", getControl(),
			"Table.focusCellHighlightBorder", listFocusBorder,
            "Table.selectionBackgroundUnFocused", getControl(),
            "Table.selectionForegroundUnFocused", table.getColor("Table.foreground"),
            "Table.backgroundStriped", PaintUtil.adjustSaturationBrightness(
           		PaintUtil.blend(table.getColor("Table.background"), table.getColor("Table.selectionBackground"), 0.1), 0.5, 1),
            "TableHeader.cellBorder", ButtonBorder.getInstance(),
            "TextField.border", inputBorder,
	        "TextField.margin", inputMargin,
            "TextArea.margin", inputMargin,
			"ToggleButton.border", ToggleButtonBorder.getBorder(), 
            "ToolBar.isRollover", Boolean.TRUE,
            "ToolBar.rolloverBorder", MetalButtonBorder.getInstance(),
			"Tree.expandedIcon", new MinusIcon(),
			"Tree.collapsedIcon", new PlusIcon(),
 			"Tree.leftChildIndent", Integer.valueOf(6),
           	"Tree.rightChildIndent", Integer.valueOf(10),
           	"Tree.nofocusBackground", getControl(),
           	"Tree.nofocusForeground", table.getColor("Tree.foreground"),
		    "Viewport.background", table.getColor("window"),
		};
		// putDefaults removes any key paired with null, so the MenuBar, SplitPane and
		// SplitPaneDivider borders end up absent rather than set.
		table.putDefaults(defaults);
		// When isAtLeast15 holds, ToolBar.separatorSize is removed the same way.
		if (JavaVersion.isAtLeast15())
			table.putDefaults(new Object[]{"ToolBar.separatorSize", null});
		// Key bindings are edited last, after the base class has placed the input maps in the
		// table.
		installInputMaps(table);
	}

	/**
	 * Both overrides only widen the base class's protected audio members to public and add no
	 * behavior.
	 */
	public final ActionMap getAudioActionMap() {
		return super.getAudioActionMap();
	}

	public final void playSound(Action action) {
		super.playSound(action);
	}

	public final void initialize() {
		// The popup factory goes in after base initialization and comes out before base teardown,
		// so the two steps nest in opposite order.
		super.initialize();
		WrappingPopupFactory.install();
	}
	
	public final void uninitialize() {
		WrappingPopupFactory.uninstall();
		super.uninitialize();
	}

	/**
	 * Shift+Insert pastes in every map passed in. Ctrl+Insert copy and Shift+Delete cut are added
	 * only when passwordField is false.
	 */
	private static void installPasteKeys(UIDefaults defaults, String key, boolean passwordField) {
		InputMap inputMap = (InputMap)defaults.get(key);
		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.SHIFT_MASK), "paste-from-clipboard");
		if (!passwordField) {
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, KeyEvent.CTRL_MASK), "copy-to-clipboard");
			inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, KeyEvent.SHIFT_MASK), "cut-to-clipboard");
		}
	}
}
