/*
 * Exercises the model end to end through its Swing view. Each test builds the model the way main,
 * the applet host or getModelPane would. It then presses buttons, types into fields or picks combo
 * items on the event dispatch thread through edt(), and reads back model fields and the JFreeChart
 * datasets behind the plotting panels. Runs are driven in real time: playUntil polls model.t from
 * the test thread. printed() captures console output so messages can be checked, and close() tears
 * down every window after each test so none leaks into the next.
 */
package users.dav.thomson.QuadraticIntegrateAndFire_pkg;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.utils.LocaleItem;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.opensourcephysics.numerics.rk.CashKarp45;

import applethost.AppletHost;

class QuadraticIntegrateAndFireTest {
  /**
   * Set by start() or taken from the applet; stays null for tests that build the model another
   * way, which close() allows for.
   */
  private QuadraticIntegrateAndFire model;

  /** The model as main() builds it. */
  private QuadraticIntegrateAndFire start() {
    String[] args = {};
    // Asserting the setup result makes a failed initialization stop the test here rather than
    // surface later inside the constructor.
    assertTrue(QuadraticIntegrateAndFire._common_initialization(args));
    return model = new QuadraticIntegrateAndFire(args);
  }

  @AfterEach
  void close() throws Exception {
    // Runs on the event thread like every other view access, and only when a model was built.
    if (model != null) edt(() -> model._simulation.onExit());
    // Disposing every frame, including the description window and applet host frames, keeps later
    // scans of Frame.getFrames from finding stale visible windows.
    for (Frame frame : Frame.getFrames()) frame.dispose();
  }

  static void edt(Runnable action) throws Exception {
    // invokeAndWait returns only after the action has run, so the assertions that follow see its
    // effects. An exception thrown inside comes back wrapped in InvocationTargetException. It must
    // not be called from the event thread itself.
    SwingUtilities.invokeAndWait(action);
  }

  static XYPlot plot(QuadraticIntegrateAndFire model, String name) {
    // A plotting panel's component is a ChartPanel; any other element name makes this cast throw.
    return ((ChartPanel) model._view.getComponent(name)).getChart().getXYPlot();
  }

  static XYDataset data(QuadraticIntegrateAndFire model, String name) {
    return plot(model, name).getDataset();
  }

  static void click(QuadraticIntegrateAndFire model, String button) throws Exception {
    // doClick fires the button's listeners on the event thread, just as a user press would.
    edt(() -> ((AbstractButton) model._view.getComponent(button)).doClick());
  }

  /** Plays until the model's time passes the given one, then pauses. */
  static void playUntil(QuadraticIntegrateAndFire model, double time) throws Exception {
    click(model, "playPauseButton");
    // The 20-second wall-clock deadline bounds a run that never reaches the time; model.t may then
    // still be below it, and callers fail at their own assertions.
    long deadline = System.currentTimeMillis() + 20000;
    while (model.t < time && System.currentTimeMillis() < deadline) Thread.sleep(10);
    click(model, "playPauseButton");
    // Confirms the second click really paused the run rather than toggling into some other state.
    assertTrue(model._isPaused());
  }

  @Test
  void mainShowsTheWindowWithItsPlotsAndControls() throws Exception {
    start();
    // The component registered for a window is the panel it holds, so the frame is found as that
    // panel's window ancestor.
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
    // Four input types, with Constant chosen at start.
    assertEquals(4, box.getItemCount());
    assertEquals("Constant", box.getSelectedItem());
  }

  /** What the action prints on standard output and standard error. */
  static String printed(Executable action) throws Throwable {
    PrintStream out = System.out, err = System.err;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    // At this point System.out is already the capturing stream, so errors and output land in one
    // buffer in the order they were printed.
    System.setErr(System.out);
    try {
      action.execute();
    } finally {
      System.setOut(out);
      System.setErr(err);
    }
    return printed.toString();
  }

  @Test
  void playFiresASpikeAtThreshold() throws Throwable {
    start();
    // The first line printed during the run must be the spike message.
    String printed = printed(() -> playUntil(model, 1.45));
    assertTrue(printed.startsWith("Spike at time 1.38"), printed);
    XYDataset voltage = data(model, "plottingPanel");
    int spike = 0;
    while (voltage.getYValue(0, spike) < 19.99) spike++;
    assertEquals(20, voltage.getYValue(0, spike), 1e-3);
    assertEquals(1.384, voltage.getXValue(0, spike), 1e-3);
    // The point after the spike repeats the spike's time with V = -5, so the trail draws the reset
    // as a vertical drop.
    assertEquals(-5, voltage.getYValue(0, spike + 1), 1e-9);
    assertEquals(voltage.getXValue(0, spike), voltage.getXValue(0, spike + 1));
    // At the pause the potential is still below zero, recovering from that reset.
    assertTrue(model.V < 0);
    assertEquals(0.3815, model.frequency, 1e-4);
  }

  @Test
  void resetRestoresTheInitialValuesAndEmptiesThePlots() throws Exception {
    start();
    playUntil(model, 0.5);
    // Changed directly, without the field's action, to check that reset restores it anyway.
    model.maxVoltage = 3;
    click(model, "resetButton");
    assertTrue(model._isPaused());
    assertEquals(0, model.t);
    assertEquals(0, model.V);
    assertEquals(10, model.maxVoltage);
    assertEquals(10, model.I);
    // One point per plot: the initial state drawn after the reset.
    for (String plot : new String[] {"plottingPanel", "frequencyPanel", "inputPanel"})
      assertEquals(1, data(model, plot).getItemCount(0));
  }

  @Test
  void aRunawayPotentialOpensTheSolverErrorDialog() throws Throwable {
    start();
    // With the page named Reset disabled, the solver fails before the first spike; the test
    // detects that failure by its dialog.
    model._setPageEnabled("Reset", false);
    String printed = printed(() -> {
      click(model, "playPauseButton");
      JOptionPane pane = null;
      // Polls up to 2000 times 10 ms for a visible dialog and takes the first component of its
      // content pane as the option pane. If none appears, pane stays null and the next step fails.
      for (int i = 0; pane == null && i < 2000; i++, Thread.sleep(10))
        for (Window window : Window.getWindows())
          if (window instanceof JDialog && window.isVisible()) pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
      // The lambda needs an effectively final variable, and pane is reassigned inside the loop.
      JOptionPane cancel = pane;
      // Answering Cancel is expected to pause the run, which the next loop waits up to 5 seconds
      // for.
      edt(() -> cancel.setValue(JOptionPane.CANCEL_OPTION));
      for (int i = 0; !model._isPaused() && i < 500; i++) Thread.sleep(10);
    });
    assertTrue(model._isPaused());
    assertTrue(printed.contains("ODE solver failed"), printed);
    assertFalse(printed.contains("Spike"));
    // The run stopped before the time at which the first spike would otherwise occur.
    assertTrue(model.t < 1.44);
  }

  @Test
  void callerCallsFollowTheirRules() throws Throwable {
    start();
    assertTrue(printed(() -> model._setPageEnabled("Resets", false)).contains("Page not found: Resets"));
    assertNull(model._getODE("Nothing"));
    assertNull(model._getEventSolver("Nothing"));
    String name = "Differential Equations";
    // Each bad call returns null and prints a message: a null class name, an unknown solver
    // (reported in lower case), and an unknown ODE name.
    assertTrue(printed(() -> assertNull(model._setSolverClass(name, (String) null))).contains("Null solver class name!"));
    assertTrue(printed(() -> assertNull(model._setSolverClass(name, "Simpson"))).contains("no solver with this name simpson"));
    assertTrue(printed(() -> assertNull(model._setSolverClass("Nothing", "cash"))).contains("no ODE with this name Nothing"));
    // A name with surrounding spaces, mixed case and a hyphen is still accepted and yields the
    // solver's full class name.
    assertEquals("org.opensourcephysics.numerics.rk.CashKarp45", model._setSolverClass(name, " Cash-Karp "));
    assertTrue(model._getEventSolver(name).getSolver() instanceof CashKarp45);
  }

  static void enter(QuadraticIntegrateAndFire model, String field, String text) throws Exception {
    JTextField textField = (JTextField) model._view.getComponent(field);
    edt(() -> {
      textField.setText(text);
      // postActionEvent fires the field's action listeners as if Enter had been pressed.
      textField.postActionEvent();
    });
  }

  @Test
  void maxSetsTheInputAndTextThatIsNoNumberChangesNothing() throws Exception {
    start();
    double frequency = model.frequency;
    enter(model, "maxVoltageField", "5");
    assertEquals(5, model.maxVoltage);
    // The max value also becomes the input I, and the firing frequency falls with it.
    assertEquals(5, model.I);
    assertTrue(model.frequency < frequency);
    enter(model, "maxVoltageField", "3.14159");
    // The field displays two decimals while the model keeps 3.14159.
    assertEquals("3.14", ((JTextField) model._view.getComponent("maxVoltageField")).getText());
    enter(model, "maxVoltageField", "five");
    assertEquals(3.14159, model.maxVoltage);
    // Text that is not a number changes nothing, and the field shows the kept value again.
    assertEquals("3.14", ((JTextField) model._view.getComponent("maxVoltageField")).getText());
  }

  @Test
  void linearMakesThePeriodEditableAndRampsTheInput() throws Exception {
    start();
    JTextField period = (JTextField) model._view.getComponent("periodField");
    assertFalse(period.isEditable());
    playUntil(model, 0.5);
    double from = model.t;
    edt(() -> ((JComboBox<?>) model._view.getComponent("voltageInputComboBox")).setSelectedItem("Linear"));
    assertEquals("Linear", model.voltageType);
    assertTrue(period.isEditable());
    // Switching records the switch time, which the ramp starts from.
    assertEquals(from, model.lastChange);
    playUntil(model, from + 1);
    assertEquals(10.0 / 10 * (model.t - from), model.I, 1e-12);
  }

  @Test
  void eraseWorksOnlyWhilePausedAndKeepsTheTime() throws Exception {
    start();
    AbstractButton erase = (AbstractButton) model._view.getComponent("eraseButton");
    assertTrue(erase.isEnabled());
    click(model, "playPauseButton");
    assertFalse(erase.isEnabled());
    click(model, "playPauseButton");
    assertTrue(erase.isEnabled());
    double t = model.t;
    click(model, "eraseButton");
    // Erasing clears plots without touching the time, and leaves no points at all, unlike reset,
    // which leaves one.
    assertEquals(t, model.t);
    assertEquals(0, data(model, "plottingPanel").getItemCount(0));
    assertEquals(0, data(model, "inputPanel").getItemCount(0));
  }

  @Test
  void theDescriptionWindowShowsThePageForAnyLocale() throws Exception {
    // Every resource the model lists must be on the class path.
    for (String resource : QuadraticIntegrateAndFire._getEjsResources())
      assertNotNull(getClass().getResource(resource), resource);
    start();
    JEditorPane page = null;
    // The description window is taken to be the visible frame whose content pane begins with a
    // scroll pane. Each visible frame is cast to JFrame, and page stays null if none matches.
    for (Frame frame : Frame.getFrames())
      if (frame.isVisible() && ((JFrame) frame).getContentPane().getComponent(0) instanceof JScrollPane)
        page = (JEditorPane) ((JScrollPane) ((JFrame) frame).getContentPane().getComponent(0)).getViewport().getView();
    // HTML pages given to setPage load in the background, so this waits up to 5 seconds for the
    // text to arrive.
    for (int i = 0; !page.getText().contains("gleak") && i < 500; i++) Thread.sleep(10);
    assertTrue(page.getText().contains("QuadraticIntegrateAndFireEquations.png"));
    String title = "Quadratic Integrate-and-Fire Model";
    LocaleItem spanish = LocaleItem.getLocaleItem("es");
    // Spanish yields the same page info as the default locale, so after the switch below the same
    // page must still be shown.
    assertEquals(model._getHtmlPageInfo(title, LocaleItem.getLocaleItem("_default_")), model._getHtmlPageInfo(title, spanish));
    edt(() -> model._simulation.setLocaleItem(spanish, false));
    assertEquals(spanish, model._simulation.getLocaleItem());
    assertTrue(page.getText().contains("gleak"));
  }

  static <T> List<T> find(Container container, Class<T> type) {
    // Depth-first in component order, with each parent ahead of its descendants; callers rely on
    // this order to pick elements by index.
    List<T> found = new ArrayList<>();
    for (Component child : container.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      if (child instanceof Container) found.addAll(find((Container) child, type));
    }
    return found;
  }

  @Test
  void theAppletShowsTheModelAndConnectsToMoodleWithAllSixParameters() throws Exception {
    String[] parameters = {"moodle_upload_file=data.txt", "ejsapp_id=1", "user_id=2", "context_id=3", "language=en", "username=ana", "locale=es"};
    QuadraticIntegrateAndFireApplet applet = (QuadraticIntegrateAndFireApplet) AppletHost.start(QuadraticIntegrateAndFireApplet.class.getName(), parameters);
    model = (QuadraticIntegrateAndFire) applet._model;
    assertEquals(3, find(applet.getContentPane(), ChartPanel.class).size());
    assertEquals("Quadratic Integrate-and-Fire Model", applet.getParentFrame().getTitle());
    // With all parameters and a frame, the simulation opens a Moodle connection and takes the es
    // locale.
    assertTrue(applet._simulation.eMersion instanceof MoodleConnection);
    assertEquals(LocaleItem.getLocaleItem("es"), applet._simulation.getLocaleItem());
    playUntil(model, 0.3);
    double t = model.t;
    applet._initialize();
    // _initialize keeps the variables' values, so the time survives; _reset below sets it back to
    // 0.
    assertEquals(t, model.t);
    applet._reset();
    assertEquals(0, model.t);
    edt(() -> applet.stop());
    // After stop, playing no longer starts the run.
    model._play();
    assertTrue(model._isPaused());

    QuadraticIntegrateAndFireApplet unframed = new QuadraticIntegrateAndFireApplet();
    // Without a host frame and without the username and locale parameters, no Moodle connection is
    // made, yet all three plots are still built inside the applet.
    unframed.setStub(new AppletHost(Arrays.copyOf(parameters, 5)));
    edt(() -> unframed.init());
    assertNull(unframed.getParentFrame());
    assertNull(unframed._simulation.eMersion);
    assertEquals(3, find(unframed.getContentPane(), ChartPanel.class).size());
    assertFalse(SwingUtilities.getWindowAncestor(unframed._view.getComponent("plottingPanel")) instanceof JFrame);
    edt(() -> unframed.stop());
  }

  @Test
  void getModelPaneGivesAPanelThatRunsInTheCallersFrame() throws Exception {
    JFrame frame = new JFrame();
    // The pane is meant for the caller's frame, which gets the model's title once the pane is
    // added.
    JComponent pane = QuadraticIntegrateAndFire.getModelPane(new String[0], frame);
    edt(() -> {
      frame.add(pane);
      frame.setVisible(true);
    });
    assertEquals("Quadratic Integrate-and-Fire Model", frame.getTitle());
    // The second button in depth-first order is play/pause, since the view adds reset, play/pause
    // and erase in that order.
    JButton play = find(pane, JButton.class).get(1);
    edt(() -> play.doClick());
    XYDataset voltage = ((ChartPanel) find(pane, ChartPanel.class).get(0)).getChart().getXYPlot().getDataset();
    // Waits up to 5 seconds for at least five voltage points, showing that the run advances inside
    // the caller's frame.
    for (int i = 0; voltage.getItemCount(0) < 5 && i < 500; i++) Thread.sleep(10);
    edt(() -> play.doClick());
    assertTrue(voltage.getItemCount(0) >= 5);
  }
}
