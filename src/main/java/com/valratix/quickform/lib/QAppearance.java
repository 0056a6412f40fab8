/*
 * Holds a set of int style settings: gravity, backgrounds, text appearances, separator, seek bar
 * and progress values, accessory values, and badge and background values. Each field is a public
 * int with a matching getter and setter, so a value can be read or written either way. Since every
 * field is a primitive int, the copy made by Object.clone is fully independent of its source, and
 * the whole state is serializable.
 */
package com.valratix.quickform.lib;

import java.io.Serializable;

public class QAppearance implements  Cloneable, Serializable {
	
	/**
	 * Like every field here, this reads 0 unless setDefaults or a setter assigns it.
	 */
	public  int valueTextGravity;
	
	/**
	 * Background values at the table, section and entry levels. Being ints, they can never be
	 * null.
	 */
	public  int tableBackground;
	public  int sectionBackground;
	public  int entryBackground;
	
	/**
	 * Text appearance values, one for each kind of text the form shows, from labels and section
	 * titles to entries and entry buttons.
	 */
	public  int labelTextAppearance;
	public  int sectionTitleTextAppearance;
	public  int sectionFooterTextAppearance;
	public  int hypeLinkTextAppearance;
	public  int valueTextAppearance;
	public  int segmentTextAppearance;
	public  int buttonTextAppearance;
	public  int entryTextAppearance;
	public  int entryButtonTextAppearance;
	
	/**
	 * Background values for segments, segment text, buttons and entry buttons, kept separate from
	 * the table, section and entry backgrounds above.
	 */
	public  int segmentBackground;
	public  int segmentTextBackground;
	public  int buttonBackground;
	public  int entryButtonBackground;

	/**
	 * separatorInset is an int like its neighbour, but it has its own getter and setter, which are
	 * declared without the extra space the others have.
	 */
	public  int separatorBackground;
	public  int separatorInset;
	
	/**
	 * Seek bar and progress values. As with the other fields, the setters accept any int without a
	 * check.
	 */
	public  int seekBarProgress;
	public  int seekBarThumb;
	public  int progressCircle;
	public  int progressBar;
	
	/**
	 * Accessory values: disclosure indicator, detail disclosure button and checkmark.
	 */
	public int accessoryDisclosureIndicator;
	public int accessoryDetailDisclosureButton;
	public int accessoryCheckmark;
	
	/**
	 * Badge values and an overall background. The getter and setter for background are declared
	 * last in the class, apart from the others.
	 */
	public  int badgeColor;
	public  int badgePosition;
	public  int background;
	
	/**
	 * setDefaults runs inside this constructor, so an override in a subclass runs before that
	 * subclass's own field initializers and constructor body, and must not depend on them.
	 */
	public QAppearance() {
		setDefaults();
	}
	
	/**
	 * Empty here, so a plain QAppearance keeps every field at 0.
	 */
	public void setDefaults() {
		
	}
	/**
	 * Public and still declared to throw CloneNotSupportedException, so callers must catch it even
	 * though the class implements Cloneable.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	/**
	 * Each getter returns its field directly. Because the fields are public, direct writes skip
	 * the setters.
	 */
	public  int getValueTextGravity() {
		return valueTextGravity;
	}
	public  int getTableBackground() {
		return tableBackground;
	}
	public  int getSectionBackground() {
		return sectionBackground;
	}
	public  int getEntryBackground() {
		return entryBackground;
	}
	public  int getLabelTextAppearance() {
		return labelTextAppearance;
	}
	public  int getSectionTitleTextAppearance() {
		return sectionTitleTextAppearance;
	}
	public  int getSectionFooterTextAppearance() {
		return sectionFooterTextAppearance;
	}
	public  int getHypeLinkTextAppearance() {
		return hypeLinkTextAppearance;
	}
	public  int getValueTextAppearance() {
		return valueTextAppearance;
	}
	public  int getSegmentTextAppearance() {
		return segmentTextAppearance;
	}
	public  int getButtonTextAppearance() {
		return buttonTextAppearance;
	}
	public  int getEntryTextAppearance() {
		return entryTextAppearance;
	}
	public  int getEntryButtonTextAppearance() {
		return entryButtonTextAppearance;
	}
	public  int getSegmentBackground() {
		return segmentBackground;
	}
	public  int getSegmentTextBackground() {
		return segmentTextBackground;
	}
	public  int getButtonBackground() {
		return buttonBackground;
	}
	public  int getEntryButtonBackground() {
		return entryButtonBackground;
	}
	public  int getSeparatorBackground() {
		return separatorBackground;
	}
	public int getSeparatorInset() {
		return separatorInset;
	}
	public  int getSeekBarProgress() {
		return seekBarProgress;
	}
	public  int getSeekBarThumb() {
		return seekBarThumb;
	}
	public  int getProgressCircle() {
		return progressCircle;
	}
	public  int getProgressBar() {
		return progressBar;
	}
	public int getAccessoryDisclosureIndicator() {
		return accessoryDisclosureIndicator;
	}
	public int getAccessoryDetailDisclosureButton() {
		return accessoryDetailDisclosureButton;
	}
	public int getAccessoryCheckmark() {
		return accessoryCheckmark;
	}
	public  int getBadgeColor() {
		return badgeColor;
	}
	public  int getBadgePosition() {
		return badgePosition;
	}
	/**
	 * Each setter assigns its argument as given, with no range or validity check.
	 */
	public void setValueTextGravity(int valueTextGravity) {
		this.valueTextGravity = valueTextGravity;
	}
	public void setTableBackground(int tableBackground) {
		this.tableBackground = tableBackground;
	}
	public void setSectionBackground(int sectionBackground) {
		this.sectionBackground = sectionBackground;
	}
	public void setEntryBackground(int entryBackground) {
		this.entryBackground = entryBackground;
	}
	public void setLabelTextAppearance(int labelTextAppearance) {
		this.labelTextAppearance = labelTextAppearance;
	}
	public void setSectionTitleTextAppearance(int sectionTitleTextAppearance) {
		this.sectionTitleTextAppearance = sectionTitleTextAppearance;
	}
	public void setSectionFooterTextAppearance(int sectionFooterTextAppearance) {
		this.sectionFooterTextAppearance = sectionFooterTextAppearance;
	}
	public void setHypeLinkTextAppearance(int hypeLinkTextAppearance) {
		this.hypeLinkTextAppearance = hypeLinkTextAppearance;
	}
	public void setValueTextAppearance(int valueTextAppearance) {
		this.valueTextAppearance = valueTextAppearance;
	}
	public void setSegmentTextAppearance(int segmentTextAppearance) {
		this.segmentTextAppearance = segmentTextAppearance;
	}
	public void setButtonTextAppearance(int buttonTextAppearance) {
		this.buttonTextAppearance = buttonTextAppearance;
	}
	public void setEntryTextAppearance(int entryTextAppearance) {
		this.entryTextAppearance = entryTextAppearance;
	}
	public void setEntryButtonTextAppearance(int entryButtonTextAppearance) {
		this.entryButtonTextAppearance = entryButtonTextAppearance;
	}
	public void setSegmentBackground(int segmentBackground) {
		this.segmentBackground = segmentBackground;
	}
	public void setSegmentTextBackground(int segmentTextBackground) {
		this.segmentTextBackground = segmentTextBackground;
	}
	public void setButtonBackground(int buttonBackground) {
		this.buttonBackground = buttonBackground;
	}
	public void setEntryButtonBackground(int entryButtonBackground) {
		this.entryButtonBackground = entryButtonBackground;
	}
	public void setSeparatorBackground(int separatorBackground) {
		this.separatorBackground = separatorBackground;
	}
	public void setSeparatorInset(int separatorInset) {
		this.separatorInset = separatorInset;
	}
	public void setSeekBarProgress(int seekBarProgress) {
		this.seekBarProgress = seekBarProgress;
	}
	public void setSeekBarThumb(int seekBarThumb) {
		this.seekBarThumb = seekBarThumb;
	}
	public void setProgressCircle(int progressCircle) {
		this.progressCircle = progressCircle;
	}
	public void setProgressBar(int progressBar) {
		this.progressBar = progressBar;
	}
	public void setAccessoryDisclosureIndicator(int accessoryDisclosureIndicator) {
		this.accessoryDisclosureIndicator = accessoryDisclosureIndicator;
	}
	public void setAccessoryDetailDisclosureButton(
			int accessoryDetailDisclosureButton) {
		this.accessoryDetailDisclosureButton = accessoryDetailDisclosureButton;
	}
	public void setAccessoryCheckmark(int accessoryCheckmark) {
		this.accessoryCheckmark = accessoryCheckmark;
	}
	public void setBadgeColor(int badgeColor) {
		this.badgeColor = badgeColor;
	}
	public void setBadgePosition(int badgePosition) {
		this.badgePosition = badgePosition;
	}
	/**
	 * Pairs with getBackground below, which completes the accessors for background.
	 */
	public void setBackground(int background) {
		this.background = background;
	}
	public int getBackground() {
		return background;
	}
	
	
}
