/*
 * A row renderer that writes no markup of its own, at either start or end.
 */
package com.selnolia.taglib.cic.renderer;

import java.io.IOException;

public class cicRowRenderer extends cicRenderer {

    @Override
    public void renderStart() throws IOException {
    }

    @Override
    public void renderEnd() throws IOException {
    }


}
