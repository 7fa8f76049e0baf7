/*
 * Stand-in for the JDK's Windows look-and-feel class WindowsButtonUI, which the Linux JDK lacks.
 * It extends the portable Swing counterpart and holds only what the project calls.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicButtonUI;

public class WindowsButtonUI extends BasicButtonUI {
}
