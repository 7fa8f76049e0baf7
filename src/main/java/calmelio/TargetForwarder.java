/*
 * Handler that ignores the value it receives and refreshes the selection of its RegexToggleOption.
 */
package calmelio;

final class TargetForwarder implements ValueHandler {
   private RegexToggleOption target;

   TargetForwarder(final RegexToggleOption fbrowser) {
      target = fbrowser;
   }
   public final void handle(final Object data) {
      RegexToggleOption.refreshSelected(target);
   }
}
