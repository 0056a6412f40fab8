package com.selvenex.ipcam.mediaplayer;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * The H.265 parameter sets found in the stream: VPS, SPS and PPS together (each with its start
 * code) once all three are seen, and the picture size read from the SPS.
 */
public class VpsSpsPps {
	public byte[] mVpsSpsPpsData;
	public SpsPps.SpsData mspsData;
	public byte[] mvps, msps, mpps;

	public void checkFrame(byte[] data) {
		for (int[] nal : SpsPps.nals(data)) {
			int type = (data[nal[0] + 4] & 0x7E) >> 1;
			byte[] unit = Arrays.copyOfRange(data, nal[0], nal[1]);
			if (type == 32)
				mvps = unit;
			else if (type == 33) {
				msps = unit;
				// Offset 6 skips the 4-byte start code and the 2-byte NAL header.
				mspsData = parseSps(new SpsPps.Bits(unit, 6));
			} else if (type == 34)
				mpps = unit;
		}
		// Keeps the latest of each set, possibly from different frames, and joins them in VPS,
		// SPS, PPS order.
		if (mvps != null && msps != null && mpps != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(mvps, 0, mvps.length);
			out.write(msps, 0, msps.length);
			out.write(mpps, 0, mpps.length);
			mVpsSpsPpsData = out.toByteArray();
		}
	}

	static SpsPps.SpsData parseSps(SpsPps.Bits b) {
		b.u(4);
		// The sub-layer count minus one, as the loops below use it.
		int subLayers = b.u(3);
		b.u(1);
		// 96 bits = 2 + 1 + 5 + 32 + 4 + 43 + 1 + 8.
		b.u(96); // general profile, tier and level
		int[] present = new int[subLayers];
		for (int i = 0; i < subLayers; i++)
			present[i] = b.u(2);
		if (subLayers > 0)
			b.u(2 * (8 - subLayers));
		for (int i = 0; i < subLayers; i++)
			b.u(((present[i] >> 1) * 88) + (present[i] & 1) * 8);
		b.ue();
		// Chroma format 3 is followed by the separate_colour_plane flag.
		if (b.ue() == 3)
			b.u(1);
		SpsPps.SpsData sps = new SpsPps.SpsData();
		// Coded size in luma samples; no conformance-window crop is applied.
		sps.width = b.ue();
		sps.height = b.ue();
		return sps;
	}
}
