/*
 * Builds an in-memory tree of typed elements from Persistable objects and plain values. Each write
 * creates one element and appends it to the element on top of the stack, or makes it the root when
 * the stack is empty; only one root may be set. Object and collection writes push their element
 * while their children are written and pop it afterwards, so nested saveState calls land inside
 * the right parent. Nulls are recorded with the marker type or id "_NULL_" rather than being
 * skipped.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

//
// Writes persistable state as a tree of named, typed elements.
//
final public class ConfigWriter implements SettingsWriter {

    /**
     * Holds the open parents, and the top is where the next element goes. Every push is paired
     * with a pop in a finally block, so the stack stays balanced even when a write throws.
     */
    private final HistoryStack elementStack = new HistoryStack();
    private final QpHolder rootElement = new QpHolder();
    private final ObjectReferenceWriter valueFormatter;

    public ConfigWriter(ObjectReferenceWriter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public QpHolder getRootElement() {
        return rootElement;
    }

    /**
     * Maps the two mode markers onto the object and reference element kinds. Any other type is
     * passed through unchanged and must be one that writeCollectionElements knows.
     */
    public void writeCollection(String contextRelativeName, Collection values, Acceptor elementType) {
        if (elementType == ModeFilter.localMode)
            writeCollectionElements(contextRelativeName, values, BasicTypes.OBJECT);
        else if (elementType == ModeFilter.remoteMode)
            writeCollectionElements(contextRelativeName, values, BasicTypes.REFERENCE);
        else
            writeCollectionElements(contextRelativeName, values, elementType);
    }

    /**
     * Only the local and remote modes are accepted; any other value goes to FatalError.fail.
     */
    public void writeTyped(String contextRelativeName, Persistable value, AppListener savingMode) {
        if (savingMode == ModeFilter.localMode)
            writeObjectElement(contextRelativeName, value);
        else if (savingMode == ModeFilter.remoteMode)
            writeReferenceElement(contextRelativeName, value);
        else
            FatalError.fail("Don't know '" + savingMode + "'.");
    }

    public void writeObject(String contextRelativeName, Persistable value) {
        writeObjectElement(contextRelativeName, value);
    }

    public void writeReference(String contextRelativeName, Persistable value) {
        writeReferenceElement(contextRelativeName, value);
    }

    public void writeBoolean(String contextRelativeName, Boolean value) {

        writeValue(contextRelativeName, value, "boolean");

    }

    /**
     * The primitive overloads turn the value into text first, so unlike the boxed overloads they
     * never produce a null entry.
     */
    public void writeBoolean(String contextRelativeName, boolean value) {
        writeValue(contextRelativeName, String.valueOf(value), "boolean");
    }

    public void writeInt(String contextRelativeName, Integer value) {
        writeValue(contextRelativeName, value, "int");
    }

    public void writeInt(String contextRelativeName, int value) {
        writeValue(contextRelativeName, Integer.toString(value), "int");
    }

    public void writeLong(String contextRelativeName, Long value) {
        writeValue(contextRelativeName, value, "long");
    }

    public void writeLong(String contextRelativeName, long value) {
        writeValue(contextRelativeName, Long.toString(value), "long");
    }

    /**
     * Only non-null strings are escaped; a null still reaches writeValue and is stored as a null
     * entry.
     */
    public void writeString(String contextRelativeName, String value) {
        if (value != null)
            value = PropertyEscaper.escape(value, false);
        writeValue(contextRelativeName, value, "String");
    }

    /**
     * For example, writeInt("x", (Integer) null) yields key x, value "" and type "_NULL_", while
     * writeInt("x", 5) yields value "5" and type "int".
     */
    private void writeValue(String contextRelativeName, Object valueAsObject, String valueType) {

        String value;

        if (valueAsObject != null) {
            value = valueAsObject.toString();
        }
        else {
            // A null keeps its key but gets an empty value and the _NULL_ type, which overrides
            // the type the caller passed.
            value = "";
            valueType = "_NULL_";
        }

        PropElement element = new PropElement();
        element.setKey(contextRelativeName);
        element.setValue(value);
        element.setType(valueType);

        appendElement(element);
    }

    //
    // Adds the element to the current parent, or makes it the root element if there is no parent.
    //
    private void appendElement(KeyTypeNode element) {

        final KeyTypeNode parent = elementStack.peek();

        if (parent != null) {
            parent.addChild(element);
        }
        else {
            // With no open parent the element becomes the root. A second top-level write throws
            // IllegalStateException, so all output must sit under one top-level object or
            // collection.
            if (rootElement.getRootElement() == null)
                rootElement.setRootElement(element);
            else
                throw new IllegalStateException("rootElement already set");
        }

    }

    private String formatKey(Persistable value) {
        // Null values get the _NULL_ marker instead of a class reference from the formatter.
        return (value == null) ? "_NULL_" : valueFormatter.classReference(value);
    }


    private void writeCollectionElements(String name, Collection values, Acceptor type) {

        // A null collection still gets an element, typed _NULL_ and left without children, so it
        // can be told apart from an empty collection, which keeps its real type.
        String valueType = "_NULL_";
        if (values != null)
            valueType = type.toString();

        CollectionTag cts = new CollectionTag();
        cts.setKey(name);
        cts.setType(valueType);

        appendElement(cts);

        if (values == null)
            return;

        // The collection tag is pushed only after it has been appended, so it sits under the
        // current parent and each item becomes its child with an empty key.
        elementStack.push(cts);
        try {
            for (Iterator iterator = values.iterator(); iterator.hasNext(); ) {

                Object element = iterator.next();

                // The item type picks the writer for every element, and each item is cast to the
                // matching class. A mismatched item throws ClassCastException, and an unknown type
                // throws IllegalArgumentException on the first item.
                if (type == BasicTypes.BOOLEAN)
                    writeBoolean("", (Boolean) element);
                else if (type == BasicTypes.BYTE)
                    writeValue("", (Byte) element, "byte");
                else if (type == BasicTypes.CHARACTER)
                    writeValue("", (Character) element, "char");
                else if (type == BasicTypes.DOUBLE)
                    writeValue("", (Double) element, "double");
                else if (type == BasicTypes.FLOAT)
                    writeValue("", (Float) element, "float");
                else if (type == BasicTypes.INTEGER)
                    writeInt("", (Integer) element);
                else if (type == BasicTypes.LONG)
                    writeLong("", (Long) element);
                else if (type == BasicTypes.OBJECT)
                    writeTyped("", (Persistable) element, BasicTypes.OBJECT);
                else if (type == BasicTypes.REFERENCE)
                    writeTyped("", (Persistable) element, BasicTypes.REFERENCE);
                else if (type == BasicTypes.SHORT)
                    writeValue("", (Short) element, "short");
                else if (type == BasicTypes.STRING)
                    writeString("", (String) element);
                else
                    throw new IllegalArgumentException("Don't know how to handle " + type + "!");

            }

        }
        finally {
            elementStack.pop();
        }

    }

    private void writeReferenceElement(String contextRelativeName, Persistable value) {

        String className = formatKey(value);
        // A null value gets an empty ref id, while a null returned by the formatter for a non-null
        // value becomes _NULL_, so the two cases stay distinct.
        String localValue = (value == null) ? "" : valueFormatter.referenceFor(value);

        if (localValue == null)
            localValue = "_NULL_";

        RefElement element = new RefElement();
        element.setKey(contextRelativeName);
        element.setType(className);
        element.setRefId(localValue);

        appendElement(element);

    }

    private void writeObjectElement(String contextRelativeName, Persistable value) {

        String className = formatKey(value);
        // Uses the same rule as references: an empty id for a null value, and _NULL_ when the
        // formatter returns no id.
        String localValue = (value == null) ? "" : valueFormatter.writeId(value);

        if (localValue == null)
            localValue = "_NULL_";

        ObjectElement element = new ObjectElement();
        element.setKey(contextRelativeName);
        element.setType(className);
        element.setObjectId(localValue);

        appendElement(element);

        // Null objects get no children. Otherwise the element is pushed so that the object's own
        // saveState writes nest under it, and this can recurse through this writer to any depth.
        if (value != null) {

            elementStack.push(element);
            try {
                value.saveState(this);
            }
            finally {
                elementStack.pop();
            }

        }
    }

}
