// Stand-in for the EJS runtime's model base class: the parts that a model fills in and the calls
// that it makes on its simulation.
package org.colos.ejs.library;

import java.util.Set;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;

public abstract class Model {
  public static TranslatorUtil __translatorUtil;
  public boolean __shouldBreak;
  public String[] __theArguments;
  public LauncherApplet __theApplet;

  public abstract HtmlPageInfo _getHtmlPageInfo(String code, LocaleItem localeItem);

  public abstract String _getClassModelDirectory();

  public abstract String _getClassEjsModel();

  public abstract Set<String> _getClassEjsResources();

  public abstract View _getView();

  public abstract Simulation _getSimulation();

  public abstract int _getPreferredStepsPerDisplay();

  public abstract void _resetModel();

  public abstract void _initializeModel();

  public abstract void _automaticResetSolvers();

  public abstract void _resetSolvers();

  public abstract void _stepModel();

  public abstract void _updateModel();

  public abstract void _freeMemory();

  public Simulation getSimulation() {
    return _getSimulation();
  }

  public void _reset() {
    getSimulation().reset();
  }

  /** Initializes the model and updates the view, keeping the variables' values. */
  public void _initialize() {
    _initializeModel();
    _updateModel();
    _getView().update();
  }

  public void _play() {
    getSimulation().play();
  }

  public void _pause() {
    getSimulation().pause();
  }

  public boolean _isPaused() {
    return getSimulation().isPaused();
  }

  public void _println(String text) {
    System.out.println(text);
  }

  public boolean _isApplet() {
    return __theApplet != null;
  }

  public LauncherApplet _getApplet() {
    return __theApplet;
  }
}
