/*
 * Holds an XML response body with its parsed root element, code and message.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

import org.w3c.dom.Element;

public class AWSXMLResult implements Serializable {
  public String xmlBody;
  public Element root;
  public String code;
  public String message;
}
