/*
 * Pairs a camera identifier string with a sharing on/off flag, both public and serializable, with
 * no constructor beyond the default.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class ShareParm implements Serializable {
    public String camerain;
    public boolean shareon;
}
