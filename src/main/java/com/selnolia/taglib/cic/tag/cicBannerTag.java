/*
 * Configures a banner component for a JSP page: it builds the same cicDivComponent as its parent
 * div tag but draws it through cicJspRenderer, and passes on a jsp path plus a set of optional
 * banner flags and texts. Each attribute is held as a string until setProperties copies the
 * non-null ones onto the component, after the inherited div properties such as align. The jsp path
 * is the one attribute that always reaches the component, because a missing or blank value is
 * replaced by a default.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.component.cicDivComponent;
import com.selnolia.taglib.cic.renderer.cicJspRenderer;
import com.selnolia.taglib.cic.renderer.cicRenderer;

public class cicBannerTag extends cicDivTag {
   
   // defaults
   protected String jsp = null;

   // optional attributes
   protected String renderAccountActivity = null;
   /**
    * These optional attributes are forwarded as raw strings, and this tag does not parse the
    * render flags, so a value such as "false" reaches the component as text.
    */
   protected String navigationTarget = null;
   protected String applicationTitle = null;
   protected String renderLogout = null;
   protected String renderHelp = null; 
   protected String helpTopic = null; 
   protected String renderHome = null;
   protected String renderHeader = null;
   protected String renderCatalogNavigation = null;
   protected String renderAbout = null;
   
   /**
    * Set the jsp used to display the banner. If not set or blank,
    * "../cic/cicBanner.jsp" is used.
    */
   public void setJsp(String jsp) {
      this.jsp = jsp;
   }
   
   public void setRenderAccountActivity(String renderAccountActivity) {
      this.renderAccountActivity = renderAccountActivity;
   }
   
   public void setNavigationTarget(String navigationTarget) {
      this.navigationTarget = navigationTarget;
   }
   
   public void setApplicationTitle(String applicationTitle) {
      this.applicationTitle = applicationTitle;
   }
   
   public void setRenderLogout(String renderLogout) {
      this.renderLogout = renderLogout;
   }
   
   public void setRenderHelp(String renderHelp) {
      this.renderHelp = renderHelp;
   }
   
   public void setHelpTopic(String helpTopic) {
      this.helpTopic = helpTopic;
   }
   
   public void setRenderHome(String renderHome) {
      this.renderHome = renderHome;
   }

   public void setRenderHeader(String renderHeader) {
      this.renderHeader = renderHeader;
   }

   public void setRenderCatalogNavigation(String renderCatalogNavigation) {
      this.renderCatalogNavigation = renderCatalogNavigation;
   }
   
   public void setRenderAbout(String renderAbout) {
      this.renderAbout = renderAbout;
   }

   protected void setProperties(Component c) {       
      super.setProperties(c);
   
      // The default is written back into the field, so it stays on this tag instance for later
      // calls; a value of only spaces, such as "   ", trims to length 0 and is replaced just like
      // null.
      if (jsp == null || jsp.trim().length() == 0)
         jsp = "../cic/cicBanner.jsp";
         
      if (jsp != null)
         c.setProperty("jsp", jsp);
      
      // Each remaining attribute is copied only when set, so an unset one leaves no property on
      // the component rather than a null entry.
      if (renderAccountActivity != null)
         c.setProperty("renderAccountActivity", renderAccountActivity);
      
      if (navigationTarget != null)
         c.setProperty("navigationTarget", navigationTarget);
      
      if (applicationTitle != null)
         c.setProperty("applicationTitle", applicationTitle);
      
      if (renderLogout != null)
         c.setProperty("renderLogout", renderLogout);
      
      if (renderHelp != null)
         c.setProperty("renderHelp", renderHelp);
      
      if (helpTopic != null)
         c.setProperty("helpTopic", helpTopic);
      
      if (renderHome != null)
         c.setProperty("renderHome", renderHome);
      
      if (renderHeader != null)
         c.setProperty("renderHeader", renderHeader);

      if (renderCatalogNavigation != null)
         c.setProperty("renderCatalogNavigation", renderCatalogNavigation);
      
      if (renderAbout != null)
         c.setProperty("renderAbout", renderAbout);
   }

   protected Component createComponent() {
      return new cicDivComponent();
   }
   
   /**
    * The component type is the same as cicDivTag's, but the renderer is swapped for the JSP one.
    */
   protected cicRenderer createRenderer() {
      return new cicJspRenderer();
   }

}
