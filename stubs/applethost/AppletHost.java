// Stand-in for a web browser's applet host: it gives an applet its parameters and code base,
// places it in a frame, calls init() and start(), and stop() when the frame closes.
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub {
  private final Map<String, String> parameters = new HashMap<>();

  /** The applet's parameters, each as name=value. */
  public AppletHost(String... parameters) {
    for (String parameter : parameters)
      this.parameters.put(parameter.substring(0, parameter.indexOf('=')), parameter.substring(parameter.indexOf('=') + 1));
  }

  /** Arguments: the applet's class name, then its parameters as name=value. */
  public static void main(String[] args) throws Exception {
    Applet applet = start(args[0], Arrays.copyOfRange(args, 1, args.length));
    ((JFrame) SwingUtilities.getWindowAncestor(applet)).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  }

  public static Applet start(String className, String... parameters) throws Exception {
    Applet applet = (Applet) Class.forName(className).getDeclaredConstructor().newInstance();
    applet.setStub(new AppletHost(parameters));
    JFrame frame = new JFrame(className);
    frame.add(applet);
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent event) {
        applet.stop();
        applet.destroy();
      }
    });
    applet.init();
    applet.start();
    if (frame.getWidth() == 0) frame.pack();
    frame.setVisible(true);
    return applet;
  }

  public boolean isActive() {
    return true;
  }

  public URL getDocumentBase() {
    return getCodeBase();
  }

  /** The folder or jar that the host runs from. */
  public URL getCodeBase() {
    return AppletHost.class.getProtectionDomain().getCodeSource().getLocation();
  }

  public String getParameter(String name) {
    return parameters.get(name);
  }

  public AppletContext getAppletContext() {
    return null;
  }

  public void appletResize(int width, int height) {
  }
}
