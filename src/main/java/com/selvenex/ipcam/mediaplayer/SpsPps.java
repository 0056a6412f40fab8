/*
 * Finds the H.264 SPS and PPS among a frame's NAL units, keeps copies of them, and decodes the SPS
 * into a picture size with the Bits reader. checkFrame splits the frame with nals and picks units
 * by their header type. AVPlayer calls it until both sets are held. VpsSpsPps reuses nals and
 * Bits.
 */
package com.selvenex.ipcam.mediaplayer;

import java.util.Arrays;

/**
 * The H.264 parameter sets found in the stream (each with its start code), and the picture size
 * read from the SPS.
 */
public class SpsPps {
	public byte[] msps;
	public byte[] mpps;
	public SpsData mspsData;
	public byte[] mppsData;

	public static class SpsData {
		public int width;
		public int height;
	}

	public void checkFrame(byte[] data) {
		for (int[] nal : nals(data)) {
			// The low five bits of the byte after the start code are the NAL type: 7 is SPS, 8 is
			// PPS.
			int type = data[nal[0] + 4] & 0x1f;
			if (type == 7) {
				msps = Arrays.copyOfRange(data, nal[0], nal[1]);
				// Offset 5 skips the four-byte start code and the one-byte NAL header.
				mspsData = parseSps(new Bits(msps, 5));
			} else if (type == 8) {
				mpps = Arrays.copyOfRange(data, nal[0], nal[1]);
				// mppsData drops the start code, while msps and mpps keep it.
				mppsData = Arrays.copyOfRange(data, nal[0] + 4, nal[1]);
			}
		}
	}

	/** Start and end of each NAL unit that begins with a 4-byte start code. */
	static java.util.List<int[]> nals(byte[] data) {
		byte[] key = { 0, 0, 0, 1 };
		java.util.List<int[]> list = new java.util.ArrayList<int[]>();
		int start = ByteArrayUtils.indexOf(data, key, 0);
		// start + 4 < length guarantees that the header byte read at start + 4 exists.
		while (start >= 0 && start + 4 < data.length) {
			int next = ByteArrayUtils.indexOf(data, key, start + 4);
			// A unit ends where the next start code begins; the last one ends at the array end.
			list.add(new int[] { start, next < 0 ? data.length : next });
			start = next;
		}
		return list;
	}

	static SpsData parseSps(Bits b) {
		int profile = b.u(8);
		b.u(16); // constraint flags, level
		b.ue(); // seq_parameter_set_id
		int chromaFormat = 1;
		// These profiles carry chroma format, bit depths and scaling matrices before the
		// frame-number field.
		if (profile == 100 || profile == 110 || profile == 122 || profile == 244 || profile == 44 || profile == 83
				|| profile == 86 || profile == 118 || profile == 128) {
			chromaFormat = b.ue();
			if (chromaFormat == 3)
				b.u(1);
			b.ue();
			b.ue();
			b.u(1);
			if (b.u(1) == 1)
				for (int i = 0; i < (chromaFormat != 3 ? 8 : 12); i++)
					if (b.u(1) == 1)
						skipScalingList(b, i < 6 ? 16 : 64);
		}
		b.ue(); // log2_max_frame_num_minus4
		int pocType = b.ue();
		if (pocType == 0) {
			b.ue();
		} else if (pocType == 1) {
			b.u(1);
			b.se();
			b.se();
			for (int i = b.ue(); i > 0; i--)
				b.se();
		}
		b.ue(); // max_num_ref_frames
		b.u(1);
		// Both sizes are coded minus one; for example, 119 and 67 give 1920 by 1088 when
		// frameMbsOnly is 1.
		int widthMbs = b.ue() + 1, heightUnits = b.ue() + 1;
		int frameMbsOnly = b.u(1);
		if (frameMbsOnly == 0)
			b.u(1);
		b.u(1);
		SpsData sps = new SpsData();
		sps.width = widthMbs * 16;
		// With frameMbsOnly 0 the height counts field pairs, so it doubles.
		sps.height = heightUnits * 16 * (2 - frameMbsOnly);
		if (b.u(1) == 1) {
			int cropX = chromaFormat == 0 ? 1 : 2, cropY = (chromaFormat == 1 ? 2 : 1) * (2 - frameMbsOnly);
			// Crop offsets are in chroma units; for 4:2:0 progressive, a bottom offset of 4
			// removes 8 lines, so 1088 becomes 1080.
			sps.width -= (b.ue() + b.ue()) * cropX;
			sps.height -= (b.ue() + b.ue()) * cropY;
		}
		return sps;
	}

	static void skipScalingList(Bits b, int size) {
		for (int j = 0, last = 8, next = 8; j < size; j++) {
			// Deltas are read only while next is nonzero; once it hits 0, the remaining entries
			// repeat last without reading bits.
			if (next != 0)
				next = (last + b.se() + 256) % 256;
			last = next == 0 ? last : next;
		}
	}

	/** Reads the bits of a NAL unit's payload, skipping emulation-prevention bytes. */
	static class Bits {
		final byte[] data;
		int pos;

		Bits(byte[] nal, int from) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			for (int i = from; i < nal.length; i++)
				if (!(i >= from + 2 && nal[i] == 3 && nal[i - 1] == 0 && nal[i - 2] == 0))
					out.write(nal[i]);
			data = out.toByteArray();
		}

		int u(int n) {
			int v = 0;
			for (int i = 0; i < n; i++, pos++)
				v = (v << 1) | (pos / 8 < data.length ? (data[pos / 8] >> (7 - pos % 8)) & 1 : 0);
			return v;
		}

		int ue() {
			int zeros = 0;
			while (u(1) == 0 && zeros < 32)
				zeros++;
			// Exp-Golomb: bits 00111 give two zeros, then 11 = 3, so the result is (4 - 1) + 3 =
			// 6.
			return (1 << zeros) - 1 + u(zeros);
		}

		int se() {
			int v = ue();
			// Odd codes map to positive values and even codes to zero or negative: 5 gives 3, 6
			// gives -3.
			return (v & 1) == 1 ? (v + 1) / 2 : -(v / 2);
		}
	}
}
