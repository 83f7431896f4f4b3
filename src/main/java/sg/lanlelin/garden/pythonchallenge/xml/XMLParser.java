/*
 * Parses the whole string into a DOM tree, then builds one QuestionAnswer for each q element found
 * anywhere in it. desc, code, hint and the four options come from child elements, and the right
 * option's key comes from the ans attribute. A missing child gives an empty string rather than an
 * error.
 */
package sg.lanlelin.garden.pythonchallenge.xml;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads a question file:
 * &lt;questions&gt;&lt;q ans="o2"&gt;&lt;desc/&gt;&lt;code/&gt;&lt;o1/&gt;..&lt;o4/&gt;&lt;hint/&gt;&lt;/q&gt;..&lt;/questions&gt;
 * where ans names the right option.
 */
public class XMLParser {
	/**
	 * Only these four keys are read; any other option element is ignored.
	 */
	private static final String[] OPTION_KEYS = {"o1", "o2", "o3", "o4"};

	/**
	 * Returns the questions in file order; malformed XML throws IOException.
	 */
	public List<QuestionAnswer> getDataFeedFromString(String xml) throws IOException {
		NodeList nodes;
		try {
			nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getElementsByTagName("q");
		} catch (SAXException e) {
			// Both parser failures and parser-setup failures surface as IOException, so callers
			// handle a single checked type.
			throw new IOException(e);
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		}

		List<QuestionAnswer> questions = new ArrayList<QuestionAnswer>();
		for (int i = 0; i < nodes.getLength(); i++) {
			Element q = (Element) nodes.item(i);
			HashMap<String, String> options = new HashMap<String, String>();
			for (String key : OPTION_KEYS)
				options.put(key, getText(q, key));
			questions.add(new QuestionAnswer(getText(q, "desc"), getText(q, "code"), options,
					q.getAttribute("ans"), getText(q, "hint")));
		}
		return questions;
	}

	private String getText(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		// Takes the first matching descendant and trims only its ends. So "if x:\n    y()" keeps
		// its inner indent, but any leading indent on the first line would be lost.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent().trim();
	}
}
