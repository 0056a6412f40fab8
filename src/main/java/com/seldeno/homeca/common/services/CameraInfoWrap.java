/*
 * Serializable pair of an XmlHead and one WrapCameraInfo body, held in public fields with plain
 * getters and setters.
 */
package com.seldeno.homeca.common.services;

import java.io.Serializable;

public class CameraInfoWrap implements Serializable {
    public static final long serialVersionUID = 7841603083720159084L;

    public XmlHead head;
    public WrapCameraInfo body;

    public XmlHead getHead() {
        return head;
    }

    public void setHead(XmlHead head) {
        this.head = head;
    }

    public WrapCameraInfo getBody() {
        return body;
    }

    public void setBody(WrapCameraInfo body) {
        this.body = body;
    }
}
