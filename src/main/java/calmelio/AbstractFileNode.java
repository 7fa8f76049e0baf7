package calmelio;

/**
 * Backed by a non-null resource whose file name serves as the name.
 */
public abstract class AbstractFileNode extends NoActionTarget {
   
   private final RemoteFilePath resource;
   
   
   protected AbstractFileNode(final RemoteFilePath resource) {
      ValidationChecks.checkNotNull(resource);
      this.resource = resource;
   }
   
   
   /**
    * The bare file name: file requests name a file of the directory sent before them.
    */
   protected final String name() {
      return resource.getName();
   }
   
   
   public final RemoteFilePath getResource() {
      return resource;
   }
   
   
   public FileFlag getStatus() {
      return super.getStatus();
   }
   
}
