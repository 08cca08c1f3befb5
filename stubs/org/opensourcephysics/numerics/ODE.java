// Stand-in for the OSP numerics interface of an ordinary differential equation.
package org.opensourcephysics.numerics;

public interface ODE {
  /** The state array; its last entry is the independent variable. */
  double[] getState();

  /** Computes the rate of the given state. */
  void getRate(double[] state, double[] rate);
}
