package users.dav.thomson.QuadraticIntegrateAndFire_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class QuadraticIntegrateAndFireTest {
  private QuadraticIntegrateAndFire model;

  /** The model as main() builds it. */
  private QuadraticIntegrateAndFire start() {
    String[] args = {};
    assertTrue(QuadraticIntegrateAndFire._common_initialization(args));
    return model = new QuadraticIntegrateAndFire(args);
  }

  @AfterEach
  void close() throws Exception {
    if (model != null) edt(() -> model._simulation.onExit());
    for (Frame frame : Frame.getFrames()) frame.dispose();
  }

  static void edt(Runnable action) throws Exception {
    SwingUtilities.invokeAndWait(action);
  }

  static XYPlot plot(QuadraticIntegrateAndFire model, String name) {
    return ((ChartPanel) model._view.getComponent(name)).getChart().getXYPlot();
  }

  static XYDataset data(QuadraticIntegrateAndFire model, String name) {
    return plot(model, name).getDataset();
  }

  static void click(QuadraticIntegrateAndFire model, String button) throws Exception {
    edt(() -> ((AbstractButton) model._view.getComponent(button)).doClick());
  }

  /** Plays until the model's time passes the given one, then pauses. */
  static void playUntil(QuadraticIntegrateAndFire model, double time) throws Exception {
    click(model, "playPauseButton");
    long deadline = System.currentTimeMillis() + 20000;
    while (model.t < time && System.currentTimeMillis() < deadline) Thread.sleep(10);
    click(model, "playPauseButton");
    assertTrue(model._isPaused());
  }

  @Test
  void mainShowsTheWindowWithItsPlotsAndControls() throws Exception {
    start();
    Frame frame = (Frame) SwingUtilities.getWindowAncestor(model._view.getComponent("voltageFrame"));
    assertEquals("Quadratic Integrate-and-Fire Model", frame.getTitle());
    assertTrue(frame.isVisible());
    assertEquals(900, frame.getWidth());
    assertEquals(630, frame.getHeight());
    assertEquals("Potential vs. Time", plot(model, "plottingPanel").getChart().getTitle().getText());
    assertEquals("Membrane potential", plot(model, "plottingPanel").getRangeAxis().getLabel());
    assertEquals("Frequency (kHz)", plot(model, "frequencyPanel").getRangeAxis().getLabel());
    assertEquals("Input vs. Time", plot(model, "inputPanel").getChart().getTitle().getText());
    assertEquals(" max = ", ((JLabel) model._view.getComponent("maxVoltageFieldLabel")).getText());
    assertEquals("Reset the simulation.", model._view.getComponent("resetButton").getToolTipText());
    assertNotNull(((AbstractButton) model._view.getComponent("eraseButton")).getIcon());
    JComboBox<?> box = (JComboBox<?>) model._view.getComponent("voltageInputComboBox");
    assertEquals(4, box.getItemCount());
    assertEquals("Constant", box.getSelectedItem());
  }

  @Test
  void playFiresASpikeAtThreshold() throws Exception {
    start();
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      playUntil(model, 1.45);
    } finally {
      System.setOut(out);
    }
    assertTrue(printed.toString().startsWith("Spike at time 1.38"), printed.toString());
    XYDataset voltage = data(model, "plottingPanel");
    int spike = 0;
    while (voltage.getYValue(0, spike) < 19.99) spike++;
    assertEquals(20, voltage.getYValue(0, spike), 1e-3);
    assertEquals(1.384, voltage.getXValue(0, spike), 1e-3);
    assertEquals(-5, voltage.getYValue(0, spike + 1), 1e-9);
    assertEquals(voltage.getXValue(0, spike), voltage.getXValue(0, spike + 1));
    assertTrue(model.V < 0);
    assertEquals(0.3815, model.frequency, 1e-4);
  }
}
