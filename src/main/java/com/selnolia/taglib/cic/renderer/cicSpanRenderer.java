/*
 * Renders a component's evaluated value, escaped, inside a span with passthrough attributes, or as
 * bare text with no tag when display-as-text is set.
 */
package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

public class cicSpanRenderer extends cicRenderer {


    @Override
    public void renderStart() throws IOException {
        boolean displayAsText = component.getIsDisplayAsText();
        if (!displayAsText) {
            writeStartTag("span");
            writeBooleanPassthroughAttributes();
            writePassthroughAttributes();
            writeEndTagSymbol();
        }
    }

    @Override
    public void renderEnd() throws IOException {
        // The value is escaped before the branch, so both modes write the same encoded text.
        String value = component.getEvaluatedProperty("value");
        value = escapeText(value);

        boolean displayAsText = component.getIsDisplayAsText();
        if (displayAsText) {
            writeVerbatim(value);
        } else {
            writeVerbatim(value);
            writeEndTag("span");
        }

    }


}
