/*
 * Stand-in for the JDK's Windows look-and-feel class WindowsRadioButtonUI, which the Linux JDK lacks.
 * It extends the portable Swing counterpart and holds only what the project calls.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalRadioButtonUI;

public class WindowsRadioButtonUI extends MetalRadioButtonUI {
}
