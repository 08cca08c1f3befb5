// Stand-in for the EJS runtime's link to a Moodle server. No server is reached: it only holds the
// applet and the simulation that it would connect.
package org.colos.ejs.library;

public class MoodleConnection {
  private final LauncherApplet applet;
  private final Simulation simulation;

  public MoodleConnection(LauncherApplet applet, Simulation simulation) {
    this.applet = applet;
    this.simulation = simulation;
  }
}
