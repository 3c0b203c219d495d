/*
 * Parses an XML source with a new SAX parser from the platform factory on each call and passes its
 * events to the caller's handler. Configuration, parse and I/O failures all become a
 * SelnoliaParserException.
 */
package com.selnolia.api.xml;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses an XML document with the platform's SAX parser, reporting every failure as a SelnoliaParserException.
 */
public class SAXParser {

  public void parse(InputSource source, DefaultHandler handler) throws SelnoliaParserException {
    try {
      SAXParserFactory.newInstance().newSAXParser().parse(source, handler);
    }
    catch (ParserConfigurationException e) {
      // Only the text of the caught exception is kept in the message; it is not attached as the
      // cause.
      throw new SelnoliaParserException(e.toString());
    }
    catch (SAXException e) {
      throw new SelnoliaParserException(e.toString());
    }
    catch (IOException e) {
      throw new SelnoliaParserException(e.toString());
    }
  }

}
