// Stand-in for the OSP numerics interface of an adaptive solver.
package org.opensourcephysics.numerics;

import org.apache.commons.math3.ode.nonstiff.AdaptiveStepsizeIntegrator;

public interface ODESolverInterpolator {
  double getInternalStepSize();

  ODE getODE();

  /** The Commons Math integrator that does this solver's steps. */
  AdaptiveStepsizeIntegrator getIntegrator();
}
