/*
 * Reads the JVM system properties and returns them as "key=value" strings sorted in String order.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists the system properties as sorted "name=value" lines for bug reports.
 */
final class SystemPropertiesReport {
    private SystemPropertiesReport() {
    }

    public static List formatProperties() {
        List lines = new ArrayList();
        Iterator iterator = System.getProperties().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            lines.add(entry.getKey() + "=" + entry.getValue());
        }
        // Whole lines are compared, so "a.b=x" comes before "a=y" because '.' sorts below '='.
        Collections.sort(lines);
        return lines;
    }
}
