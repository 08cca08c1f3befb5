// Stand-in for the OSP numerics interface of a state event.
package org.opensourcephysics.numerics;

public interface GeneralStateEvent {
  int getTypeOfEvent();

  int getRootFindingMethod();

  int getMaxIterations();

  double getTolerance();

  /** A function of the state whose change of sign marks the event. */
  double evaluate(double[] state);

  /** Acts on the ODE's state at the event; true if the state changed. */
  boolean action();
}
