/*
 * Sets up the Swing look&feel for an application whose name prefixes every property key read here.
 * installLookAndFeel applies shared label and focus settings and tooltip timing first. It then
 * tries a look&feel class named by a system property, then a platform choice, and finally a themed
 * default. Extra component and class defaults are always added to whichever look&feel ends up
 * active. copyIfMissing is a separate helper that seeds a file in the home directory from the
 * default directory.
 */
package calmelio;

import ch.randelshofer.quaqua.QuaquaManager;

import com.jidesoft.plaf.vsnet.VsnetLookAndFeelExtension;
import com.jidesoft.plaf.xerto.XertoMetalUtils;

import java.awt.Color;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.InputMap;
import javax.swing.KeyStroke;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.table.JTableHeader;

public class LookAndFeelInstaller {
    private final String appName;

    /**
     * Copies only when the home copy is absent and the default copy is a regular file, and returns
     * true only when a copy completed; an IOException from the copy also yields false.
     */
    protected static boolean copyIfMissing(String fileName, AppLocations appLocations) {
        File deployedFile = new File(appLocations.getHomeDir(), fileName);

        if (deployedFile.exists()) {
            return false;
        }

        File sourceFile = new File(appLocations.getDefaultDir(), fileName);

        if (!sourceFile.isFile()) {
            return false;
        }

        try {
            FileUtils.copyFile(sourceFile, deployedFile);
            return true;
        }

        catch (IOException e) {
            return false;
        }
    }

    public LookAndFeelInstaller(String appName) {
        Preconditions.requireNonNull(appName);

        this.appName = appName;
    }

    /**
     * Order matters: global settings, tooltip delay, then the explicit look&feel, then the
     * fallback chain, then the finally block that always adds Xerto and Vsnet defaults to the
     * active look&feel defaults.
     */
    protected final void installLookAndFeel() {
        // checked look-and-feel exceptions are passed on without being declared
        try {
            Logger2 logger = ProviderRegistry.lookup(this.appName + ".lookAndFeel");
            ColonLabel.setColonEnabled(true);
            ColonLabel.setRightAligned(true);
            SelectAllOnFocus.setSelectOnFocus(true);

            // The duration property is in seconds with a default of 10 and is scaled to
            // milliseconds, so 10 becomes a dismiss delay of 10000.
            int displayDurationInSeconds = IntegerProperties.getIntegerProperty(
                this.appName + ".lookAndFeel.tooltipDisplayDuration",
                new Integer(10)
            ).intValue();

            ToolTipManager.sharedInstance().setDismissDelay(displayDurationInSeconds * 1000);

            String systemPropertyName = this.appName + ".lookAndFeel";
            // A class name in the system property <appName>.lookAndFeel overrides the built-in
            // choice; e.g. appName "app" reads "app.lookAndFeel".
            String lookAndFeel = System.getProperty(systemPropertyName);

            try {
                if (lookAndFeel != null) {
                    try {
                        UIManager.setLookAndFeel(lookAndFeel);
                        logger.info("Loaded look&feel " + lookAndFeel);

                        // Unless <appName>.lookAndFeel.dontFix is true, the explicit look&feel
                        // gets spacing tweaks: padded header cells, borderless split panes and tab
                        // content insets of 6.
                        if (!Boolean.getBoolean(this.appName + ".lookAndFeel.dontFix")) {
                            Border cellBorder = UIManager.getBorder("TableHeader.cellBorder");
                            // A missing header border counts as zero insets, so it is padded too;
                            // insets left 1 and right 4 are also padded, since only one side needs
                            // to be under 2.
                            Insets insets = cellBorder != null
                                ? cellBorder.getBorderInsets(new JTableHeader())
                                : new Insets(0, 0, 0, 0);
                            if (insets.left < 2 || insets.right < 2) {
                                UIManager.getDefaults().put(
                                    "TableHeader.cellBorder",
                                    (Object) new BorderUIResource.CompoundBorderUIResource(
                                        cellBorder,
                                        new EmptyBorder(0, 2, 0, 2)
                                    )
                                );
                            }
                            UIManager.getDefaults().putDefaults(new Object[]{
                                "SplitPane.border", ComponentUtils.emptyBorder,
                                "SplitPaneDivider.border", ComponentUtils.emptyBorder
                            });
                            UIManager.getDefaults().putDefaults(
                                new Object[]{"TabbedPane.contentBorderInsets", new InsetsUIResource(6, 6, 6, 6)}
                            );
                        }
                    }
                    catch (Exception e) {
                        // Any failure while loading or adjusting the requested look&feel is
                        // logged, and the null reset sends control into the fallback chain below.
                        logger.info(
                            "Could not set look&feel " + lookAndFeel + "; using default",
                            (Throwable) e
                        );
                        lookAndFeel = null;
                    }
                }

                if (lookAndFeel == null) {
                    // leaving this block early skips the default look&feel
                    chooseLookAndFeel:
                    {
                        // Setting <appName>.lookAndFeel.usePlatformIndependent skips both platform
                        // choices and goes straight to the themed default.
                        if (!Boolean.getBoolean(this.appName + ".lookAndFeel.usePlatformIndependent")) {
                            // When SmartLookAndFeel is unsupported, the stack trace is printed and
                            // the later branches still run.
                            if (PlatformInfo.isWindows() && JavaVersion.isAtLeast16()) {
                                try {
                                    UIManager.setLookAndFeel(new SmartLookAndFeel());
                                    break chooseLookAndFeel;
                                }
                                catch (UnsupportedLookAndFeelException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (PlatformInfo.isMacOs()) {
                                try {
                                    QuaquaManager.setProperty("Quaqua.Table.useJ2SE5MouseHandler", "true");
                                    UIManager.setLookAndFeel(QuaquaManager.getLookAndFeelClassName());
                                    UIDefaults defaults = UIManager.getDefaults();
                                    // Overrides several Quaqua defaults. The SimpleInternalFrame
                                    // title colours come from table selection and label colours
                                    // through toUiColor. The focused table cell border gets one
                                    // pixel of side padding, and text fields stop auto-selecting.
                                    defaults.putDefaults(new Object[]{
                                        "Menu.submenuPopupOffsetY", new Integer(-2),
                                        "SimpleInternalFrame.activeTitleBackground", this.toUiColor(UIManager.getColor("Table.selectionBackground")),
                                        "SimpleInternalFrame.activeTitleForeground", this.toUiColor(UIManager.getColor("Table.selectionForeground")),
                                        "SimpleInternalFrame.inactiveTitleForeground", this.toUiColor(UIManager.getColor("Label.foreground")),
                                        "TabbedPane.scroll.contentBorderInsets", new InsetsUIResource(6, 6, 6, 6),
                                        "Table.focusCellHighlightBorder", new BorderUIResource.CompoundBorderUIResource(
                                            UIManager.getBorder("Table.focusCellHighlightBorder"),
                                            new EmptyBorder(0, 1, 0, 1)
                                        ),
                                        "SplitPane.border", new EmptyBorder(0, 0, 0, 0),
                                        "TextComponent.autoSelect", Boolean.FALSE
                                    });
                                    // Removes bindings from Quaqua's default input maps.
                                    InputMap tableInputMap = (InputMap) defaults.get("Table.ancestorInputMap");
                                    tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
                                    tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0));
                                    tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK));
                                    tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, Accelerators.modifierMask));
                                    tableInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
                                    KeyStroke selectAllKey = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);
                                    // A Ctrl+A binding, if present, moves to the platform modifier
                                    // from Accelerators.modifierMask; the map is unchanged when
                                    // Ctrl+A is unbound.
                                    Object selectAllAction = tableInputMap.get(selectAllKey);
                                    if (selectAllAction != null) {
                                        tableInputMap.remove(selectAllKey);
                                        tableInputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, Accelerators.modifierMask), selectAllAction);
                                    }
                                    InputMap treeInputMap = (InputMap) defaults.get("Tree.ancestorInputMap");
                                    treeInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
                                    InputMap treeFocusInputMap = (InputMap) defaults.get("Tree.focusInputMap");
                                    treeFocusInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.SHIFT_MASK | Accelerators.modifierMask));
                                    treeFocusInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_A, Accelerators.modifierMask));
                                    treeFocusInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_C, Accelerators.modifierMask));
                                    treeFocusInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
                                    InputMap textAreaInputMap = (InputMap) defaults.get("TextArea.focusInputMap");
                                    textAreaInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_UP, Accelerators.modifierMask));
                                    textAreaInputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, Accelerators.modifierMask));
                                    // Home and End take over the actions bound to Alt+Up and
                                    // Alt+Down, and keep their own bindings when those keys are
                                    // unbound.
                                    LookAndFeelInstaller.remapKey(textAreaInputMap, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK), KeyStroke.getKeyStroke(KeyEvent.VK_HOME, 0));
                                    LookAndFeelInstaller.remapKey(textAreaInputMap, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK), KeyStroke.getKeyStroke(KeyEvent.VK_END, 0));
                                    Insets compactMarginInsets = new Insets(1, 1, 1, 1);
                                    Insets normalMarginInsets = new Insets(12, 12, 11, 11);
                                    // These spacing metrics are installed globally, and only on
                                    // the Quaqua path.
                                    LayoutMetrics.setCurrent(
                                        new LayoutMetrics(compactMarginInsets, normalMarginInsets, 6, 2, 0, 16, 8)
                                    );
                                    break chooseLookAndFeel;
                                }
                                catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                                catch (InstantiationException e) {
                                    e.printStackTrace();
                                }
                                catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                }
                                catch (UnsupportedLookAndFeelException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The font comes from <appName>.ui.font, else <appName>.uifont. If neither
                        // is set and the default locale's language is Chinese, Japanese or Korean,
                        // "Dialog" is used; otherwise null reaches WindowsXpTheme.create.
                        String fontName = System.getProperty(this.appName + ".ui.font", System.getProperty(this.appName + ".uifont"));
                        if (fontName == null) {
                            Locale l = Locale.getDefault();
                            ArrayList<String> languages = new ArrayList<String>();
                            languages.add(Locale.CHINESE.getLanguage());
                            languages.add(Locale.JAPANESE.getLanguage());
                            languages.add(Locale.KOREAN.getLanguage());
                            if (languages.contains(l.getLanguage())) {
                                fontName = "Dialog";
                            }
                        }
                        CustomMetalTheme theme = WindowsXpTheme.create(fontName, this.appName);
                        UIManager.setLookAndFeel(new Gentle3dLookAndFeel(theme));
                    }
                    // Reached after every fallback outcome, because each labelled break lands just
                    // before this line.
                    logger.debug("Loaded default look&feel");
                }
            }
            finally {
                // Runs even when a look&feel call throws, so these defaults are added to whatever
                // look&feel is active at that point.
                UIDefaults defaults = UIManager.getLookAndFeelDefaults();
                XertoMetalUtils.initComponentDefaults(defaults);
                VsnetLookAndFeelExtension.initClassDefaults(defaults);
            }
        }
        catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Colours of class InactivatableColorUIResource are switched to their active state by
     * reflection and copied into a plain ColorUIResource with that RGB value. Null, any other
     * colour or a reflection failure (logged at debug) returns the input unchanged.
     */
    private Color toUiColor(Color color) {
        if (color == null) {
            return color;
        }
        if (!color.getClass().getName().equals("ch.randelshofer.quaqua.util.InactivatableColorUIResource")) {
            return color;
        }
        try {
            Class<?> colorClass = color.getClass();
            Method setActiveMethod = colorClass.getMethod("setActive", Boolean.TYPE);
            setActiveMethod.invoke(color, Boolean.TRUE);
            Method getRgbMethod = colorClass.getMethod("getRGB");
            Object rgb = getRgbMethod.invoke(color);
            if (rgb instanceof Integer) {
                return new ColorUIResource((Integer) rgb);
            }
        }
        catch (NoSuchMethodException e) {
            ProviderRegistry.lookup(this.appName + ".lookAndFeel").debug("", (Throwable) e);
        }
        catch (IllegalAccessException e) {
            ProviderRegistry.lookup(this.appName + ".lookAndFeel").debug("", (Throwable) e);
        }
        catch (InvocationTargetException e) {
            ProviderRegistry.lookup(this.appName + ".lookAndFeel").debug("", (Throwable) e);
        }
        return color;
    }

    /**
     * Gives newKey the action bound to oldKey and replaces any binding newKey had; oldKey keeps
     * its own binding, and nothing changes when oldKey is unbound.
     */
    private static void remapKey(InputMap map, KeyStroke oldKey, KeyStroke newKey) {
        Object action = map.get(oldKey);
        if (action != null) {
            map.remove(newKey);
            map.put(newKey, action);
        }
    }

    /**
     * T is erased, so the unchecked cast never fails and any Throwable, checked or not, is thrown
     * unchanged while callers see a RuntimeException return type.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
