/*
 * Four accessory kinds; QLabelViewItem shows no image for AccessoryNone and an appearance image
 * for each other kind.
 */
package com.valratix.quickform.model;

public enum QAccessoryType {
	AccessoryNone, AccessoryDetailDisclosureButton, AccessoryDisclosureIndicator, AccessoryCheckmark
}
