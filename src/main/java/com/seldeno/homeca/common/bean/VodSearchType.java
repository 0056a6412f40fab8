/*
 * Defines four search constants that carry no fields or methods beyond those every Java enum has.
 */
package com.seldeno.homeca.common.bean;

public enum VodSearchType {
    SearchCur,
    SearchPre,
    SearchNext,
    SearchReset
}
