/*
 * A text-only column whose cells show the name of each ActionBinding's target; every value is cast
 * to ActionBinding.
 */
package calmelio;

final class EntryLabelProvider extends TextOnlyColumn {
  EntryLabelProvider(AcceleratorsPanel panel, String title) {
    super(title);
  }

  protected final String formatValue(Object obj) {
    ActionBinding binding = (ActionBinding)obj;
    return binding.getTarget().getName();
  }
}
