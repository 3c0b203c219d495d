/*
 * Renders a select component in one of two ways. Normally it writes an HTML select element with
 * its options between the tags. When display-as-text is set and multiple is not, it writes a span
 * holding the label of the first selected option. renderStart, renderChildren and renderEnd each
 * recompute this mode from the component, so the three calls agree only while those flags do not
 * change between them.
 */
package com.selnolia.taglib.cic.renderer;

import com.selnolia.taglib.cic.component.cicOptionComponent;
import com.selnolia.taglib.cic.component.cicOptionsComponent;
import com.selnolia.taglib.cic.component.cicSelectComponent;

import java.io.IOException;
import java.util.ArrayList;

public class cicSelectRenderer extends cicRenderer {

    /**
     * 
     * Checks whether the component should be rendered as plain text
     * only, or as a selectable component.
     * 
     */
    @Override
    public void renderStart() throws IOException {
        // The cast needs the renderer to be attached to a select component; any other component
        // type fails here with a ClassCastException.
        cicSelectComponent selectComponent = (cicSelectComponent) component;
        boolean displayAsText = selectComponent.getIsDisplayAsText();
        boolean multiple = selectComponent.getIsMultiple();

        // Multiple takes precedence over display-as-text: with multiple true and displayAsText
        // true the select tag is still written.
        if (multiple || !displayAsText) {
            writeStartTag("select");
            // Boolean attributes such as disabled are written bare, and only when their evaluated
            // value parses as true; the value-carrying attributes and the class attribute follow.
            writeBooleanPassthroughAttributes();
            writePassthroughAttributes();
            writeEndTagSymbol();
            writeVerbatim("\n");
        }
    }

    @Override
    public void renderChildren() throws IOException {
        cicSelectComponent selectComponent = (cicSelectComponent) component;
        boolean displayAsText = selectComponent.getIsDisplayAsText();
        boolean multiple = selectComponent.getIsMultiple();
        
        // In text mode the option children are not rendered at all; renderEnd reads their
        // selection state directly instead.
        if (multiple || !displayAsText) {
            super.renderChildren();
        }
    }

    @Override
    public void renderEnd() throws IOException {
        cicSelectComponent selectComponent = (cicSelectComponent) component;
        boolean displayAsText = selectComponent.getIsDisplayAsText();
        boolean multiple = selectComponent.getIsMultiple();

        if (multiple || !displayAsText) {
            writeEndTag("select");
        } else {
            // Plain text: write the label of the first selected option.
            writeStartTag("span");
            writeAttribute("class", escapeText(component.getCSS()));
            writeEndTagSymbol();

            // Children may mix option groups and single options; a group is expanded through its
            // renderer into single option components before selection is checked.
            ArrayList options = component.getChildren();
            int n = options.size();
            // The label lets the inner loop leave both loops once a selected option inside a group
            // is found.
            search: for (int i=0; i < n; i++) {
                Object o = options.get(i);
                if (o instanceof cicOptionsComponent) {
                    cicOptionsComponent optionsComponent = (cicOptionsComponent) o;
                    cicOptionsRenderer optionsRenderer = (cicOptionsRenderer) optionsComponent.getRenderer();
                    ArrayList cicOptionComponentList = optionsRenderer.convertOptionsToArrayOfSingleOptions();
                    for (int j=0; j < cicOptionComponentList.size(); j++) {
                        cicOptionComponent optionComponent = (cicOptionComponent) cicOptionComponentList.get(j);
                        if (optionComponent.getIsSelected()) {
                            // escapeText throws a RuntimeException on a label containing a script
                            // tag or iframe, and HTML-encodes any other label.
                            writeVerbatim(escapeText(optionComponent.getLabel()));
                            break search;
                        }
                    }
                } else if (o instanceof cicOptionComponent) {
                    cicOptionComponent optionComponent = (cicOptionComponent) o;
                    if (optionComponent.getIsSelected()) {
                        writeVerbatim(escapeText(optionComponent.getLabel()));
                        // This break exits the outer loop, so only the first selected label is
                        // written; if no option is selected the span stays empty.
                        break;
                    }
                }
            }
            writeEndTag("span");
        }

    }

}
