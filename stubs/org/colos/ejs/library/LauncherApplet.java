// Stand-in for the EJS runtime's applet base class: it shows a model's window inside the applet.
package org.colos.ejs.library;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.JApplet;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.control.swing.ControlWindow;

@SuppressWarnings("removal")
public class LauncherApplet extends JApplet {
  public Model _model;
  public Simulation _simulation;
  public View _view;

  /** The frame that holds the applet, or null when the host has not placed it in one. */
  public Frame getParentFrame() {
    Window window = SwingUtilities.getWindowAncestor(this);
    return window instanceof Frame ? (Frame) window : null;
  }

  /** Moves the panel of the model's window into the applet and keeps that window hidden. */
  public void captureWindow(Model model, String windowName) {
    JComponent panel = model._getView().getComponent(windowName);
    Window window = SwingUtilities.getWindowAncestor(panel);
    if (window != null) ControlWindow.keepHidden(window);
    getContentPane().add(panel);
  }
}
