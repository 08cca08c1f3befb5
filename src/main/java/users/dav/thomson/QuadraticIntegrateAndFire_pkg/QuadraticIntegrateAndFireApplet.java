/*
 * Launches the quadratic integrate-and-fire model as an applet. It registers resource search paths
 * and the HTML description page, then builds the model either inside the applet's parent frame or
 * without one. It keeps the model's simulation and view and starts the eMersion setup, while
 * reset, initialize and stop are passed on to the model.
 */
package users.dav.thomson.QuadraticIntegrateAndFire_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class QuadraticIntegrateAndFireApplet extends LauncherApplet {

  static { OSPRuntime.loadTranslatorTool = false; OSPRuntime.loadVideoTool = false; OSPRuntime.loadDataTool = false; OSPRuntime.loadExportTool = false; }

  public void init() {
    super.init();
        ResourceLoader.addAppletSearchPath("/users/dav/thomson/");
        ResourceLoader.addSearchPath(getCodeBase() + "users/dav/thomson/");
        ResourceLoader.addSearchPath("users/dav/thomson/");

                QuadraticIntegrateAndFire._addHtmlPageInfo("Quadratic Integrate-and-Fire Model","_default_","Quadratic Integrate-and-Fire Model","/users/dav/thomson/QuadraticIntegrateAndFire/QuadraticIntegrateAndFire.html");

    // With a parent frame, the model is given the window name voltageFrame and that frame;
    // otherwise both are passed as null.
    if(getParentFrame()!=null) {
            _model = new QuadraticIntegrateAndFire("voltageFrame", getParentFrame(), getCodeBase(), this, null, true);
            _simulation = _model._getSimulation();
            _view = _model._getView();
    }
    else {
            _model = new QuadraticIntegrateAndFire(null   , null                , getCodeBase(), this, null, true);
            _simulation = _model._getSimulation();
            _view = _model._getView();
    }
    _simulation.initEmersion();
  }

  
    public void _reset() {
      _model._reset();
    }
  
    public void _initialize() {
      _model._initialize();
    }
  
    public void stop() { _model.getSimulation().onExit();}
  
}
