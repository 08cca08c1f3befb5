// Stand-in for the EJS runtime's simulation: the run loop of a model and its view, the locale and
// the description window.
package org.colos.ejs.library;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.Timer;

import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;
import org.opensourcephysics.tools.ResourceLoader;

public class Simulation {
  private static final Map<String, String> ejsStrings = Map.of(
      "ODEError.Continue", "The ODE solver failed. Ignore further errors? (Cancel pauses the simulation.)",
      "Error", "Error");
  private static String pathToLibrary;
  public VideoUtil videoUtil;
  public Object eMersion;
  private Model model;
  private View view;
  private URL codebase;
  private boolean underEjs, autoplay, ended;
  private int stepsPerDisplay = 1;
  private final Timer timer = new Timer(50, event -> step());
  private LocaleItem localeItem = LocaleItem.getLocaleItem("_default_");
  private String descriptionTitle;
  private JFrame descriptionWindow;
  private final JEditorPane description = new JEditorPane();

  public static String getEjsString(String key) {
    return ejsStrings.getOrDefault(key, key);
  }

  public static void setPathToLibrary(String path) {
    pathToLibrary = path;
  }

  public void setUnderEjs(boolean underEjs) {
    this.underEjs = underEjs;
  }

  public void setCodebase(URL codebase) {
    this.codebase = codebase;
  }

  public void setModel(Model model) {
    this.model = model;
  }

  public Model getModel() {
    return model;
  }

  public void setView(View view) {
    this.view = view;
  }

  public View getView() {
    return view;
  }

  public void setFPS(int fps) {
    timer.setDelay(1000 / fps);
  }

  public void setStepsPerDisplay(int steps) {
    stepsPerDisplay = steps;
  }

  public void setAutoplay(boolean autoplay) {
    this.autoplay = autoplay;
  }

  public void play() {
    if (!ended) timer.start();
  }

  public void pause() {
    timer.stop();
  }

  public boolean isPaused() {
    return !timer.isRunning();
  }

  public void reset() {
    pause();
    model._resetModel();
    view.clearData();
    model._initialize();
    if (autoplay) play();
  }

  public void step() {
    if (ended) return;
    for (int i = 0; i < stepsPerDisplay; i++) {
      model._stepModel();
      model._updateModel();
    }
    view.update();
  }

  /** The program's own arguments are read by the model's start; none is left for the simulation. */
  public void processArguments(String[] args) {
  }

  public void setEnded() {
    ended = true;
  }

  public void onExit() {
    pause();
    model._freeMemory();
  }

  /** The applet that the simulation runs in, or null. */
  public LauncherApplet initEmersion() {
    return model._getApplet();
  }

  public LocaleItem getLocaleItem() {
    return localeItem;
  }

  /** Sets the locale (an unknown one, null, keeps the current one) and applies it to the view. */
  public void setLocaleItem(LocaleItem item, boolean save) {
    if (item != null) localeItem = item;
    setViewLocale();
  }

  protected void setViewLocale() {
    recreateDescriptionPanel();
  }

  public void addDescriptionPage(String title, int width, int height, boolean visible) {
    descriptionTitle = title;
    description.setEditable(false);
    descriptionWindow = new JFrame(title);
    descriptionWindow.add(new JScrollPane(description));
    descriptionWindow.setSize(width, height);
    if (visible) ControlWindow.show(descriptionWindow);
  }

  /** Shows the description page for the current locale. */
  public void recreateDescriptionPanel() {
    HtmlPageInfo info = model._getHtmlPageInfo(descriptionTitle, localeItem);
    if (info == null) return;
    descriptionWindow.setTitle(info.getTitle());
    try {
      description.setPage(ResourceLoader.getResource(info.getLink()));
    } catch (IOException exc) {
      description.setText("Page not found: " + info.getLink());
    }
  }
}
