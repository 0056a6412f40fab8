/*
 * Lists five validation kinds, from Validate_Ok through Validate_MaxLen, in declared order.
 */
package com.valratix.quickform.model;

public enum QValidateType {
	Validate_Ok, Validate_Reg, Validate_Equal, Validate_MinLen, Validate_MaxLen
}
