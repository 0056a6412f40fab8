package unnamed;

import com.seldeno.homeca.common.util.ObjectHelper;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Serializes maps, lists, scalars and other objects to XML text without recursion.
 */
public class XmlBuilder {
	public static String toXML(Object obj) {
		StringBuffer stringBuffer = new StringBuffer();
		/* Using stack instead of recurrent function call */
		Stack<Object> stack = new Stack<Object>();
		// A bare String root becomes an empty self-closing element, e.g. "a" gives "<a/>".
		stack.push(obj instanceof String ? String.format("<%s/>", obj) : obj);
		while(!stack.empty()) {
			Object elem = stack.pop();
			// Null items produce no output.
			if (elem == null)
				continue;
			if (elem instanceof Map) {
				Map<String, Object> m = (Map<String, Object>) elem;
				for (Map.Entry<String, Object> entry : m.entrySet()) {
					String key = entry.getKey();
					Object value = entry.getValue();
					if (value == null)
						continue;
					// Scalar values are escaped, but keys are written unchanged as element names.
					if (value instanceof String || ObjectHelper.isWrapClass(value.getClass()))
						stack.push(String.format("<%s>%s</%s>", key,
								XmlUtils.escapeXml(value.toString()), key));
					else {
						// The pushes run in reverse: the closing tag is popped first and the
						// opening tag last. Because output is prepended, the result is
						// "<key>...</key>".
						stack.push(String.format("<%s>", key));
						stack.push(value);
						stack.push(String.format("</%s>", key));
					}
				}
			} else if (elem instanceof List) {
				List<Object> list = (List<Object>)elem;
				for (Object item : list) {
					if (item instanceof String || ObjectHelper.isWrapClass(item.getClass()))
						stack.push(String.format("<%s/>", item.toString()));
					else
						stack.push(item);
				}
			} else if (elem instanceof String || ObjectHelper.isWrapClass(elem.getClass())) {
				/* Push functions insert strings in the stack in the reverse order, so here we add strings at front */
				stringBuffer.insert(0, elem.toString());
			} else {
				// Other objects have their fields pushed by the writer and are expanded in later
				// iterations.
				ObjectHelper.traverseFields(elem, new XmlStackWriter(stack));
			}
		}
		return stringBuffer.toString();
	}

	/**
	 * Returns the document's root element, or null if parsing fails for any reason.
	 */
	public Element getXmlRootElement(String xmlString) {

		//Instance of a DocumentBuilderFactory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		try {
			// Reject DOCTYPE declarations so that external entities are never resolved
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		} catch (ParserConfigurationException e) {
			// the parser does not support this feature
		}
		try {
			//Get an instance of a DocumentBuilder
			DocumentBuilder builder = dbf.newDocumentBuilder();
			Document document = builder.parse(new ByteArrayInputStream(
					xmlString.getBytes()));

			Element doElem = document.getDocumentElement();
			return doElem;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
