// Stand-in for the EJS runtime's window element, and for its hold on windows: while windows are
// kept hidden, those that ask to show wait, and show side by side when they are released.
package org.colos.ejs.library.control.swing;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import org.colos.ejs.library.control.ControlElement;
import org.colos.ejs.library.control.EjsControl;
import org.opensourcephysics.display.OSPRuntime;

public class ControlWindow extends ControlElement {
  private static boolean keepHidden;
  private static final List<Window> waiting = new ArrayList<>();
  private static int nextX;
  private final Window window;

  /**
   * Given the frame of a caller that places the panel itself, the element sets that frame's title
   * and size; else it is a frame of its own, whose closing ends the program but in launcher mode.
   */
  public ControlWindow(Frame frame) {
    super(new JPanel());
    if (frame == null) {
      JFrame own = new JFrame();
      own.setDefaultCloseOperation(OSPRuntime.isLauncherMode() ? JFrame.DISPOSE_ON_CLOSE : JFrame.EXIT_ON_CLOSE);
      own.setContentPane(component);
      show(own);
      frame = own;
    }
    window = frame;
  }

  @Override
  public ControlElement setProperty(String property, String value) {
    switch (property) {
      case "title": ((Frame) window).setTitle(value); return this;
      case "size":
        String[] size = value.split(",");
        window.setSize(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
        return this;
      default: return super.setProperty(property, value);
    }
  }

  public static void setKeepHidden(boolean keep) {
    keepHidden = keep;
    if (keep) return;
    List<Window> released = new ArrayList<>(waiting);
    waiting.clear();
    for (Window window : released)
      show(window);
  }

  /** Shows the window on the default screen, right of the last one shown, or has it wait. */
  public static void show(Window window) {
    if (keepHidden) {
      waiting.add(window);
      return;
    }
    GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    Rectangle bounds = screens[Math.max(0, Math.min(EjsControl.getDefaultScreen(), screens.length - 1))].getDefaultConfiguration().getBounds();
    window.setLocation(bounds.x + nextX, bounds.y);
    nextX = (nextX + window.getWidth()) % bounds.width;
    window.setVisible(true);
  }

  /** Keeps the window from showing. */
  public static void keepHidden(Window window) {
    waiting.remove(window);
    window.setVisible(false);
  }
}
