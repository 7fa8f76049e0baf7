/*
 * Builds user messages naming required placeholders by their encoded keys.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Error messages about placeholders missing in arguments fields.
 */
public final class PlaceholderMessages
{
    public static String missingArgumentsMessage(Collection placeholders)
    {
        return formatMessage(placeholders, "The Arguments require the placeholder");
    }

    public static String missingPlaceholderMessage(Collection placeholders)
    {
        return formatMessage(placeholders, "You must use the placeholder");
    }

    private static String formatMessage(Collection placeholders, String prefix)
    {
        // A null or empty collection fails here. One placeholder keeps the prefix singular; two or
        // more add 's', as in "The Arguments require the placeholders " followed by the keys
        // joined by StringUtils.appendList and a final period.
        Preconditions.check(placeholders != null && placeholders.size() > 0, "");

        List keys = new ArrayList(placeholders.size());
        for (Iterator it = placeholders.iterator(); it.hasNext();)
        {
            NamedLocation placeholder = (NamedLocation) it.next();
            keys.add(placeholder.getEncodedKey());
        }

        StringBuffer message = new StringBuffer();
        message.append(prefix);
        if (placeholders.size() > 1)
        {
            message.append('s');
        }
        message.append(' ');

        StringUtils.appendList(keys, message);
        message.append(".");

        return message.toString();
    }
}
