// Stand-in for the OSP Cash-Karp 4(5) solver: Commons Math's adaptive Dormand-Prince 4(5)
// integrator takes its place.
package org.opensourcephysics.numerics.rk;

import org.apache.commons.math3.ode.nonstiff.AdaptiveStepsizeIntegrator;
import org.apache.commons.math3.ode.nonstiff.DormandPrince54Integrator;
import org.opensourcephysics.numerics.ODE;
import org.opensourcephysics.numerics.ODESolverInterpolator;

public class CashKarp45 implements ODESolverInterpolator {
  private final ODE ode;
  private final DormandPrince54Integrator integrator = new DormandPrince54Integrator(0, Double.POSITIVE_INFINITY, 1e-6, 1e-6);

  public CashKarp45(ODE ode) {
    this.ode = ode;
  }

  public double getInternalStepSize() {
    return Math.abs(integrator.getCurrentSignedStepsize());
  }

  public ODE getODE() {
    return ode;
  }

  public AdaptiveStepsizeIntegrator getIntegrator() {
    return integrator;
  }
}
