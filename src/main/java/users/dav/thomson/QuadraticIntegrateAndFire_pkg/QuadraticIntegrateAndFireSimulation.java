/*
 * Drives the model's simulation. The constructor links model and view, sets the frame rate and
 * steps per display, resets the model, builds the description page and picks a locale.
 * setViewLocale then fills in the titles, labels, tooltips, formats and options of the view
 * elements by name. initEmersion adds a Moodle connection only when the applet carries every
 * required parameter.
 */
package users.dav.thomson.QuadraticIntegrateAndFire_pkg;

import java.awt.Frame;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

class QuadraticIntegrateAndFireSimulation extends Simulation {

  //------------------------------------------------------------------------
  // Constructor
  //------------------------------------------------------------------------

  public QuadraticIntegrateAndFireSimulation(QuadraticIntegrateAndFire _model, String root, Frame myParentFrame, URL my_codebase, boolean reset) {
    
    super();
    videoUtil = new VideoUtil();
    
    // A missing osp_ejs property makes getProperty return null, so equals throws; the catch treats
    // that case as not running under EJS.
    try { setUnderEjs(System.getProperty("osp_ejs").equals("true")); } catch (Exception exc) { setUnderEjs(false); }
    setCodebase(my_codebase);
    setModel(_model);
    // The model's _simulation and _view fields are assigned directly while wiring, so the model
    // points at this simulation and at the same view that setView receives.
    _model._simulation = this;
    setView(_model._view = new QuadraticIntegrateAndFireView(this, root, myParentFrame));
    
    // Only in applet mode is the voltageFrame window handed to the applet's captureWindow.
    if(_model._isApplet()) _model._getApplet().captureWindow(_model,"voltageFrame");
    
    setFPS(20);
    setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
    // Both branches leave autoplay off; the reset flag only decides whether autoplay is turned off
    // before or after the first reset.
    if(reset) {
      setAutoplay(false);
      reset();
    }
    else {
      reset();
      setAutoplay(false);
    }
    
    addDescriptionPage("Quadratic Integrate-and-Fire Model",647,300,true);
        recreateDescriptionPanel();
    // A locale parameter on the applet takes priority; otherwise the locale item already held is
    // applied again.
    if((_model._getApplet()!=null) && (_model._getApplet().getParameter("locale")!=null))
      setLocaleItem(LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")),false);
    else
      setLocaleItem(getLocaleItem(), false);
  }

    /**
     * voltageFrame is the sole window, matching getMainWindow.
     */
    public List<String> getWindowsList() {
        List<String> sl = new ArrayList<String>();
        sl.add("voltageFrame");
        return sl;
    }

    public String getMainWindow() {
        return "voltageFrame";
    }
    
    protected void setViewLocale() {
                                                                                                                                                                                                                                                                                                        // Each statement fetches a view element by name,
                                                                                                                                                                                                                                                                                                        // starting with the voltageFrame window, and sets
                                                                                                                                                                                                                                                                                                        // its display text; statements with no setProperty
                                                                                                                                                                                                                                                                                                        // change nothing here.
                                                                                                                                                                                                                                                                                                        getView().getElement("voltageFrame").setProperty("title","Quadratic Integrate-and-Fire Model").setProperty("size","900,630");
                                                  getView().getElement("sidePlotPanel");
                                                                              getView().getElement("frequencyPanel").setProperty("title","Steady-state frequency vs. Time").setProperty("titleX","Time (ms)").setProperty("titleY","Frequency (kHz)");
                                        getView().getElement("frequencyTrail");
                                                                              getView().getElement("inputPanel").setProperty("title","Input vs. Time").setProperty("titleY","Input potential");
                                        getView().getElement("inputTrail");
                                                                              getView().getElement("plottingPanel").setProperty("title","Potential vs. Time").setProperty("titleX","Time (ms)").setProperty("titleY","Membrane potential");
                                        getView().getElement("voltageTrail");
                                                      getView().getElement("controlPanel");
                                      getView().getElement("buttonPanel");
                                          getView().getElement("resetButton").setProperty("image","/org/opensourcephysics/resources/controls/images/reset.gif").setProperty("tooltip","Reset the simulation.");
                                        getView().getElement("playPauseButton").setProperty("tooltip","Play/Pause the Simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
                                                      getView().getElement("eraseButton").setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif").setProperty("tooltip","Erase current data without changing parameters.");
                                    getView().getElement("parameterPanel");
                                        getView().getElement("stimulusLabel").setProperty("text","Stimulus: ");
                                                getView().getElement("maxVoltageFieldLabel").setProperty("text"," max = ").setProperty("tooltip","This is the maximum posible value of I.");
                                                // The pattern #0.0# shows at least one digit before
                                                // the point and one or two after it, so 3 appears as
                                                // 3.0.
                                                getView().getElement("maxVoltageField").setProperty("format","#0.0#").setProperty("tooltip","Enter a maximum value for I.");
                                                getView().getElement("periodLabel").setProperty("text"," period = ").setProperty("tooltip","Change the length of time for dynamic change.");
                                                getView().getElement("periodField").setProperty("format","#0.0#");
                                                getView().getElement("typeLabel").setProperty("text"," type ");
                                                // Options are separated by semicolons, giving four
                                                // input choices.
                                                getView().getElement("voltageInputComboBox").setProperty("options","Constant;Linear;Periodic;Random").setProperty("tooltip","Choose the dynamics of the input voltage.");
                                                                                                                        super.setViewLocale();
    }

  /**
   * Initialize eMersion emulation when running as an applet
   * with all the required Moodle parameters
   */ 
    public LauncherApplet initEmersion() {
        LauncherApplet app = super.initEmersion();
        // Without an applet from the superclass there is nothing to connect, so null is passed
        // back.
        if(app == null) return app;
        // If any one of the six Moodle parameters is absent, the applet is returned without
        // creating a connection.
        if(app.getParameter("moodle_upload_file") == null ||app.getParameter("ejsapp_id") == null ||
                app.getParameter("user_id") == null ||	app.getParameter("context_id") == null ||
                app.getParameter("language") == null ||	app.getParameter("username") == null)
            return app;
        
        // Successful setting of eMersion emulation
        eMersion = new MoodleConnection(app,this);

        // Either way the applet is returned; only eMersion shows whether the connection was made.
        return app;
    }
  

}
