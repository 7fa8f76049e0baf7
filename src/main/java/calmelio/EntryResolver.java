/*
 * Builds a list of entries using the supplied icon factory.
 */
package calmelio;

import java.util.List;

public interface EntryResolver
{
    public abstract List resolve(IconFactory iconRepository);
}
