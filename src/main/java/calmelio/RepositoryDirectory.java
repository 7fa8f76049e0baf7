/*
 * An ObjectCloner whose target lookup first checks a shared map keyed by getSource(), and uses the
 * base resolution only when the map has no entry. Every child made by newChild carries the
 * parent's instantiator, references, registry, transformer and map, so the whole tree resolves
 * against the same map.
 */
package calmelio;

public final class RepositoryDirectory extends ObjectCloner {

  private final KeyWrappingMap source;

  public RepositoryDirectory(Persistable delegate
      , ObjectNameCodec nameFactory
      , KeyWrappingMap clones)
  {
    super(delegate, nameFactory);
    this.source = clones;
    // Both constructors' objects are initialized right after construction: the public one does it
    // here, and newChild does it for children.
    initialize();
  }

  private RepositoryDirectory(Persistable branch
      , ModeFilter instantiator
      , KeyWrappingMap references
      , WriteOnceGuard registry
      , ObjectNameCodec transformer
      , KeyWrappingMap source) 
  {
    super(branch, instantiator, references, registry, transformer);
    Preconditions.requireNonNull(source);
    this.source = source;
  }

  protected final Object
  newChild(final Persistable branch)
  {
    RepositoryDirectory result = new RepositoryDirectory(branch
        , getInstantiator()
        , getReferences()
        , getRegistry()
        , getTransformer()
        , this.source
        );
    result.initialize();
    return result;
  }

  protected final Persistable resolveTarget()
      throws CvsException4
  {
    Persistable result = (Persistable)source.get(getSource());
    // A missing or null map entry falls back to the base resolution.
    if (result == null) {
      result = super.resolveTarget();
    }
    return result;
  }

}
