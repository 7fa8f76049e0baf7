package calmelio;

/**
 * Backed by a non-null resource whose path serves as the name.
 */
public abstract class AbstractFileNode extends NoActionTarget {
   
   private final RepositoryPath3 resource;
   
   
   protected AbstractFileNode(final RepositoryPath3 resource) {
      Preconditions2.checkNotNull(resource);
      this.resource = resource;
   }
   
   
   protected final String name() {
      return resource.getPath();
   }
   
   
   public final RepositoryPath3 getResource() {
      return resource;
   }
   
   
   public FileFlag getStatus() {
      return super.getStatus();
   }
   
}
