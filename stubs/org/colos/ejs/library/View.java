// Stand-in for the EJS runtime's view interface: elements found by name.
package org.colos.ejs.library;

import javax.swing.JComponent;

import org.colos.ejs.library.control.ControlElement;

public interface View {
  ControlElement getElement(String name);

  /** The element's component; for a window, the panel that it holds. */
  JComponent getComponent(String name);

  /** Shows the model's values, adding a point to each trail. */
  void update();

  /** Empties the trails. */
  void clearData();
}
