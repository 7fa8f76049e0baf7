package calmelio;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.Method;

import javax.swing.Icon;

import org.junit.Test;

/**
 * IconCache loads all its icons at once and ends the process when one is missing, so they are
 * loaded in a JVM of their own (main below), and a missing icon fails this test alone.
 */
public class LookAndFeelIconRulesTest {

	@Test
	public void iconCacheLoadsEachIcon() throws Exception {
		Process process = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
			"-cp", System.getProperty("java.class.path"), LookAndFeelIconRulesTest.class.getName())
			.redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(output, 0, process.waitFor());
	}

	public static void main(String[] args) throws Exception {
		IconCache cache = IconCache.getInstance();
		Method[] methods = IconCache.class.getMethods();
		for (int i = 0; i < methods.length; i++) {
			if (Icon.class.isAssignableFrom(methods[i].getReturnType()) && methods[i].getParameterTypes().length == 0) {
				if (((Icon) methods[i].invoke(cache)).getIconWidth() <= 0) {
					throw new AssertionError(methods[i].getName());
				}
			}
		}
		if (cache.getWindowIcons().size() != 5) {
			throw new AssertionError("window icons: " + cache.getWindowIcons());
		}
	}
}
