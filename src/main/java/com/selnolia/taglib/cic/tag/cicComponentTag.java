/*
 * Base class for tags that build a tree of components while the page runs. doStartTag creates the
 * component and its renderer, gives the renderer the page context and copies the tag's attributes.
 * It then adds the component as a child of the nearest enclosing component tag's component. Only
 * the outermost tag renders, at its end tag, and only when its component is rendered and not
 * ignored. Each tag then drops its component.
 */
package com.selnolia.taglib.cic.tag;

import com.selnolia.taglib.cic.component.Component;
import com.selnolia.taglib.cic.renderer.cicRenderer;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * Base of the cic component tags. Each use of a tag creates its component and
 * renderer and attaches the component to the one of the enclosing component tag;
 * the outermost tag renders the whole tree at its end tag.
 */
public abstract class cicComponentTag extends TagSupport {

   /**
    * Set in doStartTag and cleared in doEndTag. Nested tags reach it as parent.component to attach
    * their own components while this tag's body runs.
    */
   protected Component component = null;

   protected String css = null;
   protected String rendered = null;
   protected String ignore = null;

   public void setCss(String css) {
      this.css = css;
   }

   public void setRendered(String rendered) {
      this.rendered = rendered;
   }

   public void setIgnore(String ignore) {
      this.ignore = ignore;
   }

   protected abstract Component createComponent();

   protected abstract cicRenderer createRenderer();

   /**
    * Copies only the attributes that were set on the tag; id is the attribute inherited from
    * TagSupport.
    */
   protected void setProperties(Component c) {
      if (id != null)
         c.setProperty("id", id);
      if (css != null)
         c.setProperty("css", css);
      if (rendered != null)
         c.setProperty("rendered", rendered);
      if (ignore != null)
         c.setProperty("ignore", ignore);
   }

   /**
    * By default the body is evaluated, so nested component tags can attach their children;
    * subclasses may return something else.
    */
   protected int getDoStartTagReturn() {
      return EVAL_BODY_INCLUDE;
   }

   public int doStartTag() throws JspException {
      component = createComponent();
      try {
         cicRenderer renderer = createRenderer();
         renderer.setPageContext(pageContext);
         component.setRenderer(renderer);
      } catch (IOException e) {
         throw new JspException(e);
      }
      setProperties(component);
      // The enclosing tag's component still exists here, because its doEndTag runs only after its
      // body, which holds this tag.
      cicComponentTag parent = (cicComponentTag) findAncestorWithClass(this, cicComponentTag.class);
      if (parent != null) {
         parent.component.addChild(component);
      }
      return getDoStartTagReturn();
   }

   public int doEndTag() throws JspException {
      // Nested tags render nothing themselves; their output comes from the outermost component
      // when it renders the tree.
      if (findAncestorWithClass(this, cicComponentTag.class) == null
            && component.getIsRendered() && !component.getIsIgnored()) {
         try {
            // the tree writes where the page is writing now
            component.getRenderer().pushPageContext(pageContext);
            component.renderStart();
            if (component.getRendersChildren()) {
               component.renderChildren();
            }
            component.renderEnd();
            component.getRenderer().popPageContext();
         } catch (IOException e) {
            throw new JspException(e);
         }
      }
      // Cleared so that a reused tag handler does not carry an old tree into its next use.
      component = null;
      return EVAL_PAGE;
   }

   /**
    * Resets all attributes, so a pooled handler starts its next use with none set.
    */
   public void release() {
      super.release();
      component = null;
      css = null;
      rendered = null;
      ignore = null;
   }
}
