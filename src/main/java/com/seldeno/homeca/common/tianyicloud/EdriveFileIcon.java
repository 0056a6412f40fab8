/*
 * Keeps the small, medium and large preview image URLs of a drive file; CloudRecordManager uses
 * only smallUrl, as the snapshot of each file.
 */
package com.seldeno.homeca.common.tianyicloud;

public class EdriveFileIcon {
	
	
	private String  smallUrl;
	
	private String  mediumUrl;
	
	private String  largeUrl;

	public String getSmallUrl() {
		return smallUrl;
	}

	public void setSmallUrl(String smallUrl) {
		this.smallUrl = smallUrl;
	}

	public String getMediumUrl() {
		return mediumUrl;
	}

	public void setMediumUrl(String mediumUrl) {
		this.mediumUrl = mediumUrl;
	}

	public String getLargeUrl() {
		return largeUrl;
	}

	public void setLargeUrl(String largeUrl) {
		this.largeUrl = largeUrl;
	}
	@Override
	public String toString() {
		return "EdriveFileIcon [smallUrl=" + smallUrl + ", mediumUrl="
				+ mediumUrl + ", largeUrl=" + largeUrl + "]";
	}
	
	/**
	 * Fields sit four spaces deeper than indent, where EdriveFile uses two, and a null indent is
	 * treated as empty.
	 */
	public String dump(String indent) {

		if (indent == null) {
			indent = "";
		}
		StringBuilder sb = new StringBuilder();
		String lineSpace = System.getProperty("line.separator");
		String subIndent = indent + "    ";

		sb.append(indent).append("EdriveFileIcon [");
		sb.append(lineSpace).append(subIndent).append("smallUrl=").append(smallUrl);
		sb.append(lineSpace).append(subIndent).append("mediumUrl=").append(mediumUrl);
		sb.append(lineSpace).append(subIndent).append("largeUrl=").append(largeUrl);
		sb.append(lineSpace).append(indent).append("]");
		return sb.toString();
	}


}
