package com.selnolia.taglib.cic.renderer;

import com.selnolia.taglib.cic.component.cicUlComponent;

import java.io.IOException;

public class cicUlRenderer extends cicRenderer {


    @Override
    public void renderStart() throws IOException {
        cicUlComponent ulComponent = (cicUlComponent) component;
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
