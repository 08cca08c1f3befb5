// Stand-in for the OSP event solver: it advances an ODE through its solver and locates the state
// events on the way, handing both on to Commons Math.
package org.opensourcephysics.numerics;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.math3.ode.FirstOrderDifferentialEquations;
import org.apache.commons.math3.ode.events.EventHandler;
import org.apache.commons.math3.ode.nonstiff.AdaptiveStepsizeIntegrator;

public class ODEInterpolatorEventSolver {
  /** Function evaluations for each internal step of a 4(5) pair. */
  private static final int EVALUATIONS_PER_STEP = 7;
  private final ODESolverInterpolator solver;
  private final List<GeneralStateEvent> events = new ArrayList<>();
  private final Set<ZenoEffectListener> zenoListeners = new LinkedHashSet<>();
  private double stepSize, internalStepSize, maximumEventStep = Double.POSITIVE_INFINITY;
  private boolean estimateFirstStep = true, enableExceptions = true;
  private int errorCode;
  private String errorMessage;

  public ODEInterpolatorEventSolver(ODESolverInterpolator solver) {
    this.solver = solver;
  }

  public ODESolverInterpolator getSolver() {
    return solver;
  }

  public double getIndependentVariableValue() {
    double[] state = solver.getODE().getState();
    return state[state.length - 1];
  }

  public void initialize(double stepSize) {
    this.stepSize = stepSize;
    internalStepSize = stepSize;
    reinitialize();
  }

  /** Integration always starts from the ODE's state array, so this only clears the last error. */
  public void reinitialize() {
    errorCode = 0;
    errorMessage = null;
  }

  public void userReinitialize() {
    reinitialize();
  }

  public void setStepSize(double stepSize) {
    this.stepSize = stepSize;
  }

  public void setInternalStepSize(double internalStepSize) {
    this.internalStepSize = internalStepSize;
  }

  public void setEstimateFirstStep(boolean estimate) {
    estimateFirstStep = estimate;
  }

  public void setMaximumInternalSteps(int steps) {
    solver.getIntegrator().setMaxEvaluations(EVALUATIONS_PER_STEP * steps);
  }

  /** The largest error allowed in the time of an event, if below the event's own tolerance. */
  public void setMaximumEventStep(double step) {
    maximumEventStep = step;
  }

  public void setTolerances(double absolute, double relative) {
    solver.getIntegrator().setStepSizeControl(0, Double.POSITIVE_INFINITY, absolute, relative);
  }

  /** Commons Math's dense output is the only interpolation there is. */
  public void setBestInterpolation(boolean best) {
  }

  public void setEnableExceptions(boolean enable) {
    enableExceptions = enable;
  }

  public void addEvent(GeneralStateEvent event) {
    events.add(event);
  }

  public void removeAllEvents() {
    events.clear();
  }

  public void addZenoEffectListener(ZenoEffectListener listener) {
    zenoListeners.add(listener);
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public double step() {
    return advance(stepSize);
  }

  public double maxStep() {
    return advance(internalStepSize);
  }

  /**
   * Advances the ODE's state by h; returns the step taken, 0 on a failure. Integration stops at
   * each event: its state is loaded into the ODE's array, the action runs, and integration goes on
   * from the state that the action leaves.
   */
  private double advance(double h) {
    ODE ode = solver.getODE();
    double[] state = ode.getState();
    int n = state.length;
    double end = state[n - 1] + h, lastEventTime = Double.NaN;
    AdaptiveStepsizeIntegrator integrator = solver.getIntegrator();
    GeneralStateEvent[] fired = new GeneralStateEvent[1];
    integrator.clearEventHandlers();
    for (GeneralStateEvent event : events)
      integrator.addEventHandler(new EventHandler() {
        public void init(double t0, double[] y0, double t) {
        }

        public double g(double t, double[] y) {
          return event.evaluate(y);
        }

        public Action eventOccurred(double t, double[] y, boolean increasing) {
          fired[0] = event;
          return Action.STOP;
        }

        public void resetState(double t, double[] y) {
        }
      }, h, Math.min(event.getTolerance(), maximumEventStep), event.getMaxIterations());
    FirstOrderDifferentialEquations equations = new FirstOrderDifferentialEquations() {
      public int getDimension() {
        return n;
      }

      public void computeDerivatives(double t, double[] y, double[] rate) {
        ode.getRate(y, rate);
      }
    };
    try {
      while (true) {
        fired[0] = null;
        integrator.setInitialStepSize(estimateFirstStep ? -1 : internalStepSize);
        double time = integrator.integrate(equations, state[n - 1], state, end, state);
        if (fired[0] == null) return h;
        if (time == lastEventTime)
          for (ZenoEffectListener listener : zenoListeners)
            listener.zenoEffectAction(fired[0], state);
        lastEventTime = time;
        fired[0].action();
      }
    } catch (RuntimeException exc) {
      if (enableExceptions) throw exc;
      errorCode = 1;
      errorMessage = "ODE solver failed at t = " + state[n - 1] + ": " + exc.getMessage();
      return 0;
    }
  }
}
