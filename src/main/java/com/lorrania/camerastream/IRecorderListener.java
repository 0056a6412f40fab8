/*
 * Callbacks around picture captures and recorded segments; begin hooks return a string, and
 * private-data hooks supply an object that is passed back to the end hooks.
 */
package com.lorrania.camerastream;

public interface IRecorderListener {
	public String onCaptureBegin(final String latlon);
	public void onCaptureEnd(final long id, final String path, final Object privData);
	public Object onCapturePrivateData(final String latlon);

	public String onSegmentBegin();
	public void onSegmentEnd(final long id, final String path, final Object privData, final boolean success);
	public Object onSegmentPrivateData(final String path);
}
