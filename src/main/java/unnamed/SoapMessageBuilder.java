package unnamed;

import java.util.Map;

/**
 * Builds a SOAP 1.1 request whose body element is the method in the given namespace, with one child
 * element (escaped text) per parameter.
 */
public class SoapMessageBuilder {
	public static String arrayToNameSpaceSoapMessage(String nameSpace, Map<String, Object> params, String method) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\""
				+ " xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		sb.append('<').append(method).append(" xmlns=\"").append(nameSpace).append("\">");
		if (params != null) {
			for (Map.Entry<String, Object> e : params.entrySet()) {
				// Only values are escaped; keys, method and namespace must already be valid XML. A
				// null value gives an empty element such as <a></a>.
				sb.append('<').append(e.getKey()).append('>')
						.append(e.getValue() == null ? "" : XmlUtils.escapeXml(e.getValue().toString()))
						.append("</").append(e.getKey()).append('>');
			}
		}
		return sb.append("</").append(method).append("></soap:Body></soap:Envelope>").toString();
	}
}
