/*
 * Last-in-first-out stack of KeyTypeNode items with the top at list index 0. peek returns null on
 * an empty stack, whereas pop then throws from ArrayList.remove.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of items.
 */
final class HistoryStack
{
    private final List items;

    public HistoryStack()
    {
        items = new ArrayList();
    }

    public final void push(KeyTypeNode item)
    {
        items.add(0, item);
    }

    public final KeyTypeNode peek()
    {
        if (items.isEmpty())
        {
            return null;
        }
        else
        {
            return (KeyTypeNode) items.get(0);
        }
    }

    public final KeyTypeNode pop()
    {
        return (KeyTypeNode) items.remove(0);
    }
}
