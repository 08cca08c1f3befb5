package users.dav.thomson.QuadraticIntegrateAndFire_pkg;

import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.numerics.EJSODE;
import org.opensourcephysics.numerics.GeneralStateEvent;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODEInterpolatorEventSolver;
import org.opensourcephysics.numerics.ODESolverInterpolator;
import org.opensourcephysics.numerics.ZenoEffectListener;
import org.opensourcephysics.numerics.rk.CashKarp45;
import org.opensourcephysics.tools.ResourceLoader;

@SuppressWarnings("all") public class QuadraticIntegrateAndFire extends Model {

  //<-begin-class-code->

  /** The simulation object. */
  public QuadraticIntegrateAndFireSimulation _simulation = null;

  /** The view object. */
  public QuadraticIntegrateAndFireView _view = null;

  /** The model object. */
  public QuadraticIntegrateAndFire _model = this;

  /** The html pages associated to this simulation, by type */
  private static Map<String,Set<HtmlPageInfo>> __htmlPagesMap;

  /** A more direct way to add individual Html page resources. */
  public static void _addHtmlPageInfo(String __type,
                                      String __locale,
                                      String __title,
                                      String __relativeUrl) {
    Set<HtmlPageInfo> set = __htmlPagesMap.get(__type);
    if (set==null) {
      set = new HashSet<HtmlPageInfo>();
      __htmlPagesMap.put(__type,set);
    }
    // Pages with an unrecognized locale are dropped, but the set for the type is still created.
    LocaleItem __localeItem = LocaleItem.getLocaleItem(__locale);
    if (__localeItem!=null)
      set.add(new HtmlPageInfo(__localeItem, __title, __relativeUrl));
  }

  /** A more direct way to get the HTML page for each class with respect to the current language set. */
  public static HtmlPageInfo _getHtmlPageClassInfo(String code, LocaleItem localeItem) {
    Set<HtmlPageInfo> set = __htmlPagesMap.get(code);
    if (set==null) return null;
    HtmlPageInfo defaultValue = null; // default locale
    // An exact locale match returns at once. Otherwise the default-locale entry is used, and the
    // result is null if there is none.
    for (HtmlPageInfo info : set) {
      if (info.getLocaleItem().isDefaultItem())
        defaultValue = info;
      if (info.getLocaleItem().equals(localeItem))
        return info;
    }
    return defaultValue;
  }

  /** Get the HTML page for each Element and Property. */
  @Override
  public HtmlPageInfo _getHtmlPageInfo(String code, LocaleItem localeItem) {
    return _getHtmlPageClassInfo(code,localeItem);
  }

  //<-end-class-code->

  static { // Initialize static variables
    __translatorUtil = new TranslatorUtil();
    __htmlPagesMap = new HashMap<String,Set<HtmlPageInfo>>();
  }

  /** Enables or disables an evolution, event or constraint page by name */
  public void _setPageEnabled(String name,boolean enabled) {
    boolean __recognized = false; // variable to check if the field was found
    if ("Differential Equations".equals(name)) {
      __recognized=true;
      _isEnabled_evolution1 = enabled;
      // Disabling stops _stepModel from stepping. The automatic reset makes the solver
      // resynchronize with the fields when stepping resumes.
      _automaticResetSolvers();
    }
    if ("Reset".equals(name)) {
      __recognized=true;
      _isEnabled_evolution1_Event1 = enabled;
      // The Reset event is attached only inside initializeSolver, so toggling it needs a fresh
      // initialization to take effect.
      _ODEi_evolution1.initializeSolver(); // Force reinitialization
    }
    if ("Period".equals(name)) {
      __recognized=true;
      _isEnabled_constraints1 = enabled;
    }
    if ("Voltage Dynamic Page".equals(name)) {
      __recognized=true;
      _isEnabled_constraints2 = enabled;
    }
    // Names must match exactly. An unknown name only prints a warning.
    if (!__recognized) {
      System.out.println("_setPageEnabled() warning. Page not found: "+name);
    }
  }

  /** Return the directory where the HTML resources for the model are.  */
  @Override
  public String _getClassModelDirectory() {
    return _getModelDirectory();
  }

  /**
   * Returns the view object of this model
   * @return the view object
   */
  @Override
  public View _getView() {
    return _view;
  }

  /**
   * Returns the simulation object of this model
   * @return the simulation object
   */
  @Override
  public Simulation _getSimulation() {
    return _simulation;
  }

  /** Do not extend me -- return preferred steps per display. */
  @Override
  public int _getPreferredStepsPerDisplay() {
    return 1;
  }

  /** Initialize the enable, visible fields and the model */
  @Override
  public void _resetModel() {
    _isEnabled_evolution1 = true;
    _isEnabled_evolution1_Event1 = true;
    _isEnabled_constraints1 = true;
    _isEnabled_constraints2 = true;
    //<begin-initialize-code>
    V = 0.0;
    I = 1.0;
    //<end-initialize-code>
    //<begin-model-variable-initialization>
    tol = 1.0E-7;
    dt = 0.05;
    t = 0.0;
    lastChange = 0;
    Eleak = 0.2;
    gleak = 10;
    // With the defaults this is 0.2 + 1.0/10 = 0.3.
    b = Eleak + I / gleak;
    voltageType = "Constant";
    threshold = 20.0;
    maxVoltage = 10.0;
    period = 10;
    reset = -5.0;
    //<end-model-variable-initialization>
    //<begin-ODE-initialization>
    _ODEi_evolution1 = new _ODE_evolution1();
    //<end-ODE-initialization>
  }

  /** Initialize the ODE solvers */
  public void _initializeSolvers() {
    //<begin-solver-initialization>
    for (EJSODE ode : _privateOdesList.values())
      ode.initializeSolver();
    //<end-solver-initialization>
  }

  /** Initialize the model (not the parameters, but the rest) */
  @Override
  public void _initializeModel() {
    __shouldBreak = false;
    _initializeSolvers();
  }

  /** Automatic reset of the ODE solvers */
  @Override
  public void _automaticResetSolvers() {
    //<begin-auto-reset-solver>
    _ODEi_evolution1.automaticResetSolver();
    //<end-auto-reset-solver>
  }

  /** Reset the ODE solvers */
  @Override
  public void _resetSolvers() {
    //<begin-user-reset-solver>
    _ODEi_evolution1.resetSolver();
    //<end-user-reset-solver>
  }

  /** Method for step simulation we should not extend */
  @Override
  public void _stepModel() {
    __shouldBreak = false;
    if(_isEnabled_evolution1) _ODEi_evolution1.step();
  }

  /** Method for update simulation we should not extend */
  @Override
  public void _updateModel() {
    __shouldBreak = false;
    if (_isEnabled_constraints2)
      _constraints2();
    if (__shouldBreak) return;
    if (_isEnabled_constraints1)
      _constraints1();
    if (__shouldBreak) return;
  }

  /** Method for free memory we should not extend */
  @Override
  public void _freeMemory() {
    // Marks the simulation ended and drops the ODE, so it cannot be stepped afterwards.
    getSimulation().setEnded();
    _ODEi_evolution1 = null;
    System.gc();
  }

  //<begin-setter-code>
  public void changeDynamic() {
    // Restarts the Linear ramp and the Random interval from the current time.
    lastChange = t;
  }

  //<end-setter-code>

  protected Hashtable<String,EJSODE> _privateOdesList = new Hashtable<String,EJSODE>();

  /** Get a specific ODE item by name */
  public EJSODE _getODE(String name) {
    // An unknown or null name yields null instead of an exception.
    try {
      return _privateOdesList.get(name);
    } catch (Exception exc) {
      return null;
    }
  }

  /** Get a specific ODE event solver by name */
  public ODEInterpolatorEventSolver _getEventSolver(String name) {
    try {
      return _privateOdesList.get(name).getEventSolver();
    } catch (Exception exc) {
      return null;
    }
  }

  /** Set the Class of an ODE solver (by name) -- not extend */
  public void _setSolverClass(String name, Class<?> solverClass) {
    try {
      _privateOdesList.get(name).setSolverClass(solverClass);
    } catch (Exception exc) {
      System.err.println("There is no ODE with this name "+name);
    }
  }

  /** Set the Class of an ODE solver (by name) -- not extend */
  public String _setSolverClass(String name, String solverClass) {
    if (solverClass==null) {
      System.err.println("Null solver class name!");
      return null;
    }
    try {
      return _privateOdesList.get(name).setSolverClass(solverClass);
    } catch (Exception exc) {
      System.err.println("There is no ODE with this name "+name);
      return null;
    }
  }

  public double V = 0.0;
  public double I = 1.0;
  public double tol = 1.0E-7;
  public double dt = 0.05;
  public double t = 0.0;
  public double frequency;
  public double lastChange = 0;
  public double Eleak = 0.2;
  public double gleak = 10;
  public double b = Eleak + I / gleak;
  public String voltageType = "Constant";
  public double threshold = 20.0;
  public double maxVoltage = 10.0;
  public double period = 10;
  public double reset = -5.0;
  private boolean _isEnabled_evolution1 = true;
  private boolean _isEnabled_evolution1_Event1 = true;
  private boolean _isEnabled_constraints1 = true;
  private boolean _isEnabled_constraints2 = true;
  private _ODE_evolution1 _ODEi_evolution1;

  /** The ODE of the Differential Equations page, with its solver and state */
  private class _ODE_evolution1 implements EJSODE, ZenoEffectListener {
    private ODESolverInterpolator __solver;
    private ODEInterpolatorEventSolver __eventSolver;
    private Class<?> __solverClass;
    private double[] __state;
    private boolean __ignoreErrors;
    private boolean __mustInitialize;
    private boolean __isEnabled;
    private boolean __mustUserReinitialize;
    private boolean __mustReinitialize;
    _ODE_evolution1() {
      __solver = null;
      __eventSolver = null;
      __state = null;
      __ignoreErrors = false;
      __mustInitialize = true;
      __isEnabled = true;
      __mustUserReinitialize = false;
      __mustReinitialize = true;
      __solverClass = CashKarp45.class;
      __instantiateSolver();
      _privateOdesList.put("Differential Equations",this);
    }

    /** Getter of the EventSolver or null if not set */
    @Override
    public ODEInterpolatorEventSolver getEventSolver() {
      return __eventSolver;
    }

    /** Set the Class of ODE solver (control) */
    public void setSolverClass(Class<?> solverClass) {
      __solverClass = solverClass;
      __instantiateSolver();
    }

    /** Set the Class of ODE solver (some freedom) */
    public String setSolverClass(String solverClass) {
      // The hint is trimmed and lowercased, and the first matching branch wins. Any hint
      // containing "euler" is checked before the others, "rich" selects Richardson, "fehl" with a
      // 7 selects Fehlberg78, and dorm or dopri with an 8 selects Dopri853. The class name is
      // returned even if loading it fails, and null is returned only for an unmatched hint.
      String complete;
      String solver = "org.opensourcephysics.numerics.";
      String hint = solverClass.trim().toLowerCase();
      if (hint.indexOf("euler")>=0) {
        if (hint.indexOf("rich")>=0)
          complete = solver+"rk.EulerRichardson";
        else
          complete = solver+"rk.Euler";
      } else if (hint.indexOf("verlet")>=0)
        complete = solver+"symplectic.VelocityVerlet";
      else if (hint.indexOf("runge")>=0)
        complete = solver+"rk.RK4";
      else if (hint.indexOf("rk4")>=0)
        complete = solver+"rk.RK4";
      else if (hint.indexOf("boga")>=0)
        complete = solver+"rk.BogackiShampine23";
      else if (hint.indexOf("cash")>=0)
        complete = solver+"rk.CashKarp45";
      else if (hint.indexOf("fehl")>=0) {
        if (hint.indexOf("7")>=0)
          complete = solver+"rk.Fehlberg78";
        else
          complete = solver+"rk.Fehlberg8";
      } else if ((hint.indexOf("dorm")>=0) || (hint.indexOf("dopri")>=0)) {
        if (hint.indexOf("8")>=0)
          complete = solver+"rk.Dopri853";
        else
          complete = solver+"rk.Dopri5";
      } else if (hint.indexOf("radau")>=0)
        complete = solver+"rk.Radau5";
      else if (hint.indexOf("qss")>=0)
        complete = solver+"qss.Qss3";
      else {
        System.err.println("There is no solver with this name "+hint);
        return null;
      }
      try {
        setSolverClass(Class.forName(complete));
      } catch (Exception exc) {
        exc.printStackTrace();
      }
      return complete;
    }

    /**
     * The solver class must have a constructor taking a single ODE. Building a new solver always
     * forces initializeSolver on the next step.
     */
    private void __instantiateSolver() {
      __state = new double[2];
      __pushState();
      try {
        __solver = (ODESolverInterpolator) __solverClass.getDeclaredConstructor(ODE.class).newInstance(this);
      } catch (Exception exc) {
        exc.printStackTrace();
      }
      __eventSolver = new ODEInterpolatorEventSolver(__solver);
      __mustInitialize = true;
    }

    public void setEnabled(boolean enabled) {
      __isEnabled = enabled;
    }

    /** The independent variable */
    @Override
    public double getIndependentVariableValue() {
      return __eventSolver.getIndependentVariableValue();
    }

    /** The current internal step-size */
    public double getInternalStepSize() {
      return __eventSolver.getSolver().getInternalStepSize();
    }

    /** Does the acceleration depend only on time (and not on position and/or velocity)? */
    public boolean isAccelerationIndependentOfVelocity() {
      return false;
    }

    /** Initialize the solver */
    @Override
    public void initializeSolver() {
      // Events are cleared before one is added, so repeated initialization never stacks Reset
      // events. The event is only registered while its page is enabled.
      __pushState();
      __eventSolver.removeAllEvents();
      __eventSolver.initialize(dt); // this clears solver information
      __eventSolver.setBestInterpolation(false);
      __eventSolver.setMaximumInternalSteps(10000);
      if (_isEnabled_evolution1_Event1)
        __eventSolver.addEvent(new _ODE_evolution1_Event1());
      __eventSolver.addZenoEffectListener(this);
      __eventSolver.setEstimateFirstStep(false);
      // With exceptions disabled, failures surface only through getErrorCode, which __privateStep
      // checks after reinitializing and after stepping.
      __eventSolver.setEnableExceptions(false);
      __eventSolver.setTolerances(tol,tol);
      __mustReinitialize = true;
      __mustInitialize = false;
    }

    /**
     * Copies the fields V and t into the solver state. If either differs from the solver's copy,
     * for example after an event set V to reset or the user edited t, the solver is flagged to
     * reinitialize before its next step.
     */
    private void __pushState() {
      int __istate = 0;
      if (__state[__istate]!=V)
        __mustReinitialize = true;
      __state[__istate++] = V;
      if (__state[__istate]!=t)
        __mustReinitialize = true;
      __state[__istate++] = t;
    }

    /** Reset the solver */
    @Override
    public void resetSolver() {
      __mustUserReinitialize = true;
    }

    /** Automatic reset of the solver when state changes */
    public void automaticResetSolver() {
      __mustReinitialize = true;
    }

    private void __errorAction() {
      if (__ignoreErrors) return;
      System.err.println(__eventSolver.getErrorMessage());
      // Yes suppresses further error dialogs for this ODE object, and Cancel pauses the
      // simulation. Every answer forces a reinitialization.
      int __result = JOptionPane.showConfirmDialog(_view.getComponent(_simulation.getMainWindow()),Simulation.getEjsString("ODEError.Continue") , Simulation.getEjsString("Error"), JOptionPane.YES_NO_CANCEL_OPTION);
      if (__result == JOptionPane.YES_OPTION)
        __ignoreErrors = true;
      else if (__result == JOptionPane.CANCEL_OPTION)
        _pause();
      __mustReinitialize = true;
    }

    /** Advance the solver by one step */
    public double step() {
      return __privateStep(false);
    }

    /** Advance the solver by one solver step (for external loops) */
    public double solverStep() {
      return __privateStep(true);
    }

    /**
     * The order matters here. Step settings are applied first, then the fields are pushed into the
     * state, then any pending reinitialization runs, then one step. Only after that are V and t
     * read back, so the fields always show the post-step state. A zero dt returns 0 without
     * touching the solver.
     */
    private double __privateStep(boolean useMaxStep) {
      if (!__isEnabled) return 0.0; // If not enabled, do nothing
      if (dt==0.0) return 0.0; // If the step time is zero, do nothing
      if (__mustInitialize) initializeSolver();
      __eventSolver.setStepSize(dt);
      __eventSolver.setInternalStepSize(dt);
      __eventSolver.setMaximumInternalSteps(10000);
      __eventSolver.setMaximumEventStep(tol);
      __eventSolver.setTolerances(tol,tol);
      __pushState();
      // A user reset takes precedence and also clears the automatic flag, so only one
      // reinitialization runs per step.
      if (__mustUserReinitialize) {
        __eventSolver.userReinitialize();
        __mustUserReinitialize = false;
        __mustReinitialize = false;
        if (__eventSolver.getErrorCode()!=0) __errorAction();
      }
      else if (__mustReinitialize) {
        __eventSolver.reinitialize();
        __mustReinitialize = false;
        if (__eventSolver.getErrorCode()!=0) __errorAction();
      }
      double __result = useMaxStep ? __eventSolver.maxStep() : __eventSolver.step();
      int __istate = 0;
      V = __state[__istate++];
      t = __state[__istate++];
      if (__eventSolver.getErrorCode()!=0) __errorAction();
      return __result;
    }

    /** Returns the state array */
    @Override
    public double[] getState() {
      return __state;
    }

    /** Computes the rate of the ODE */
    @Override
    public void getRate(double[] _inState_, double[] _outRate_) {
      _outRate_[_outRate_.length-1] = 0.0;
      int _istate_ = -1;
      //<begin-ODE-io>
      _istate_ = 0;
      double V = _inState_[_istate_++]; // state variable
      double t = _inState_[_istate_++]; // independent variable
      _istate_ = 0;
      // The state array is laid out as [V, t], so this is the quadratic law dV/dt = b + V*V, and
      // the time entry always has rate 1 so the solver advances t along with V. For example, V = 2
      // with b = 1.2 gives a rate of 5.2.
      _outRate_[_istate_++] = b + V*V; // state variable
      _outRate_[_istate_++] = 1.0; // independent variable
      //<end-ODE-io>
    }

    /** Solver-dependency: Called when a Zeno effect has been detected */
    @Override
    public boolean zenoEffectAction(GeneralStateEvent event, double[] newInitialState) {
      // The state is written back unchanged. Returning true reports the Zeno effect as handled.
      int __istate = 0;
      double V = newInitialState[__istate++];
      double t = newInitialState[__istate++];
      __istate = 0;
      newInitialState[__istate++] = V;
      newInitialState[__istate++] = t;
      return true;
    }

    /** Internal class to manage the event Reset Class: InterpolatorEvent */
    private class _ODE_evolution1_Event1 implements GeneralStateEvent {
      /** Get the Type of Event */
      @Override
      public int getTypeOfEvent() {
        return 2;
      }

      /** Get the Root Finding Method */
      @Override
      public int getRootFindingMethod() {
        return 0;
      }

      /** Get the Maximum Number of Iterations */
      @Override
      public int getMaxIterations() {
        return 100;
      }

      /** Get the name of the event */
      @Override
      public String toString() {
        return "Reset";
      }

      /** Get the Tolerance for the event finding (absolute tolerance) */
      @Override
      public double getTolerance() {
        return tol;
      }

      /** Evaluate the event function given the current state (time and phase space values) */
      @Override
      public double evaluate(double [] state) {
        //<begin-event-io>
        int _istate_ = 0;
        double V = state[_istate_++]; // state variable
        double t = state[_istate_++]; // independent variable
        // Changes sign when V crosses the threshold, which is what triggers the Reset action. With
        // the defaults this happens at V = 20.
        return  V - threshold;
        //<end-event-io>
      }

      /** Execute the event action statement with a possible new final step size */
      @Override
      public boolean action() {
        // The event runs while the solver owns the state, so V and t are loaded into the fields
        // for the action and written back afterwards. Anything else the action changes is not part
        // of the solver state.
        int __istate = 0;
        V = __state[__istate++];
        t = __state[__istate++];
        boolean __value = userDefinedAction();
        __istate = 0;
        __state[__istate++] = V;
        __state[__istate++] = t;
        return __value;
      }

      private boolean userDefinedAction() {
        //<begin-event-output>
        _view.voltageTrail.addPoint(t ,V );
        V = reset ;
        _view.voltageTrail.addPoint(t ,V );
        _println("Spike at time " + t );
        //<end-event-output>
        _resetSolvers();
        return true;
      }
    }

  }

  /**
   * This is the firing rate of the quadratic model for a spike from reset up to threshold. For b =
   * 1 it gives 1/(atan(20) - atan(-5)) = 1/(1.5208 + 1.3734), which is about 0.35. When b <= 0,
   * frequency is 0, which also avoids a square root of a negative number.
   */
  public void _constraints1() {
    // This method is internal
    // frequency = sqrt(b)/(atan(threshold/sqrt(b))-atan(reset/sqrt(b))) if b>0, else 0
    if (b > 0)
    frequency = Math.sqrt(b) / (Math.atan(threshold / Math.sqrt(b)) - Math.atan(reset / Math.sqrt(b)));
    else
      frequency = 0;
  }

  public void _constraints2() {
    // This method is internal
    // Sets the input I according to voltageType (Constant, Linear, Periodic or Random) and updates b
    Random R = new Random();
    
    if (voltageType.equals("Constant"))
      I=maxVoltage;
    else if (voltageType.equals("Linear"))
      I=Math.min(maxVoltage,maxVoltage/period*(t-lastChange));
    else if (voltageType.equals("Periodic"))
      I=maxVoltage/2*(1+Math.sin(t*period/10));
    else if (voltageType.equals("Random"))
    {
      if (t-lastChange>period/10)
      {
        lastChange=t;
        I=maxVoltage*R.nextDouble();
      }
    }
    // b is recomputed on every call, even for an unrecognized voltageType, so it always tracks the
    // current I.
    b = Eleak + I/gleak;
  }

  /** Method for button action */
  public void _method_for_resetButton_action() {
    _reset();
  }

  /** Method for button action */
  public void _method_for_playPauseButton_actionOn() {
    _play();
  }

  /** Method for button action */
  public void _method_for_playPauseButton_actionOff() {
    _pause();
  }

  /** Whether the erase button is enabled */
  public boolean _method_for_eraseButton_enabled() {
    // Erasing is only offered while the simulation is paused.
    return _isPaused();
  }

  /** Method for button action */
  public void _method_for_eraseButton_action() {
    _view.clearData();
  }

  /** Method for field action */
  public void _method_for_maxVoltageField_action() {
    changeDynamic();
  }

  /** Whether the period field is editable */
  public boolean _method_for_periodField_editable() {
    // The period has no effect on a Constant input, so the field is only editable for the other
    // types.
    return !voltageType.equals("Constant");
  }

  /** Method for field action */
  public void _method_for_periodField_action() {
    changeDynamic();
  }

  /** Method for combo box action */
  public void _method_for_voltageInputComboBox_action() {
    changeDynamic();
  }

  /**
   * Default constructor.
   */
  public QuadraticIntegrateAndFire() {
    this(null,null,null,null,null,false); // Not invisible
  }

  /**
   * Constructor for applets and main.
   * @param _arguments String[] the command line arguments
   */
  public QuadraticIntegrateAndFire(String[] _arguments) {
    this(null,null,null,null,_arguments,true); // invisible
  }

  /**
   * Constructor for customization.
   *
   * @param _name String the name of the simulation.
   * @param _simFrame The frame where the simulation will be placed (may be null).
   * @param _source URL the source of the simulation (may be null).
   * @param _applet LauncherApplet the applet running the simulation (may be null).
   * @param _arguments String[] arguments passed to main() or null if no such arguments.
   * @param _invisible boolean whether the simulation is visible or not.
   */
  public QuadraticIntegrateAndFire(String _name, Frame _simFrame, URL _source, LauncherApplet _applet, String[] _arguments, boolean _invisible) {
    // Windows stay hidden while the simulation and view are built, and are released only after the
    // arguments have been processed.
    ControlWindow.setKeepHidden(true); // Do not show now
    __theArguments = _arguments;
    __theApplet = _applet;
    NumberFormat __locNF = NumberFormat.getInstance();
    if (__locNF instanceof DecimalFormat) {
      DecimalFormatSymbols __locSymb = ((DecimalFormat)__locNF).getDecimalFormatSymbols();
      __locSymb.setDecimalSeparator('.');
      ((DecimalFormat)__locNF).setDecimalFormatSymbols(__locSymb);
    }
    _simulation = new QuadraticIntegrateAndFireSimulation(this,_name,_simFrame,_source,_invisible);
    _view = (QuadraticIntegrateAndFireView) _simulation.getView();
    _simulation.processArguments(_arguments);
    ControlWindow.setKeepHidden(false);
  }

  /** Return the original model (it does not necessarily exist) */
  @Override
  public String _getClassEjsModel() {
    return _getEjsModel();
  }

  /** Return the resources for ejs */
  @Override
  public Set<String> _getClassEjsResources() {
    return _getEjsResources();
  }

  /** Return the file for the ejs model */
  static public String _getEjsModel() {
    return "/users/dav/thomson/QuadraticIntegrateAndFire.ejs";
  }

  /** Return the directory for the resources directory */
  static public String _getModelDirectory() {
    return "users/dav/thomson/";
  }

  /** Return the preferred application dimension */
  static public Dimension _getEjsAppletDimension() {
    return new Dimension(900/*width*/,653/*height*/);
  }

  /** Return the application resources */
  static public Set<String> _getEjsResources() {
    Set<String> _resources = new HashSet<String>();
    _resources.add("/users/dav/thomson/QuadraticIntegrateAndFire/QuadraticIntegrateAndFire.html");
    _resources.add("/users/dav/thomson/QuadraticIntegrateAndFire/QuadraticIntegrateAndFireEquations.png");
    return _resources;
  }

  /** Constructor after main() that runs the program */
  static public void main(String[] _arguments) {
    if (_common_initialization(_arguments)) {
       new QuadraticIntegrateAndFire(_arguments);
    } // else quiet exit
    else if (!OSPRuntime.isLauncherMode()) System.exit(-1);
  }

  /** Common initialization */
  static public boolean _common_initialization(String[] _arguments) {
    String _javaLnF = null;
    boolean _ejsDecorateWindow = true;
    if (_arguments!=null)
    for (int i=0; i<_arguments.length;i++) {
      if (_arguments[i].equals("-_lookAndFeel")) {
        // This consumes the next argument as the look-and-feel name.
        _javaLnF = _arguments[++i];
      } else if (_arguments[i].equals("-_decorateWindows")) {
        _ejsDecorateWindow = true;
      } else if (_arguments[i].equals("-_doNotDecorateWindows")) {
        _ejsDecorateWindow = false;
      }
    }
    if (_javaLnF!=null)
      OSPRuntime.setLookAndFeel(_ejsDecorateWindow,_javaLnF);
    ResourceLoader.addSearchPath("users/dav/thomson/");
    boolean _isConfigured = false; // Not configured yet
    try {
      if (System.getProperty("org.osp.launcher")!=null)
        if ("true".equals(System.getProperty("org.osp.launcher")))
          OSPRuntime.setLauncherMode(true);
    } catch (Exception exc) {} // ignore
    try {
      if (System.getProperty("osp_ejs")!=null) {
        _isConfigured= true;
        Simulation.setPathToLibrary("C:/Users/ejsuser/EJS/EJS_4.3.7/bin/config/");
      }
    } catch (Exception exc) {_isConfigured= false;}
    try {
      // A missing or non-numeric screen property leaves the default screen unchanged.
      int _screen = Integer.parseInt(System.getProperty("screen"));
      EjsControl.setDefaultScreen(_screen);
    } catch (Exception exc) {} // ignore
    if (!_isConfigured) Simulation.setPathToLibrary("C:/Users/ejsuser/EJS/EJS_4.3.7/bin/config/");
    _addHtmlPageInfo("Quadratic Integrate-and-Fire Model", "_default_", "Quadratic Integrate-and-Fire Model", "/users/dav/thomson/QuadraticIntegrateAndFire/QuadraticIntegrateAndFire.html");
    return true; // no error return
  }

  /** Returns the panel associated with this class */
  public static JComponent getModelPane(String[] _arguments, JFrame _theJFrame) {
    if (!_common_initialization(_arguments))
      return null;
    QuadraticIntegrateAndFire _myModel = new QuadraticIntegrateAndFire("voltageFrame",_theJFrame,null,null,_arguments,true);
    return _myModel._getView().getComponent("voltageFrame");
  }

}
