/*
 * Two row selection styles, SelectionStyleNone and SelectionStyleBlue, in declared order.
 */
package com.valratix.quickform.model;

public enum QSelectionStyle {
	SelectionStyleNone, SelectionStyleBlue
}
