// Stand-in for the OSP numerics interface told of a Zeno effect.
package org.opensourcephysics.numerics;

public interface ZenoEffectListener {
  /** Called when an event comes back at the time of its last occurrence; true if handled. */
  boolean zenoEffectAction(GeneralStateEvent event, double[] state);
}
