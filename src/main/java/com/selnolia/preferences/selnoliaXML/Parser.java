package com.selnolia.preferences.selnoliaXML;

import com.selnolia.api.resourceLocator.ResourceEntry;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Iterator;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that keeps the open elements on a stack. On each end tag it passes the element's
 * full name and data to the visitor, and counts the elements the visitor accepts.
 */
public class Parser extends DefaultHandler {
  private static final Logger log = LogManager.getLogger(Parser.class);

  private StringBuffer textBuffer;
  private Stack nodes = new Stack();
  private NodeValueVisitor visitor;
  private int accepts;

  /**
   * Determine if we should strip the FQName returned for the first XML node.
   * <br>
   * For example, consider following XML:
   * <br>
   * <p><code>
   * &lt;Selnolia>
   *   &lt;root06_1>root06_1_value&lt;/root06_1>
   *   &lt;root06_2>root06_2_value&lt;/root06_2>
   * &lt;/Selnolia>
   * </code></p>
   * If we set skipRootNode to true, then the FQName will be root06_1 and root06_2.
   * If we set skipRootNode to false, the the FQName will be Selnolia.root06_1 and
   * Selnolia.root06_2.
   */
  private boolean skipRootNode = false;

  private ResourceEntry currentResourceEntry;

  public Parser() {
    this(false);
  }


  public Parser(boolean skipRootNode) {
    this.skipRootNode = skipRootNode;
  }


  public int parse(ResourceEntry resourceEntry, NodeValueVisitor visitor)
      throws ParserConfigurationException, SAXException, IOException {
    return parse(resourceEntry, visitor, true);
  }


  public int parse(ResourceEntry resourceEntry, NodeValueVisitor visitor,
                   boolean closeVisitor)
      throws ParserConfigurationException, SAXException, IOException {
    InputStream in = ResourceHelper.getResourceAsBufferedInputStream(
        resourceEntry);
    if (in == null) {
      throw new IOException(
          "Cannot obtain an input stream for resource entry=" +
          resourceEntry);
    }
    int rv = 0;
    try {
      this.currentResourceEntry = resourceEntry;
      in = handleBOMCharacters(in);
      rv = parse(in, visitor, closeVisitor);
    }
    finally {
      if (in != null) {
        in.close();
        in = null;
      }
      // The parser instance may be reused, so the entry is cleared to keep later nodes from being
      // tagged with this resource.
      this.currentResourceEntry = null; // important
    }
    return rv;
  }


  /**
   * Check for BOM (Byte Order Mark) header characters at the beginning of the
   * input stream. If found, decide to use it or skip it.
   *
   * @param in InputStream
   * @throws IOException
   * @return InputStream
   */
  private InputStream handleBOMCharacters(InputStream in) throws IOException {
    // Bytes that aren't a UTF-8 BOM are put back in front of the stream, so the parser sees the
    // document unchanged. A short read (1 or 2 bytes) is put back as is; on 0 or -1 nothing is put
    // back.
    byte header[] = new byte[3];
    int count = 0;
    if ( (count = in.read(header, 0, header.length)) == header.length) {
      int first = (header[0] & 0x000000FF);
      int second = (header[1] & 0x000000FF);
      int third = (header[2] & 0x000000FF);
      if (first == 0xEF && second == 0xBB && third == 0xBF) {
        // UTF-8
        // first is EF (h)
        // second is BB (h)
        // third is BF (h)
        if (log.isDebugEnabled()) {
          log.debug("Found BOM. Skip the first 3 bytes.");
        }
      }
      else {
        in = new SequenceInputStream(new ByteArrayInputStream(header), in);
      }
    }
    else if (count > 0) {
      in = new SequenceInputStream(new ByteArrayInputStream(header, 0, count), in);
    }
    return in;
  }


  private int parse(InputStream in, NodeValueVisitor visitor,
                    boolean closeVisitor)
      throws ParserConfigurationException, SAXException, IOException {

    this.visitor = visitor;
    // The counter is reset here, so the returned count covers only this document.
    accepts = 0;
    try {
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // do not resolve external entities
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      SAXParser saxParser = factory.newSAXParser();
      XMLReader reader = saxParser.getXMLReader();

      // Set the content handler
      reader.setContentHandler(this);

      reader.parse(new InputSource(in));
    }
    catch (SAXException e) {
      log.warn(e, e);
      throw e;
    }
    catch (IOException e) {
      log.warn(e, e);
      throw e;
    }

    // This is reached only when parsing succeeds; on an exception the visitor is left open.
    if (closeVisitor && this.visitor != null) {
      this.visitor.close();
    }

    return accepts;
  }


  @Override
  public void startElement(String namespaceURI, String sName, String qName,
                           Attributes attrs) throws SAXException {
    if (log.isDebugEnabled()) {
      log.debug("> startElement");
    }
    String eName = sName; // element name
    // The short name is empty when the parser isn't namespace-aware. eName is used only for
    // logging; NodeData always gets qName.
    if ("".equals(eName)) {
      eName = qName;
    }
    if (log.isDebugEnabled()) {
      log.debug("eName=" + eName);
    }

    NodeData nodeData = null;
    // The parent node
    if (!nodes.empty()) {
      nodeData = (NodeData) nodes.peek();
      // Text read before a child starts belongs to the parent, so mixed content reaches the parent
      // in separate trimmed pieces.
      nodeData.addText(flushTextBuffer());
    }

    // The new node
    nodeData = new NodeData(qName, attrs, this.currentResourceEntry);
    nodes.push(nodeData);
  }


  @Override
  public void endElement(String namespaceURI, String sName, String qName) throws
      SAXException {
    if (log.isDebugEnabled()) {
      log.debug("> endElement");
    }
    String eName = sName; // element name
    if ("".equals(eName)) {
      eName = qName;
    }
    if (log.isDebugEnabled()) {
      log.debug("eName=" + eName);
    }

    // The visit happens before the pop, so toFQName still sees this node on top and includes its
    // own name.
    NodeData nodeData = (NodeData) nodes.peek();
    nodeData.addText(flushTextBuffer());

    // visit the node; if the visitor accepted it, update the counter
    if (visitor != null) {
      if (visitor.visit(toFQName(nodes), nodeData)) {
        accepts++;
      }
    }

    // pop the node
    nodeData = (NodeData) nodes.pop();
    // close it here
    nodeData.close();
    nodeData = null;
  }


  @Override
  public void characters(char[] buf, int offset, int len) throws SAXException {
    String text = new String(buf, offset, len);
    // SAX may split one text run over several calls. The buffer joins them until the next start or
    // end tag.
    if (textBuffer == null) {
      textBuffer = new StringBuffer(text);
    }
    else {
      textBuffer.append(text);
    }
  }


  /**
   * Stack iterates from the bottom (root) to the top, so each name wraps its parent's. For the
   * stack [Selnolia, root06_1] this gives Selnolia.root06_1, or root06_1 with skipRootNode. With
   * skipRootNode and only the root on the stack, it returns null.
   */
  private FQName toFQName(Stack nodesStack) {
    // Each name is built with the name of its parent as prefix
    FQName fqName = null;
    NodeData nodeData = null;

    Iterator iter = nodesStack.iterator();
    int i = 0;
    while (iter.hasNext()) {
      if (i == 0 && this.skipRootNode) {
        iter.next();
        // skip it
        i++;
        continue;
      }
      nodeData = (NodeData) iter.next();
      fqName = new FQName(nodeData.getQName(), fqName);
      i++;
    }
    return fqName;
  }


  /**
   * Returns null if no text arrived since the last flush. Whitespace-only text becomes "".
   */
  private String flushTextBuffer() {
    String value = null;
    if (textBuffer != null) {
      value = textBuffer.toString();
      value = value.trim();
      textBuffer = null;
    }
    return value;
  }
}
