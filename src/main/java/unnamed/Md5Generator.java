package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Generator implements FileNamer {

	@Override
	public String generate(String url) {
		byte[] digesta = null;
		byte[] bytes = url.getBytes();
		try {
			// Obtain a message digest object.
			MessageDigest d = MessageDigest.getInstance("MD5");
			// Calculate the digest for the given bytes.
			d.update(bytes);
			digesta = d.digest();
		} catch (NoSuchAlgorithmException e) {
			Logs.e(e);
		}

		// The digest is read as a signed number and its absolute value is written in base 36 to
		// give a short file name.
		BigInteger bi = new BigInteger(digesta);
		String fileName = bi.abs().toString(36);
		return fileName;
	}
}
