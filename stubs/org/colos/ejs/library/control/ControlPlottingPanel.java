// Stand-in for the EJS runtime's plotting panel element: a JFreeChart line chart of its trails.
package org.colos.ejs.library.control;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYSeriesCollection;

public class ControlPlottingPanel extends ControlElement {
  private final XYSeriesCollection dataset = new XYSeriesCollection();
  private final JFreeChart chart = ChartFactory.createXYLineChart(null, null, null, dataset);

  public ControlPlottingPanel() {
    super(new ChartPanel(null));
    chart.removeLegend();
    ((ChartPanel) component).setChart(chart);
  }

  @Override
  void add(ControlElement child) {
    // Only trails fit in this stub, and any other child fails the cast, unlike EJS, whose plotting
    // panels also hold other drawable elements.
    dataset.addSeries(((ControlTrail) child).series);
  }

  @Override
  public ControlElement setProperty(String property, String value) {
    switch (property) {
      case "title": chart.setTitle(value); return this;
      case "titleX": chart.getXYPlot().getDomainAxis().setLabel(value); return this;
      case "titleY": chart.getXYPlot().getRangeAxis().setLabel(value); return this;
      default: return super.setProperty(property, value);
    }
  }
}
