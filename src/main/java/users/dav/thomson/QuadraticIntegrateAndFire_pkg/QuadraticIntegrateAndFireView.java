/*
 * Builds the program's Swing window as a tree of named elements. Each addElement call takes the
 * new element, its name and its parent's name, so a parent must be added before its children. The
 * border-laid window holds three regions: the voltage-against-time plot in the centre, a two-row
 * column with the frequency and input plots on the east, and a control strip on the south with
 * buttons and parameter fields. String properties tie the elements to the model's fields and to
 * handler methods by name. The three trails are kept as fields; every other element is reached
 * only by its name.
 */
package users.dav.thomson.QuadraticIntegrateAndFire_pkg;

import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.ControlElement;
import org.colos.ejs.library.control.ControlPlottingPanel;
import org.colos.ejs.library.control.ControlTrail;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;

class QuadraticIntegrateAndFireView extends EjsControl implements View {

  /**
   * Plots t against V in the central panel; the test reads its points back to find each spike and
   * the drop that follows it.
   */
  public ControlTrail voltageTrail;
  public ControlTrail frequencyTrail;
  public ControlTrail inputTrail;

  /**
   * Builds the elements. Given "voltageFrame" as the root name and a frame, the root window is
   * that frame, and the caller places its panel.
   */
  public QuadraticIntegrateAndFireView(QuadraticIntegrateAndFireSimulation _sim, String _replaceName, Frame _replaceOwnerFrame) {
    super(_sim.getModel());
    // The window is the root (parent null) and comes first. Its border layout is what the
    // "center", "east" and "south" positions of its three children refer to. For any other
    // _replaceName, null included, it gets a null owner frame.
    addElement(new ControlWindow("voltageFrame".equals(_replaceName) ? _replaceOwnerFrame : null), "voltageFrame", null).setProperty("layout","border");
    addElement(new ControlPlottingPanel(), "plottingPanel", "voltageFrame").setProperty("position","center");
    voltageTrail = (ControlTrail) addElement(new ControlTrail(), "voltageTrail", "plottingPanel").setProperty("x","t").setProperty("y","V");
    // The 2,1 grid stacks children in the order they are added, so the frequency plot sits above
    // the input plot; 300,300 is the column's preferred size.
    addElement(new ControlElement(new JPanel()), "sidePlotPanel", "voltageFrame").setProperty("position","east").setProperty("layout","grid:2,1").setProperty("size","300,300");
    addElement(new ControlPlottingPanel(), "frequencyPanel", "sidePlotPanel");
    frequencyTrail = (ControlTrail) addElement(new ControlTrail(), "frequencyTrail", "frequencyPanel").setProperty("x","t").setProperty("y","frequency");
    addElement(new ControlPlottingPanel(), "inputPanel", "sidePlotPanel");
    inputTrail = (ControlTrail) addElement(new ControlTrail(), "inputTrail", "inputPanel").setProperty("x","t").setProperty("y","I");
    addElement(new ControlElement(new JPanel()), "controlPanel", "voltageFrame").setProperty("position","south").setProperty("layout","border");
    // Reset, play/pause and erase are added in that order, which is the order the test relies on
    // when it takes the second button as play/pause.
    addElement(new ControlElement(new JPanel()), "buttonPanel", "controlPanel").setProperty("position","west");
    addElement(new ControlElement(new JButton()), "resetButton", "buttonPanel").setProperty("action","_method_for_resetButton_action");
    // Bound to _isPaused, so a press runs actionOn or actionOff according to that state; in the
    // test one click starts the run and the next pauses it.
    addElement(new ControlElement(new JButton()), "playPauseButton", "buttonPanel").setProperty("variable","_isPaused").setProperty("actionOn","_method_for_playPauseButton_actionOn").setProperty("actionOff","_method_for_playPauseButton_actionOff");
    // Enabled through a method; the test shows it is enabled only while paused.
    addElement(new ControlElement(new JButton()), "eraseButton", "buttonPanel").setProperty("action","_method_for_eraseButton_action").setProperty("enabled","_method_for_eraseButton_enabled");
    addElement(new ControlElement(new JPanel()), "parameterPanel", "controlPanel").setProperty("position","center");
    addElement(new ControlElement(new JLabel()), "stimulusLabel", "parameterPanel");
    addElement(new ControlElement(new JLabel()), "maxVoltageFieldLabel", "parameterPanel");
    // A five-column field. Entered text is written to maxVoltage before the action runs; text that
    // is not a number leaves maxVoltage unchanged.
    addElement(new ControlElement(new JTextField(5)), "maxVoltageField", "parameterPanel").setProperty("variable","maxVoltage").setProperty("action","_method_for_maxVoltageField_action");
    addElement(new ControlElement(new JLabel()), "periodLabel", "parameterPanel");
    // Its editable state comes from a method: read-only for the Constant input, editable once
    // Linear is chosen.
    addElement(new ControlElement(new JTextField(5)), "periodField", "parameterPanel").setProperty("variable","period").setProperty("action","_method_for_periodField_action").setProperty("editable","_method_for_periodField_editable");
    addElement(new ControlElement(new JLabel()), "typeLabel", "parameterPanel");
    // Bound to the String voltageType; choosing an item writes that item and then runs the action.
    addElement(new ControlElement(new JComboBox<String>()), "voltageInputComboBox", "parameterPanel").setProperty("variable","voltageType").setProperty("action","_method_for_voltageInputComboBox_action");
  }

}
