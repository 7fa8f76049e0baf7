/*
 * Windows look and feel with its own component UI classes, borders, margins and colours.
 * initClassDefaults maps UI keys to replacement UI class names, and initComponentDefaults adds
 * margins, insets and borders; both pick different settings when isClassicWindows reports the
 * classic style. The constructor switches on SelectAllOnFocus's select-on-focus setting.
 */
package calmelio;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.UIDefaults;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.basic.BasicBorders;

public final class SmartLookAndFeel extends WindowsLookAndFeel {
  /**
   * UI classes cached in static fields on first use of initClassDefaults and reused afterwards.
   */
  private static Class<?> textFieldUiClass;
  private static Class<?> tabbedPaneUiClass;
  private static Class<?> textFieldUiClassSimple;
  private static Class<?> buttonUiClass;
  private static Class<?> checkBoxUiClass;
  private static Class<?> comboBoxUiClass;
  private static Class<?> passwordFieldUiClass;
  private static Class<?> splitPaneUiClass;
  private static Class<?> radioButtonUiClass;
  
  public SmartLookAndFeel() {
    SelectAllOnFocus.setSelectOnFocus(true);
  }

  protected final void initClassDefaults(UIDefaults defaults) {
    super.initClassDefaults(defaults);
    // Six key/value pairs: each UI key is followed by the name of the class Swing instantiates for
    // that component type.
    Object[] pairs = new Object[12];
    pairs[0] = "ButtonUI";
    Class buttonClass = buttonUiClass;
    if(buttonClass == null) {
      // Obtains the class through an empty array's component type and caches it in the static
      // field; the same pattern repeats for each UI class below.
      buttonClass = new MinWidthButtonUI[0].getClass().getComponentType();
      buttonUiClass = buttonClass;
    }
    pairs[1] = buttonClass.getName();
    pairs[2] = "CheckBoxUI";
    Class checkBoxClass = checkBoxUiClass;
    if(checkBoxClass == null) {
      checkBoxClass = new FocusAwareCheckBoxUI[0].getClass().getComponentType();
      checkBoxUiClass = checkBoxClass;
    }
    pairs[3] = checkBoxClass.getName();
    pairs[4] = "ComboBoxUI";
    Class comboBoxClass = comboBoxUiClass;
    if(comboBoxClass == null) {
      comboBoxClass = new CustomComboBoxUI[0].getClass().getComponentType();
      comboBoxUiClass = comboBoxClass;
    }
    pairs[5] = comboBoxClass.getName();
    pairs[6] = "RadioButtonUI";
    Class radioButtonClass = radioButtonUiClass;
    if(radioButtonClass == null) {
      radioButtonClass = new CustomRadioButtonUI[0].getClass().getComponentType();
      radioButtonUiClass = radioButtonClass;
    }
    pairs[7] = radioButtonClass.getName();
    pairs[8] = "SplitPaneUI";
    Class splitPaneClass = splitPaneUiClass;
    if(splitPaneClass == null) {
      splitPaneClass = new FocuslessSplitPaneUI[0].getClass().getComponentType();
      splitPaneUiClass = splitPaneClass;
    }
    pairs[9] = splitPaneClass.getName();
    pairs[10] = "TabbedPaneUI";
    Class tabbedPaneClass = tabbedPaneUiClass;
    if(tabbedPaneClass == null) {
      tabbedPaneClass = new CompactTabbedPaneUI[0].getClass().getComponentType();
      tabbedPaneUiClass = tabbedPaneClass;
    }
    pairs[11] = tabbedPaneClass.getName();
    // Put after the superclass defaults, so these entries replace the Windows ones.
    defaults.putDefaults(pairs);
    // The classic style also sets the ClassLoader entry, so Swing loads the named UI classes
    // through this class's loader, and replaces the password and text field UIs.
    if(isClassicWindows()) {
      Object[] pairs1 = new Object[6];
      pairs1[0] = "ClassLoader";
      pairs1[1] = getClass().getClassLoader();
      pairs1[2] = "PasswordFieldUI";
      Class passwordClass = passwordFieldUiClass;
      if(passwordClass == null) {
        passwordClass = new BackgroundPaintPasswordUI[0].getClass().getComponentType();
        passwordFieldUiClass = passwordClass;
      }
      pairs1[3] = passwordClass.getName();
      pairs1[4] = "TextFieldUI";
      Class textFieldClass = textFieldUiClass;
      if(textFieldClass == null) {
        textFieldClass = new ReadOnlyTextFieldUI[0].getClass().getComponentType();
        textFieldUiClass = textFieldClass;
      }
      pairs1[5] = textFieldClass.getName();
      defaults.putDefaults(pairs1);
      return;
    }
    // The themed style replaces only the text field UI.
    Object[] pairs1 = new Object[2];
    pairs1[0] = "TextFieldUI";
    Class textFieldSimpleClass = textFieldUiClassSimple;
    if(textFieldSimpleClass == null) {
      textFieldSimpleClass = new ThemedTextFieldUI[0].getClass().getComponentType();
      textFieldUiClassSimple = textFieldSimpleClass;
    }
    pairs1[1] = textFieldSimpleClass.getName();
    defaults.putDefaults(pairs1);
  }

  protected final void initComponentDefaults(UIDefaults defaults) {
    super.initComponentDefaults(defaults);

    // Text margins of 1 pixel top and bottom and 2 left and right; menuInsets swaps these for
    // check boxes and radio buttons.
    InsetsUIResource insets = new InsetsUIResource(1, 2, 1, 2);
    InsetsUIResource menuInsets = new InsetsUIResource(2, 1, 2, 1);
    // MarginBorder takes its insets from the component's margin and paints nothing.
    BasicBorders.MarginBorder border = new BasicBorders.MarginBorder();
    // Window background colour, reused for viewports and, when PlatformInfo.isWindows60 holds in
    // the themed style, for table headers.
    java.awt.Color color = defaults.getColor("window");
    
    // Applied in both styles: submenus open at offsets 0 and -2, the table focus border gains 1
    // pixel of padding on the left and 3 on the right, and the striped row colour blends table
    // background and selection colour with weight 0.1 before adjusting saturation and brightness
    // by 0.5 and 1.0.
    defaults.putDefaults(new Object[] {
      "CheckBox.border", border,
      "CheckBox.margin", menuInsets,
      "Menu.submenuPopupOffsetX", new Integer(0),
      "Menu.submenuPopupOffsetY", new Integer(-2),
      "PasswordField.margin", insets,
      "RadioButton.border", border,
      "RadioButton.margin", menuInsets,
      "SplitPane.border", new EmptyBorder(0, 0, 0, 0),
      "SplitPaneDivider.border", new EmptyBorder(0, 0, 0, 0),
      "TabbedPane.contentBorderInsets", new InsetsUIResource(3, 6, 6, 7),
      "Table.focusCellHighlightBorder", new BorderUIResource.CompoundBorderUIResource(defaults.getBorder("Table.focusCellHighlightBorder"), new EmptyBorder(0, 1, 0, 3)),
      "Table.backgroundStriped", PaintUtil.adjustSaturationBrightness(PaintUtil.blend(defaults.getColor("Table.background"), defaults.getColor("Table.selectionBackground"), 0.1D), 0.5D, 1.0D),
      "TextArea.font", defaults.getFont("TextField.font"),
      "TextArea.margin", insets,
      "TextField.margin", insets,
      "Viewport.background", color
    });

    // The classic style builds bevel borders from the system control colours; buttons and toggle
    // buttons share one border, combo boxes, password and text fields another, each wrapped with a
    // MarginBorder so component margins still apply.
    if(isClassicWindows()) {
      ToolbarButtonBorder buttonBevel = new ToolbarButtonBorder(defaults.getColor("controlShadow"), defaults.getColor("controlDkShadow"), defaults.getColor("controlHighlight"), defaults.getColor("controlLtHighlight"));
      BorderUIResource.CompoundBorderUIResource buttonBorder = new BorderUIResource.CompoundBorderUIResource(buttonBevel, new BasicBorders.MarginBorder());
      BorderUIResource.CompoundBorderUIResource fieldBorder = new BorderUIResource.CompoundBorderUIResource(new ColoredBevelBorder(defaults.getColor("controlShadow"), defaults.getColor("controlLtHighlight"), defaults.getColor("textInactiveText"), defaults.getColor("control"), null), new BasicBorders.MarginBorder());
      BezelBorder popupBorder = new BezelBorder(defaults.getColor("controlShadow"), defaults.getColor("controlDkShadow"), defaults.getColor("controlHighlight"), defaults.getColor("controlLtHighlight"));
      defaults.putDefaults(new Object[] {
        "Button.border", buttonBorder,
        "ComboBox.border", fieldBorder,
        "PasswordField.border", fieldBorder,
        "PopupMenu.border", popupBorder,
        "ScrollPane.border", BevelBorder.getRaised(),
        "TextField.border", fieldBorder,
        "TableHeader.cellBorder", BorderFactory.createCompoundBorder(BevelBorder.getRaised(), new EmptyBorder(0, 2, 0, 2)),
        "ToggleButton.border", buttonBorder,
        "ToolBar.isRollover", Boolean.TRUE
      });
    }
    else if(PlatformInfo.isWindows60())
      defaults.putDefaults(new Object[] {
        "TableHeader.background", color
      });
    
    Gentle3dLookAndFeel.installInputMaps(defaults);
  }

  /**
   * Classic unless swing.noxp is unset and the toolkit reports an active XP theme; a missing
   * desktop property counts as classic.
   */
  private static boolean isClassicWindows() {
    Toolkit defaultToolkit = Toolkit.getDefaultToolkit();
    if(System.getProperty("swing.noxp") == null && Boolean.TRUE.equals(defaultToolkit.getDesktopProperty("win.xpstyle.themeActive")))
      return false;
    return true;
  }
  

}
