/*
 * Rebuilds Persistable object graphs from an element tree. getObject loads the reference through
 * the factory and parses its root element. Each object element is created by
 * objectFactory.loadById and then restores itself by calling back the read methods here. Those
 * methods look up named children in the scope on top of propertyMap, which holds one scope for
 * each object still being restored. A "_NULL_" type tag stands for null, and elements of the wrong
 * kind, missing tags or unparsable values raise CvsException4. Any child an object never fetches
 * is reported to errorSink when its scope is popped.
 */
package calmelio;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ObjectDeserializer extends SafePropertyReader
{
    /**
     * Top of this stack is the element whose children the read methods see; a nested object pushes
     * over its parent and pops back before the parent continues.
     */
    private final UndoStack propertyMap = new UndoStack();
    private final ObjectGraphLoader objectFactory;
    private final XmlErrorReporter errorSink;

    static
    {
        DateUtil.wrapFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SS"));
    }

    public ObjectDeserializer(ObjectGraphLoader objectFactory, XmlErrorReporter errorSink)
    {
        Preconditions.requireNonNull(objectFactory);
        Preconditions.requireNonNull(errorSink);
        this.objectFactory = objectFactory;
        this.errorSink = errorSink;
    }

    public final Persistable getObject(QpHolder ref) throws CvsException4
    {
        objectFactory.load(ref);
        // The root element must be an ObjectElement, or parseObject throws.
        return parseObject((KeyTypeNode) ref.getRootElement());
    }

    protected final Boolean readBoolean(String s) throws CvsException4
    {
        // The typed read methods share one path: a missing key throws from findProperty, a
        // "_NULL_" tag yields null, and otherwise the value is parsed.
        return parseBoolean(findProperty(s));
    }

    protected final Integer readInteger(String s) throws CvsException4
    {
        return parseInteger(findProperty(s));
    }

    protected final Long readLong(String s) throws CvsException4
    {
        return parseLong(findProperty(s));
    }

    protected final String readString(String s) throws CvsException4
    {
        return parseString(findProperty(s));
    }

    protected final Persistable readObject(String s, AppListener relationType) throws CvsException4
    {
        // The comparisons are by identity, so only these two instances are accepted; localMode
        // reads an inline object element and remoteMode reads a reference element.
        if (relationType == ModeFilter.localMode)
        {
            return parseObject(findProperty(s));
        }
        else if (relationType == ModeFilter.remoteMode)
        {
            return parseReference(findProperty(s));
        }
        else
        {
            throw new CvsException4("Unsupported relation-type '" + relationType + "'.");
        }
    }

    /**
     * Reads a typed collection. Unlike the single-value readers, an absent key returns null
     * instead of throwing. The element type named on the collection tag picks which parse helper
     * converts each child.
     */
    protected final Collection readCollection(String s, Acceptor type) throws CvsException4
    {
        ChildElementChecker scope = propertyMap.peek();
        KeyTypeNode node = scope.fetchChild(s);
        if (node == null)
        {
            // A missing collection is not an error here, whereas findProperty would throw.
            return null;
        }
        List list = new ArrayList();
        CollectionTag collection = (CollectionTag) node;
        if (collection.getType() == null)
        {
            throw new CvsException4(
                    "Collection '" + collection + "' has no collection type!");
        }
        // A "_NULL_" collection type yields null rather than an empty list.
        if (collection.getType().equals("_NULL_"))
        {
            return null;
        }
        Acceptor elementType;
        if ((elementType = BasicTypes.forName(collection.getType())) == null)
        {
            throw new CvsException4(
                    "Collection '" + collection + "' has an invalid collection type (" + collection.getType() + ")!");
        }
        // Each child goes through the same helper used for single properties, so each child must
        // carry the matching type tag, and a "_NULL_" child adds null to the list.
        for (Iterator iterator = collection.children(); iterator.hasNext(); )
        {
            KeyTypeNode item = (KeyTypeNode) iterator.next();
            if (elementType == BasicTypes.OBJECT)
            {
                list.add(parseObject(item));
                continue;
            }
            if (elementType == BasicTypes.REFERENCE)
            {
                list.add(parseReference(item));
                continue;
            }
            if (elementType == BasicTypes.BOOLEAN)
            {
                list.add(parseBoolean(item));
                continue;
            }
            if (elementType == BasicTypes.BYTE)
            {
                list.add(parseByte(item));
                continue;
            }
            if (elementType == BasicTypes.CHARACTER)
            {
                String text;
                Character character;
                // Characters have no helper of their own. A null or empty value adds null, a
                // one-character value such as "a" adds 'a', and "ab" throws.
                if ((text = readValue(item, "char", true)) != null && text.length() != 0)
                {
                    if (text.length() > 1)
                    {
                        throw new CvsException4(
                                "Property '" + item + "' not convertable to Character!");
                    }
                    character = new Character(text.charAt(0));
                }
                else
                {
                    character = null;
                }
                list.add(character);
                continue;
            }
            if (elementType == BasicTypes.DOUBLE)
            {
                list.add(parseDouble(item));
                continue;
            }
            if (elementType == BasicTypes.FLOAT)
            {
                list.add(parseFloat(item));
                continue;
            }
            if (elementType == BasicTypes.INTEGER)
            {
                list.add(parseInteger(item));
                continue;
            }
            if (elementType == BasicTypes.LONG)
            {
                list.add(parseLong(item));
                continue;
            }
            if (elementType == BasicTypes.SHORT)
            {
                list.add(parseShort(item));
                continue;
            }
            if (elementType == BasicTypes.STRING)
            {
                list.add(parseString(item));
                continue;
            }
            // A type that BasicTypes knows but this loop does not handle throws an unchecked
            // IllegalArgumentException instead of CvsException4.
            throw new IllegalArgumentException(
                    "Don't know how to handle '" + elementType + "'.");
        }

        return list;
    }

    /**
     * Looks up a required property in the current scope; an absent key is an error here, unlike in
     * readCollection.
     */
    private KeyTypeNode findProperty(String s) throws CommandException
    {
        ChildElementChecker scope = propertyMap.peek();
        KeyTypeNode node = scope.fetchChild(s);
        if (node == null)
        {
            throw new CommandException(
                    "No property for key '" + s + "' found!");
        }
        return node;
    }

    private Boolean parseBoolean(KeyTypeNode node) throws CvsException4
    {
        String s;
        if ((s = readValue(node, "boolean", true)) == null)
        {
            return null;
        }
        try
        {
            // Boolean.valueOf accepts any text: "true" in any letter case gives TRUE, and
            // everything else gives FALSE.
            return Boolean.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            throw new CvsException4(
                    "Property '" + node + "' not convertable to Boolean!");
        }
    }

    private Byte parseByte(KeyTypeNode node) throws CvsException4
    {
        String s;
        if ((s = readValue(node, "byte", true)) == null)
        {
            return null;
        }
        try
        {
            // Byte.valueOf accepts only -128 to 127; "200" is rejected and becomes a
            // CvsException4.
            return Byte.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            throw new CvsException4(
                    "Property '" + node + "' not convertable to Byte!");
        }
    }

    private Double parseDouble(KeyTypeNode node) throws CvsException4
    {
        String s;
        if ((s = readValue(node, "double", true)) == null)
        {
            return null;
        }
        try
        {
            return Double.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            if (s.equals("Infinity"))
            {
                return new Double(Double.POSITIVE_INFINITY);
            }
            if (s.equals("-Infinity"))
            {
                return new Double(Double.NEGATIVE_INFINITY);
            }
            if (s.equals("NaN"))
            {
                return new Double(Double.NaN);
            }
            throw new CvsException4(
                    "Property '" + node + "' not convertable to Double!");
        }
    }

    private Float parseFloat(KeyTypeNode node) throws CvsException4
    {
        String s;
        if ((s = readValue(node, "float", true)) == null)
        {
            return null;
        }
        try
        {
            return Float.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            if (s.equals("Infinity"))
            {
                return new Float(Float.POSITIVE_INFINITY);
            }
            if (s.equals("-Infinity"))
            {
                return new Float(Float.NEGATIVE_INFINITY);
            }
            if (s.equals("NaN"))
            {
                return new Float(Float.NaN);
            }
            throw new CvsException4(
                    "Property '" + node + "' not convertable to Float!");
        }
    }

    private Integer parseInteger(KeyTypeNode node) throws CvsException4
    {
        String s;
        if ((s = readValue(node, "int", true)) == null)
        {
            return null;
        }
        try
        {
            // Values outside the int range, such as "2147483648", fail here and are reported as
            // not convertible.
            return Integer.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            throw new CvsException4(
                    "Property '" + node + "' not convertable to Integer!");
        }
    }

    private Long parseLong(KeyTypeNode node) throws CvsException4
    {
        String s;
        if ((s = readValue(node, "long", true)) == null)
        {
            return null;
        }
        try
        {
            return Long.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            throw new CvsException4(
                    "Property '" + node + "' not convertable to Long!");
        }
    }

    private Short parseShort(KeyTypeNode node) throws CvsException4
    {
        String s;
        if ((s = readValue(node, "short", true)) == null)
        {
            return null;
        }
        try
        {
            // Short.valueOf accepts only -32768 to 32767; "40000" is rejected.
            return Short.valueOf(s);
        }
        catch (NumberFormatException e)
        {
            throw new CvsException4(
                    "Property '" + node + "' not convertable to Short!");
        }
    }

    private String parseString(KeyTypeNode node) throws CvsException4
    {
        String s;
        if ((s = readValue(node, "String", true)) != null)
        {
            // Only a non-null value is unescaped; a "_NULL_" property passes through as null.
            s = PropertyEscaper.unescape(s);
        }
        return s;
    }

    private Persistable parseObject(KeyTypeNode node) throws CvsException4
    {
        if (!(node instanceof ObjectElement))
        {
            throw new CvsException4(
                    "Element '" + node + "' isn't a object!");
        }
        ObjectElement element = (ObjectElement) node;
        // The type and id are both checked before the "_NULL_" test, so even a null object element
        // must carry an id.
        if (element.getType() == null)
        {
            throw new CvsException4(
                    "In element '" + element + "' the type is missing!");
        }
        if (element.getObjectId() == null)
        {
            throw new CvsException4(
                    "In element '" + element + "' the id is missing!");
        }
        if (element.getType().equals("_NULL_"))
        {
            return null;
        }
        Persistable result;
        // When the factory returns null, no scope is pushed and no state is restored.
        if ((result = objectFactory.loadById(element.getType(), element.getObjectId(), element)) == null)
        {
            return null;
        }
        else
        {
            // The scope is pushed before restoreState so the object's read calls resolve against
            // this element.
            propertyMap.push(new ChildElementChecker(element));
            try
            {
                result.restoreState(this);
            }
            catch (CvsException4 ex)
            {
                throw ex;
            }
            catch (RuntimeException e)
            {
                // RuntimeExceptions from restoreState are wrapped in CvsException4, while
                // CvsException4 itself is rethrown unchanged.
                throw new CvsException4(e);
            }
            finally
            {
                // Runs even when restoreState fails, so the stack stays balanced and unfetched
                // children are still reported.
                ChildElementChecker finished = propertyMap.pop();
                finished.reportUnfetched(errorSink);
            }
            return result;
        }
    }

    private Persistable parseReference(KeyTypeNode node) throws CvsException4
    {
        if (!(node instanceof RefElement))
        {
            throw new CvsException4(
                    "Element '" + node + "' isn't a reference!");
        }
        RefElement ref;
        // A reference with no type, or a "_NULL_" type, yields null, whereas parseObject throws on
        // a missing type.
        if ((ref = (RefElement) node).getType() == null || ref.getType().equals("_NULL_"))
        {
            return null;
        }
        else
        {
            return objectFactory.loadByRef(ref.getType(), ref.getRefId(), ref);
        }
    }

    private static String readValue(KeyTypeNode node, String type, boolean strict) throws CvsException4
    {
        // The checks run in order: property kind, type present, "_NULL_" returns null, exact tag
        // match, then value present. Example: a property tagged "int" with value "42", read as
        // "int", returns "42"; the same property read as "long" throws.
        if (!(node instanceof PropElement))
        {
            throw new CvsException4(
                    "Element '" + node + "' isn't a property!");
        }
        PropElement property = (PropElement) node;
        if (property.getType() == null)
        {
            throw new CvsException4(
                    "Property '" + property + "' has no type!");
        }
        if (property.getType().equals("_NULL_"))
        {
            return null;
        }
        if (!property.getType().equals(type))
        {
            throw new CvsException4(
                    "Property '" + property + "' isn't of type " + type + "!");
        }
        String value;
        if ((value = property.getValue4()) == null)
        {
            throw new CvsException4(
                    "Property '" + property + "' has no value!");
        }
        else
        {
            return value;
        }
    }

    protected final void logError(CommandException exception)
    {
        // Errors from the base reader are forwarded to the same sink that receives
        // unfetched-property reports.
        errorSink.logException(exception);
    }
}
