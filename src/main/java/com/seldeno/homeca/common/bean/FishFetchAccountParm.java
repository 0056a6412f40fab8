/*
 * Serializable wrapper around one user id string, set through its constructor.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class FishFetchAccountParm implements Serializable {
    public String usercelid;

    public FishFetchAccountParm(String usercelid) {
        this.usercelid = usercelid;
    }
}
