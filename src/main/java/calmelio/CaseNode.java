/*
 * Node type with a fixed name whose status comes unchanged from NoActionTarget.
 */
package calmelio;

public final class CaseNode extends NoActionTarget
{
   public final String getName()
   {
      return "Case \n";
   }
   
   public final FileFlag getStatus()
   {
      return super.getStatus();
   }
}
