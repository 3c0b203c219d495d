/*
 * Wraps the component's children in a ul element carrying its boolean and passthrough attributes,
 * with a newline after the opening tag.
 */
package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

public class cicUlRenderer extends cicRenderer {


    @Override
    public void renderStart() throws IOException {
        writeStartTag("ul");
        writeBooleanPassthroughAttributes();
        writePassthroughAttributes();
        writeEndTagSymbol();
        writeVerbatim("\n");
    }

    @Override
    public void renderEnd() throws IOException {
        writeEndTag("ul");
    }

}
