/*
 * Converts the five XML special characters to entities and back. The ampersand is escaped first
 * and unescaped last, so no entity is rewritten twice.
 */
package unnamed;

/**
 * Escapes and unescapes the five XML entities.
 */
public class XmlUtils {
	public static String escapeXml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	public static String unescapeXml(String s) {
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&#39;", "'").replace("&amp;", "&");
	}
}
