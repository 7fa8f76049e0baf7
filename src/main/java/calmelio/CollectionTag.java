/*
 * Describes a "collection" element whose allowed attributes are key and type; every getProperties
 * call returns the same fixed-size list.
 */
package calmelio;

import java.util.Arrays;
import java.util.List;

final class CollectionTag extends KeyTypeNode
{
   private static final List ATTRIBUTE_NAMES =
      Arrays.asList( new String[]{ "key",
                                    "type"      } );

   public CollectionTag()
   {
      super( "collection" );
   }

   public final List getProperties()
   {
      return ATTRIBUTE_NAMES;
   }
}
