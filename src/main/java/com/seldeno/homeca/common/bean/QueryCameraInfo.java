/*
 * Wraps a single camera identifier string, set through its constructor, as a serializable object.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class QueryCameraInfo implements Serializable{
    public String camerain;

    public QueryCameraInfo(String camerain) {
        this.camerain = camerain;
    }
}
