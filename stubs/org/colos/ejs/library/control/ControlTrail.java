// Stand-in for the EJS runtime's trail element: the points of a line in its plotting panel. Each
// view update adds the point of the model's variables named by "x" and "y".
package org.colos.ejs.library.control;

import org.jfree.data.xy.XYSeries;

public class ControlTrail extends ControlElement {
  final XYSeries series = new XYSeries("trail", false, true);
  private String x, y;

  public ControlTrail() {
    super(null);
  }

  @Override
  public ControlElement setProperty(String property, String value) {
    if (property.equals("x")) x = value;
    else if (property.equals("y")) y = value;
    return this;
  }

  public void addPoint(double x, double y) {
    series.add(x, y);
  }

  public void clear() {
    series.clear();
  }

  @Override
  public void update() {
    addPoint((Double) control.read(x), (Double) control.read(y));
  }
}
