// Stand-in for the EJS runtime's view elements: a Swing panel, button, label, number field or
// combo box set up by named properties. A "variable" names the model's field (or, for a two-state
// button, the method that tells its state) and "action", "actionOn", "actionOff", "enabled" and
// "editable" the model's methods.
// A number field shows and reads "." as its decimal separator.
package org.colos.ejs.library.control;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.opensourcephysics.tools.ResourceLoader;

public class ControlElement {
  EjsControl control;
  protected final JComponent component;
  private final Map<String, String> bindings = new HashMap<>();
  private Icon imageOn, imageOff;
  private DecimalFormat format;
  private Object shown;
  private boolean updating;

  public ControlElement(JComponent component) {
    this.component = component;
    if (component instanceof AbstractButton) ((AbstractButton) component).addActionListener(event -> pressed());
    if (component instanceof JTextField) ((JTextField) component).addActionListener(event -> entered());
    if (component instanceof JComboBox) ((JComboBox<?>) component).addActionListener(event -> chosen());
  }

  public JComponent getComponent() {
    return component;
  }

  void add(ControlElement child) {
    component.add(child.component);
  }

  public ControlElement setProperty(String property, String value) {
    switch (property) {
      case "tooltip": component.setToolTipText(value); break;
      case "text": ((JLabel) component).setText(value); break;
      case "image": ((AbstractButton) component).setIcon(icon(value)); break;
      case "imageOn": imageOn = icon(value); break;
      case "imageOff": imageOff = icon(value); break;
      case "format": format = new DecimalFormat(value, DecimalFormatSymbols.getInstance(Locale.ROOT)); break;
      case "options":
        updating = true;
        ((JComboBox<String>) component).removeAllItems();
        for (String option : value.split(";"))
          ((JComboBox<String>) component).addItem(option);
        updating = false;
        break;
      case "size":
        String[] size = value.split(",");
        component.setPreferredSize(new Dimension(Integer.parseInt(size[0]), Integer.parseInt(size[1])));
        break;
      case "layout":
        String[] grid = value.replace("grid:", "").split(",");
        component.setLayout(value.equals("border") ? new BorderLayout() {
          @Override // a child is placed once its position is set
          public void addLayoutComponent(Component child, Object position) {
            if (position != null) super.addLayoutComponent(child, position);
          }
        } : new GridLayout(Integer.parseInt(grid[0]), Integer.parseInt(grid[1])));
        break;
      case "position":
        Container parent = component.getParent();
        parent.remove(component);
        parent.add(component, Character.toUpperCase(value.charAt(0)) + value.substring(1));
        break;
      default: bindings.put(property, value); return this;
    }
    if (control != null) {
      shown = null;
      update();
    }
    return this;
  }

  private static Icon icon(String resource) {
    return new ImageIcon(ResourceLoader.getResource(resource));
  }

  /** Shows the model's values. */
  public void update() {
    if (bindings.containsKey("enabled")) component.setEnabled((Boolean) control.read(bindings.get("enabled")));
    if (bindings.containsKey("editable")) ((JTextField) component).setEditable((Boolean) control.read(bindings.get("editable")));
    if (!bindings.containsKey("variable")) return;
    Object value = control.read(bindings.get("variable"));
    if (component instanceof AbstractButton) ((AbstractButton) component).setIcon((Boolean) value ? imageOn : imageOff);
    else if (!value.equals(shown)) {
      shown = value;
      updating = true;
      if (component instanceof JTextField) ((JTextField) component).setText(format == null ? value.toString() : format.format(value));
      else ((JComboBox<?>) component).setSelectedItem(value);
      updating = false;
    }
  }

  private void pressed() {
    if (bindings.containsKey("actionOn"))
      control.act(bindings.get((Boolean) control.read(bindings.get("variable")) ? "actionOn" : "actionOff"));
    else control.act(bindings.get("action"));
  }

  /** Text that is not a number leaves the variable as it was, and shows it again. */
  private void entered() {
    shown = null;
    try {
      control.write(bindings.get("variable"), Double.parseDouble(((JTextField) component).getText().trim()));
      control.act(bindings.get("action"));
    } catch (NumberFormatException exc) {
      update();
    }
  }

  private void chosen() {
    Object item = ((JComboBox<?>) component).getSelectedItem();
    if (updating || item == null) return;
    control.write(bindings.get("variable"), item);
    shown = item;
    control.act(bindings.get("action"));
  }
}
