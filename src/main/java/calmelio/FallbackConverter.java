/*
 * ObjectNameCodec that passes calls to a wrapped codec and retries naming up the class hierarchy
 * when the wrapped codec fails.
 */
package calmelio;

/**
 * Wrapper around another converter that retries with the superclass of objects the wrapped
 * converter cannot name.
 */
public final class FallbackConverter implements ObjectNameCodec
{
   /**
    * Wrapped converter
    */
   private final ObjectNameCodec delegate;

   public FallbackConverter(ObjectNameCodec delegate)
   {
      this.delegate = Preconditions.requireNonNull(delegate);
   }

   @Override
   public final String nameOf(Persistable input) throws CvsException4
   {
      try
      {
         return delegate.nameOf(input);
      }
      catch (final CvsException4 x)
      {
         // On failure, the superclass is instantiated through its no-argument constructor and
         // named recursively, climbing one level per call until the delegate succeeds or the
         // superclass is no longer a Persistable; in that last case the first exception is
         // rethrown.
         final Class child = input.getClass();
         final Class parent = child.getSuperclass();
         Class test = superclassType;

         if (test == null)
         {
            // Lazily caches Persistable.class, taken as the component type of an empty array, in a
            // static field shared by all instances.
            superclassType = test = new Persistable[] {}.getClass().getComponentType();
         }
         if (test.isAssignableFrom(parent))
         {
            try
            {
               // try with first superclass
               return nameOf((Persistable)parent.newInstance());
            }
            catch (final InstantiationException x2)
            {
               // Reflection failures while creating the superclass instance are wrapped in
               // CvsException4.
               throw new CvsException4(x2);
            }
            catch (final IllegalAccessException x2)
            {
               throw new CvsException4(x2);
            }
         }
         throw x;
      }
   }

   private static Class superclassType;

   @Override
   public final Persistable handleOf(String name) throws CvsException4
   {
      return delegate.handleOf(name);
   }
}
