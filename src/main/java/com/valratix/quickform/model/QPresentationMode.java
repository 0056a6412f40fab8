/*
 * Six presentation modes, from QPresentationModeNormal through the popover and modal variants.
 */
package com.valratix.quickform.model;

public enum QPresentationMode {
	QPresentationModeNormal, QPresentationModePopover, QPresentationModeNavigationInPopover, QPresentationModeModalForm, QPresentationModeModalFullScreen, QPresentationModeModalPage,
}
