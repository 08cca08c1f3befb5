// Stand-in for the EJS runtime's view base: elements made and found by name, whose variables and
// actions are the model's fields and methods of the names that their properties give.
package org.colos.ejs.library.control;

import javax.swing.JComponent;
import java.util.LinkedHashMap;
import java.util.Map;

import org.colos.ejs.library.Model;

public class EjsControl {
  private static int defaultScreen;
  private final Model model;
  private final Map<String, ControlElement> elements = new LinkedHashMap<>();

  public EjsControl(Model model) {
    this.model = model;
  }

  /** The screen that windows open on. */
  public static void setDefaultScreen(int screen) {
    defaultScreen = screen;
  }

  public static int getDefaultScreen() {
    return defaultScreen;
  }

  /** Adds the element under its name, inside the parent of that name (null for none). */
  public ControlElement addElement(ControlElement element, String name, String parent) {
    element.control = this;
    if (parent != null) elements.get(parent).add(element);
    elements.put(name, element);
    return element;
  }

  public ControlElement getElement(String name) {
    return elements.get(name);
  }

  public JComponent getComponent(String name) {
    return elements.get(name).getComponent();
  }

  /** Shows the model's values, adding a point to each trail. */
  public void update() {
    for (ControlElement element : elements.values())
      element.update();
  }

  public void clearData() {
    for (ControlElement element : elements.values())
      if (element instanceof ControlTrail) ((ControlTrail) element).clear();
  }

  /** The model's field of that name, or what its method of that name returns. */
  Object read(String name) {
    try {
      try {
        return model.getClass().getField(name).get(model);
      } catch (NoSuchFieldException exc) {
        return model.getClass().getMethod(name).invoke(model);
      }
    } catch (ReflectiveOperationException exc) {
      throw new IllegalArgumentException(name, exc);
    }
  }

  void write(String name, Object value) {
    try {
      model.getClass().getField(name).set(model, value);
    } catch (ReflectiveOperationException exc) {
      throw new IllegalArgumentException(name, exc);
    }
  }

  /** Runs the model's action of that name and its fixed relations, and shows the values. */
  void act(String action) {
    read(action);
    model._updateModel();
    for (ControlElement element : elements.values())
      if (!(element instanceof ControlTrail)) element.update();
  }
}
