package com.selnolia.taglib.cic67;

import com.selnolia.taglib.ModuleAdapter;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.PageContext;

/**
 * Data model for the link tag.
 */

public class LinkModel implements Serializable, Formatable {
  protected String app = null;
  protected String cmd = null;
  protected boolean forwardParam = false;
  /**
   * Parameter models are kept in the order they were added, and computeParameters walks them in
   * that order.
   */
  protected Vector params = new Vector();
  protected String param = null;
  protected Object currentObject = null;
  protected HttpServletRequest request = null;
  protected PageContext pageContext = null;

  public LinkModel() {
    app = null;
    cmd = null;
    forwardParam = false;
    params = new Vector();
    param = null;
    currentObject = null;
    request = null;
  } // constructor


  /** Return a link based on the information set in this object.
   * If this object has parameters and the current object is known, then this object
   * calls the ModuleAdapter's method for encoding parameters, and returns
   * its value.  Otherwise, this object calls the ModuleAdapter's method
   * for encoding a single parameter, and returns its value.
   * @return the link in the form of an object */
  public Object format() {
    Hashtable paramValues;
    try {
      // The single default parameter is used unless there is both a current object and at least
      // one parameter model, because computeParameters hands the current object to every model.
      if ((currentObject == null) || (params.size() == 0)) { // no current object or no parameters
        return ModuleAdapter.getAdapter().link(app, cmd, param, false);
      } else {
        paramValues = computeParameters();
        return ModuleAdapter.getAdapter().link(app, cmd, paramValues, false);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
      // Any failure is printed and rethrown unchecked, so callers of format() never see a checked
      // exception.
      throw new RuntimeException(ex);
    }
  } // format


  /** Store away the current object so your link, when computed, may
   *  access its properties to compute parameter values. */
  public void setCurrentObject(Object currentObject) {
    this.currentObject = currentObject;
  }


  /** Get the application for which this link will direct to a command. */
  public String getApp() {
    return app;
  }


  /** The command to which this link will direct. */
  public String getCmd() {
    return cmd;
  }


  /** Name of the application.  This identifies a subsystem such as catalog or content management. */
  public void setApp(String app) {
    this.app = app;
  }


  /** Name of the command within the application. */
  public void setCmd(String cmd) {
    this.cmd = cmd;
  }


  /** Add a parameter for a template. */
  public void addParam(ParameterModel param) {
    params.addElement(param);
  }


  /** Get the default parameter value. */
  public String getParam() {
    return param;
  }


  /** Set the default parameter value. */
  public void setParam(String param) {
    this.param = param;
  }


  /** Should the generated link pull through the parameters set in the
    * request? */
  public boolean isForwardParam() {
    return forwardParam;
  }


  /** Specify true if you wish to pull through the parameters set in the
    * request. */
  public void setForwardParam(boolean forwardParam) {
    this.forwardParam = forwardParam;
  }


  /** Store away a request. */
  public void setRequest(HttpServletRequest request) {
    this.request = request;
  }


  /**
   * Builds a name-to-string map with one entry per parameter model. A later model with the same
   * name replaces the earlier value. Each model gets the current object and page context before it
   * formats, so set both before format().
   */
  protected Hashtable computeParameters() {
    Hashtable paramValues = new Hashtable();
    Iterator iter = params.iterator();
    ParameterModel paramData;
    Object value;

    while (iter.hasNext()) {
      paramData = (ParameterModel)iter.next();
      paramData.setCurrentObject(currentObject);
      paramData.setPageContext(pageContext);
      value = paramData.format();
      // Hashtable rejects null values, so a null result is stored as an empty string. Parameter
      // names must not be null either.
      if (value == null) value = new String("");
      paramValues.put(paramData.getName(), value.toString());
    }
    return paramValues;
  } // computeParameters


  public void setPageContext(PageContext pageContext) {
    this.pageContext = pageContext;
  } // setPageContext
}
