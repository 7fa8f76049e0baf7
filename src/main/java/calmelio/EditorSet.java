/*
 * Holds up to three editors in fill order: each add takes the first empty slot among first, second
 * and third, and a fourth add throws.
 */
package calmelio;

public final class EditorSet
{
  private LabeledComponentBase first;

  private LabeledComponentBase second;

  private LabeledComponentBase third;

  public final LabeledComponentBase getFirst()
  {
    return first;
  }

  public final LabeledComponentBase getSecond()
  {
    return second;
  }

  public final LabeledComponentBase getThird()
  {
    return third;
  }

  private void addEditor(LabeledComponentBase editor)
  {
    if (first == null)
    {
      first = editor;

      return;
    }

    if (second == null)
    {
      second = editor;

      return;
    }

    if (third == null)
    {
      third = editor;

      return;
    }

    throw new AppRuntimeException("too much editors added");
  }

  /**
   * Compares by identity, so the same instance is never stored twice, but an equal yet distinct
   * editor is still added.
   */
  static void addEditorIfAbsent(EditorSet set, LabeledComponentBase editor)
  {
    if (set.first != editor && set.second != editor && set.third != editor)
      set.addEditor(editor);
  }

  /**
   * Skips the duplicate check, so one editor can fill more than one slot.
   */
  static void addEditorDirect(EditorSet set, LabeledComponentBase editor)
  {
    set.addEditor(editor);
  }
}
