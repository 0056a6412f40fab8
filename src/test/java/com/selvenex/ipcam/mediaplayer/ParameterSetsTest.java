package com.selvenex.ipcam.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** The picture size that the player and the recorder read from a stream's parameter sets. */
public class ParameterSetsTest {
	/** Writes the bits of a NAL unit after its start code and header, with emulation prevention. */
	static class Writer {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		/**
		 * bits holds the unfinished byte, and count holds how many of its bits are set, from 0 to
		 * 7.
		 */
		long bits;
		int count;

		Writer(int... header) {
			for (int b : new int[] { 0, 0, 0, 1 })
				out.write(b);
			for (int b : header)
				out.write(b);
		}

		Writer u(int n, long v) {
			for (int i = n - 1; i >= 0; i--) {
				bits = bits << 1 | (v >> i & 1);
				if (++count == 8) {
					byte[] o = out.toByteArray();
					// Emulation prevention: after two zero bytes, a byte from 0 to 3 is preceded
					// by 0x03.
					if (o.length >= 2 && o[o.length - 1] == 0 && o[o.length - 2] == 0 && bits <= 3)
						out.write(3);
					out.write((int) bits);
					bits = count = 0;
				}
			}
			return this;
		}

		Writer ue(int v) {
			// Exp-Golomb coding. For v=4, v+1=5=101b and n=3, so the output is 00 followed by 101.
			int n = 32 - Integer.numberOfLeadingZeros(v + 1);
			return u(n - 1, 0).u(n, v + 1);
		}

		byte[] end() {
			// The stop bit, then zero bits up to a byte boundary.
			u(1, 1);
			while (count != 0)
				u(1, 0);
			return out.toByteArray();
		}
	}

	@Test
	public void highProfileH264WithCropping() {
		// 120×68 macroblocks give 1920×1088. A bottom crop of 4 in 4:2:0 frame-only video removes
		// 8 lines, giving 1080.
		byte[] sps = new Writer(0x67).u(8, 100).u(8, 0).u(8, 40).ue(0).ue(1).ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(2)
				.ue(1).u(1, 0).ue(119).ue(67).u(1, 1).u(1, 1).u(1, 1).ue(0).ue(0).ue(0).ue(4).u(1, 0).end();
		SpsPps sets = new SpsPps();
		sets.checkFrame(sps);
		assertEquals(1920, sets.mspsData.width);
		assertEquals(1080, sets.mspsData.height);
	}

	@Test
	public void h265NeedsAllThreeSets() {
		byte[] vps = new Writer(0x40, 0x01).u(8, 0x0c).end();
		// 96 bits of profile, tier and level, then SPS id 0, chroma format 1, and the width and
		// height directly in pixels.
		byte[] sps = new Writer(0x42, 0x01).u(4, 0).u(3, 0).u(1, 1).u(32, 0x01600000L).u(32, 0).u(32, 0x5d).ue(0).ue(1).ue(1280)
				.ue(720).end();
		byte[] pps = new Writer(0x44, 0x01).u(8, 0xc1).end();
		VpsSpsPps sets = new VpsSpsPps();
		// No combined data is available until the PPS has also arrived.
		sets.checkFrame(concat(vps, sps));
		assertEquals(null, sets.mVpsSpsPpsData);
		sets.checkFrame(pps);
		assertNotNull(sets.mVpsSpsPpsData);
		// The combined data is the three units back to back, with their start codes.
		assertEquals(vps.length + sps.length + pps.length, sets.mVpsSpsPpsData.length);
		assertEquals(1280, sets.mspsData.width);
		assertEquals(720, sets.mspsData.height);
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] c = new byte[a.length + b.length];
		System.arraycopy(a, 0, c, 0, a.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}
}
