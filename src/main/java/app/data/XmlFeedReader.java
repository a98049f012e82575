/*
 * Downloads an XML document from a URL and returns its item elements. fetchItems builds a DOM
 * parser with external entities and external DTD loading turned off, parses the stream, and
 * returns a NodeList, or null on any failure. getElementText reads the first text node under the
 * first matching tag inside one element.
 */
package app.data;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XmlFeedReader {

    public String getElementText(String tag, Element el) {
        NodeList nl = el.getElementsByTagName(tag);
        // Throws NullPointerException if the tag is absent or has no child nodes, because item(0)
        // then returns null.
        return nl.item(0).getChildNodes().item(0).getNodeValue();
    }

    public NodeList fetchItems(String urlString) {
        try {
            URL url = new URL(urlString);
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            trySetFeature(dbf, "http://xml.org/sax/features/external-general-entities", false);
            trySetFeature(dbf, "http://xml.org/sax/features/external-parameter-entities", false);
            trySetFeature(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The stream is closed after parsing, even when parsing throws.
            try (InputStream in = url.openStream()) {
                Document doc = db.parse(new InputSource(in));
                // Normalizing merges adjacent text nodes, so the first child read by
                // getElementText holds the whole text.
                doc.getDocumentElement().normalize();
                return doc.getElementsByTagName("item");
            }
        } catch (Exception e) {
            // A bad URL, a network error or a parse error all produce null instead of an
            // exception, so callers must check for null.
            return null;
        }
    }

    /**
     * Features the parser does not recognize are ignored, so building the factory still succeeds.
     */
    private static void trySetFeature(DocumentBuilderFactory dbf, String feature, boolean value) {
        try {
            dbf.setFeature(feature, value);
        } catch (ParserConfigurationException e) {
            // Feature not recognised by this parser implementation
        }
    }
}
