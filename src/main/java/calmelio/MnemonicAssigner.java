/*
 * Picks mnemonic characters for buttons and labels so that no two in a group share a key. add
 * records a positive length from an item as an already-used key and queues the other items.
 * assignAll counts how often each word occurs over all queued items, orders each item's words by
 * those counts, and then gives each item the first free letter or digit found position by position
 * across its words. Sub groups first take over the keys of their parent, so their choices never
 * clash with it. On macOS nothing is assigned. A root group assigns after every add and cannot
 * have sub groups.
 */
package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

public final class MnemonicAssigner
{

    public static MnemonicAssigner create()
    {
        return new MnemonicAssigner(false, false);
    }


    public static MnemonicAssigner createRoot()
    {
        return new MnemonicAssigner(true, false);
    }


    private MnemonicAssigner(boolean autoAssign, boolean isSubMenu)
    {
        usedKeys = new HashSet();
        items = new ArrayList();
        children = new ArrayList(2);
        this.autoAssign = autoAssign;
        this.isSubMenu = isSubMenu;
    }


    public final void addButton(AbstractButton abstractButton)
    {
        Preconditions.requireNonNull(abstractButton);
        add(ButtonMnemonicItem.create(abstractButton));
    }


    public final void addLabel(JLabel jLabel)
    {
        Preconditions.requireNonNull(jLabel);
        add(MnemonicLabelItem.create(jLabel));
    }


    public final MnemonicAssigner createSubGroup()
    {
        // An auto-assigning group runs assignment on each add, before any child could be filled,
        // so children are refused.
        Preconditions.check(!autoAssign, "");
        MnemonicAssigner jb = new MnemonicAssigner(false, true);
        children.add(jb);
        return jb;
    }


    public final void assignMnemonics()
    {
        if (isSubMenu) {
            // A sub group's assignAll is called directly by its parent after the parent's own keys
            // are known.
            throw new AppRuntimeException("will be invoked by the parent");
        }
        if (PlatformInfo.isMacOs()) {
            return;
        } else {
            assignAll();
            return;
        }
    }


    private void assignAll()
    {
        // count how often each word occurs over all items
        Map map = CustomHashMap.newEqualityMap();
        for (Iterator iterator = items.iterator(); iterator.hasNext();) {
            WordList wordList = (WordList)iterator.next();
            for (Iterator wordIter = wordList.getWords().iterator(); wordIter.hasNext();) {
                TokenKey word = (TokenKey)wordIter.next();
                String s = word.getUpperName();
                Counter counter;
                if ((counter = (Counter)map.get(s)) != null) {
                    counter.increment();
                } else {
                    map.put(s, new Counter(1));
                }
            }

        }

        ValueComparator comparator = new ValueComparator(this, map);
        // Sorting each item's words with the count comparator decides which word is tried first
        // for that item.
        for (Iterator iterator2 = items.iterator(); iterator2.hasNext(); ((WordList)iterator2.next()).sortWords(comparator)) {
            ;
        }
        // repeat until a pass assigns no further mnemonic
        int size = items.size();
        // Passes repeat while the previous pass removed at least one item. With 3 items, a pass
        // that assigns 2 leaves 1, so previous becomes 3 and size 1 and another pass runs; if that
        // pass assigns nothing, size stays equal to previous and the loop ends. An empty list
        // starts at 0 equal to 0, so no pass runs.
        for (int previous = 0; size != previous; previous = size, size = items.size()) {
            for (Iterator iterator3 = items.iterator(); iterator3.hasNext();) {
                Character character;
                if ((character = select((WordList)iterator3.next(), usedKeys)) != null) {
                    usedKeys.add(character);
                    iterator3.remove();
                }
            }

        }

        for (Iterator iterator4 = children.iterator(); iterator4.hasNext();) {
            MnemonicAssigner child;
            (child = (MnemonicAssigner)iterator4.next()).usedKeys.addAll(usedKeys);
            child.assignAll();
        }

    }


    private Character select(WordList wordList, Set usedKeys)
    {
        List words = new ArrayList(wordList.getWords());

        // try the characters of all words position by position
        for (int j = 0; words.size() > 0; j++) {
            Iterator iterator = words.iterator();
            while (iterator.hasNext()) {
                TokenKey word;
                String s;
                if (j >= (s = (word = (TokenKey)iterator.next()).getUpperName()).length()) {
                    iterator.remove();
                    continue;
                }
                char c;
                // A character outside the accepted set ends the round for the words after this one
                // as well, and the search goes on with the next position.
                if (!isIdentifierChar(c = s.charAt(j))) {
                    break;
                }
                Character character;
                if (!usedKeys.contains(character = new Character(c))) {
                    // The chosen character is recorded on the item with its offset in the full
                    // text, the word's start index plus j.
                    wordList.addChar(c, word.getIndex() + j);
                    return character;
                }
            }
        }

        return null;
    }


    private boolean isIdentifierChar(char c)
    {
        // Accepts the digits, the ASCII capital letters and three further characters written as
        // octal escapes.
        if (c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c == '\304' || c == '\326' || c == '\334') {
            return true;
        }
        return false;
    }


    private void add(WordList wordList)
    {
        if (wordList == null) {
            return;
        }
        int len;
        if ((len = wordList.getLength()) > 0) {
            // A positive length is cast to a char and reserved as a used key, and the item is not
            // queued for assignment.
            usedKeys.add(new Character((char)len));
        } else {
            items.add(wordList);
        }
        if (autoAssign) {
            assignMnemonics();
        }
    }

    private final List items;
    private final Set usedKeys;
    private final List children;
    private final boolean isSubMenu;
    private final boolean autoAssign;
}
