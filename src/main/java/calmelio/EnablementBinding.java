package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JComponent;

/**
 * Binds the enablement of other elements to one or more user interface components.
 */
public abstract class EnablementBinding implements PropertyChangeListener, FieldChangeListener {
  /**
   * The components observed for property changes.
   */
  private final List components;

  /**
   * The binding components to set for enablement updates.
   */
  private final List bindings;

  /**
   * Creates an enablement target for the given field.
   *
   * @param fileField the field to enable/disable.
   * @return the enablement dependent.
   */
  public static Toggleable forFieldEnabled(VisibleComponent fileField) {
    return new FieldEnablementTarget(fileField, true);
  }

  /**
   * Creates an enablement for the given component.
   *
   * @param component the component to enable/disable.
   * @return the enablement dependent.
   */
  public static Toggleable forComponent(JComponent component) {
    return new ComponentEnabler(component);
  }

  /**
   * Creates and registers a new object enabling the passed components depending on the given
   * checkbox.
   *
   * @param dependency the dependency controlling the enablement.
   * @param components the dependents to enable.
   * @return the binding to relay the state updates.
   */
  public static EnablementBinding bind(CheckBoxField dependency, Toggleable[] components) {
    // Only the checkbox's help component is observed for property changes.
    List deps = Collections.singletonList(dependency.getHelpComponent());
    EnablementBinding binding = new EnablementBinder(deps, components, dependency);
    // The initial state is applied once the binding is fully constructed, then it is registered.
    binding.refresh(false);
    dependency.addListener(binding);
    return binding;
  }

  /**
   * Standard constructor, which registers this object as property change listener of each of the
   * given components.
   *
   * @param dependents the components observed for property changes.
   * @param dependencies the elements whose value follows the computed enablement.
   */
  EnablementBinding(List dependents, Toggleable[] dependencies) {
    components = dependents;
    // Arrays.asList is a fixed-size view of the caller's array, so replacing an element there also
    // changes this list.
    bindings = Arrays.asList(dependencies);

    for (Object element : components) {
      JComponent component = (JComponent) element;
      // Any property change on these components triggers a refresh, not only changes to
      // enablement.
      component.addPropertyChangeListener(this);
    }
  }

  /**
   * Overriden for detecting value changes.
   */
  public final void handle(VisibleComponent page) {
    // Value changes pass true; property changes pass false.
    refresh(true);
  }

  /**
   * {@inheritDoc}
   */
  public final void propertyChange(PropertyChangeEvent evt) {
    refresh(false);
  }

  /**
   * Updates the value of the bindings.
   *
   * @param setListener <code>true</code> if the visibility of the components should be checked
   *     as well.
   */
  private void refresh(boolean setListener) {
    // Computed once and applied to every binding, so all dependents share one state.
    boolean enabled = computeEnabled();

    for (Object element : bindings) {
      Toggleable binding = (Toggleable) element;
      binding.setValue(enabled);
    }
    if (setListener) {
      boolean anyVisible = false;
      for (Object element : components) {
        JComponent xc = (JComponent) element;
        anyVisible |= xc.isVisible();
      }
      if (anyVisible) {
        for (Object element : bindings) {
          Toggleable binding = (Toggleable) element;
          if (binding.getValue()) {
            return;
          }
        }
      }
    }
  }

  /**
   * Computes if the dependents should be enabled.
   *
   * @return <code>true</code> if the components should be enabled, <code>false</code> otherwise.
   */
  protected abstract boolean computeEnabled();
}
