/*
 * Serializes an object with XmlBuilder.toXML and wraps it in an element named after the parameter.
 * fixHeader then puts that inside a root element after an XML declaration that states GBK
 * encoding, and the three wrap helpers only choose the element name.
 */
package unnamed;

public class DeviceXmlBuilder {
  public static String wrapParam(Object obj, String paramName) {
    return fixHeader(String.format("<%s>%s</%s>", paramName, XmlBuilder.toXML(obj), paramName));
  }

  public static String wrapQueryCondition(Object obj) {
    return wrapParam(obj, "queryCondition");
  }

  public static String wrapWriteCondition(Object obj) {
    return wrapParam(obj, "writeCondition");
  }

  public static String wrapvioViolation(Object obj) {
    return wrapParam(obj, "vioViolation");
  }

  public static String fixHeader(String xml) {
    return TextHelper.concatThree("<?xml version=\"1.0\" encoding=\"GBK\"?><root>", xml, "</root>");
  }
}
