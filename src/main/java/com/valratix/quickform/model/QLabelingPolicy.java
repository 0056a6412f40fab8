/*
 * With QLabelingPolicyTrimTitle, QLabelViewItem ends the label left of the value; any other policy
 * starts the value right of the label.
 */
package com.valratix.quickform.model;

public enum QLabelingPolicy {
	QLabelingPolicyTrimValue, QLabelingPolicyTrimTitle,
}
