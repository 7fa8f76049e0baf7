package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.KeyStroke;

/**
 * Describes the global mapping between action identifiers and their dependent key strokes. It is
 * used for the customisable accelerators.
 */
public final class AcceleratorMapping implements Persistable {
  /**
   * Holds only KeyBinding entries that differ from the registry defaults. This list is what gets
   * persisted.
   */
  private final List pendingEntries = new ArrayList();

  /**
   * Registers the relevant descriptors for creating streamable objects.
   *
   * @param registry the registry to register the descriptors with.
   */
  public static void registerDescriptors(CreatorRegistry registry) {
    // Mapping creator
    registry.registerWithClass(
        "Accelerators", new AcceleratorMapping[0].getClass().getComponentType(),
        new TextPanelFactory());

    // Factory for the nested binding entries
    registry.registerWithClass(
        "Accelerator", new KeyBinding[0].getClass().getComponentType(), new ListPanelFactory());
  }

  /**
   * Creates an empty mapping.
   */
  AcceleratorMapping() {}

  /**
   * Creates a new mapping based on the difference of the given mapping and the registry.
   *
   * @param map the current key map of the user.
   * @param registry used for finding the default mapping.
   */
  public AcceleratorMapping(KeyBindingMap map, KeyBindingRegistry registry) {
    // Only remember the strokes which differ from the registry's defaults
    Map defaultStrokes = registry.getKeyStrokes();
    // Only ids present in the user's map are compared. A default whose id is absent from the
    // user's map produces no entry.
    Map strokes = map.asMap();
    for (Object key : strokes.keySet()) {
      NamedValue id = (NamedValue) key;
      KeyStroke store = (KeyStroke) strokes.get(id);

      KeyStroke defaultStroke = (KeyStroke) defaultStrokes.get(id);
      // The comparison is null-safe. A user stroke of null against a non-null default is kept as a
      // binding with a null stroke, and equal strokes are dropped.
      if (!Comparisons.equalsNullSafe(store, defaultStroke)) {
        pendingEntries.add(new KeyBinding(id, store));
      }
    }
  }

  /**
   * Applies this mapping to the given registry and accelerator map.
   *
   * @param registry registry providing all default mappings.
   * @param map accelerator map to apply the specific mappings to.
   */
  public void applyTo(KeyBindingRegistry registry, KeyBindingMap map) {
    // Clear active mapping and enter the defaults
    Map registryAccelerators = map.asMap();
    // The map is rebuilt from scratch: defaults go in first, then the pending entries. A custom
    // stroke therefore always replaces the default for its id.
    registryAccelerators.clear();
    Map defaultStrokes = registry.getKeyStrokes();
    for (Object key : defaultStrokes.keySet()) {
      NamedValue id = (NamedValue) key;
      registryAccelerators.put(id, defaultStrokes.get(id));
    }

    // Apply the custom key mappings
    for (Object entry : pendingEntries) {
      KeyBinding masterKeyBinding = (KeyBinding) entry;
      registryAccelerators.put(masterKeyBinding.getIdentifier(), masterKeyBinding.getKeyStroke());
    }
  }

  /**
   * {@inheritDoc}
   */
  public void saveState(SettingsWriter pr) {
    // Sorted in place before writing, so the saved order does not depend on the map's iteration
    // order.
    Collections.sort(pendingEntries, new KeyComparator(this));
    pr.writeCollection("id-keystroke-mapping", pendingEntries, BasicTypes.OBJECT);
  }

  /**
   * {@inheritDoc}
   */
  public void restoreState(SafePropertyReader ps) throws CvsException4 {
    ps.getCollection("id-keystroke-mapping", pendingEntries, BasicTypes.OBJECT);
  }
}
