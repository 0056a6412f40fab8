/*
 * Serializable pair of an XmlHead and a list of CrmData records; setBody keeps the given list
 * itself, not a copy.
 */
package com.seldeno.homeca.common.services;

import java.io.Serializable;
import java.util.List;

public class CrmDataWrap implements Serializable {
    public static final long serialVersionUID = -4351474586196870993L;

    public XmlHead head;
    public List<CrmData> body;

    public XmlHead getHead() {
        return head;
    }

    public void setHead(XmlHead head) {
        this.head = head;
    }

    public List<CrmData> getBody() {
        return body;
    }

    public void setBody(List<CrmData> body) {
        this.body = body;
    }
}
