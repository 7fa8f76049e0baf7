package calmelio;

import java.util.List;
import java.util.Map;

/**
* A prefixed bindings visitor that builds a list.
*
*/
final class ActionBindingCollector extends PrefixedLogWriter {
    /** The list of bindings. */
    private List entries;
    /** The key binding map. */
    private KeyBindingMap resolver;
    /** The context. */
    private MenuGroup context;
    /** The attributes. */
    private Map attributes;

    /**
     * Creates a new visitor.
     *
     * @param panel The owning panel; not used.
     * @param registry The key binding registry.
     * @param entries The list to store the {@link calmelio.ActionBinding}s in.
     * @param resolver A map used to find existing key bindings.
     * @param context The menu group.
     * @param attributes The attributes.
     */
    ActionBindingCollector(final AcceleratorsPanel panel, final KeyBindingRegistry registry, final java.util.List entries, final KeyBindingMap resolver, final MenuGroup context, final java.util.Map attributes) {
        // Only the registry goes to PrefixedLogWriter. The owning panel argument is ignored.
        super(registry);

        this.entries = entries;
        this.resolver = resolver;
        this.context = context;
        this.attributes = attributes;
    }

    /**
     * Each call builds one ActionBinding with the stroke that resolver currently holds for the
     * value. It appends the binding to the shared list, so repeated names give separate entries.
     */
    protected final void emit(final String name, final calmelio.NamedValue value) {
        final calmelio.ActionBinding newBinding = new calmelio.ActionBinding(resolver, context, value, resolver.getStroke(value), name, attributes);
        entries.add(newBinding);
    }
}
