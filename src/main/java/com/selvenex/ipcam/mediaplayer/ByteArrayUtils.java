package com.selvenex.ipcam.mediaplayer;

public class ByteArrayUtils {
	/**
	 * The first index at or after from where key stands in data, or -1.
	 */
	public static int indexOf(byte[] data, byte[] key, int from) {
		// A key longer than the remaining data runs no iteration and gives -1. An empty key
		// matches at from.
		for (int i = from; i <= data.length - key.length; i++) {
			int j = 0;
			while (j < key.length && data[i + j] == key[j])
				j++;
			if (j == key.length)
				return i;
		}
		return -1;
	}
}
