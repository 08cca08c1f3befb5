// Stand-in for the OSP numerics interface of an ODE built by the EJS runtime.
package org.opensourcephysics.numerics;

public interface EJSODE extends ODE {
  ODEInterpolatorEventSolver getEventSolver();

  void setSolverClass(Class<?> solverClass);

  String setSolverClass(String solverClass);

  double getIndependentVariableValue();

  void initializeSolver();

  void resetSolver();
}
