/*
 * Serializable bag of opname, keyword, four double values and paging numbers, all public fields;
 * the primitives default to 0.
 */
package com.seldeno.homeca.common.bean;

import java.io.Serializable;

public class GaodeCameraParam implements Serializable {
    public String opname;
    public String keyword;
    public double downla;
    public double leftlo;
    public double rightlo;
    public double upla;
    public int PageIndex;
    public int PageSize;
}
