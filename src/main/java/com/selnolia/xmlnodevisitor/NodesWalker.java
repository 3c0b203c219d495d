/*
 * Streams an XML document through SAX to a visitor. It keeps a stack of open element names and a
 * matching stack of text buffers. The visitor is called when parsing starts, at each element start
 * with its parent path and each attribute, at each element end with the text collected for it, and
 * when parsing ends.
 */
package com.selnolia.xmlnodevisitor;

import com.selnolia.xmlnodevisitor.visitor.EmptyVisitor;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Walks an XML document with SAX and hands each element, its attributes and its text to a visitor.
 */
public class NodesWalker {

  public void visit(InputStream in, final EmptyVisitor visitor)
    throws ParserConfigurationException, SAXException, IOException
  {
    DefaultHandler handler = new DefaultHandler() {
      private final List names = new ArrayList();
      private final List texts = new ArrayList();

      public void startDocument() {
        visitor.visitStartParse();
      }

      public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // The path is built before this element is pushed. Inside <a><b>, starting <c> gives
        // "a/b", and the root element gets an empty path.
        String parentPath = String.join("/", names);
        visitor.visitStartNode(parentPath, qName);
        for (int i = 0; i < attributes.getLength(); i++) {
          visitor.visitAttribute(parentPath, qName, attributes.getQName(i), attributes.getValue(i));
        }
        names.add(qName);
        // Each open element gets its own buffer, which is pushed and popped together with its
        // name.
        texts.add(new StringBuffer());
      }

      // Text goes only to the innermost open element. SAX may deliver it in several pieces, so the
      // pieces are appended. A parent's text leaves out its children's text: <a>x<b>y</b>z</a>
      // gives "y" for b and "xz" for a.
      public void characters(char[] ch, int start, int length) {
        if (!texts.isEmpty()) {
          ((StringBuffer) texts.get(texts.size() - 1)).append(ch, start, length);
        }
      }

      public void endElement(String uri, String localName, String qName) {
        names.remove(names.size() - 1);
        // The name is popped first, so the path given at the end of an element is its parent path,
        // the same as at its start.
        String text = texts.remove(texts.size() - 1).toString();
        visitor.visitEndNode(String.join("/", names), qName, text);
      }

      public void endDocument() {
        visitor.visitEndParse();
      }
    };
    // A new parser is created for each call, and it reads the stream to the end of the document.
    SAXParserFactory.newInstance().newSAXParser().parse(in, handler);
  }

}
