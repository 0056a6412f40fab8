package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Writes the answer body to a file, reporting (bytes read, total bytes) to the listener; a non-zero
 * answer from the listener stops the download. An error answer goes to the result's err.
 */
public class FileRequestAdapter implements HttpUtil.ProgressResultCallback {
	public final String path;
	public final HttpUtil.FileProgressListener listener;
	public final HttpUtil.HttpResult result;

	public FileRequestAdapter(String path, HttpUtil.FileProgressListener listener, HttpUtil.HttpResult result) {
		this.path = path;
		this.listener = listener;
		this.result = result;
	}

	@Override
	public int progress(int readCount, long readTotal, long totalCount) {
		// Progress is reported from dealResult instead, so this hook never asks to stop.
		return 0;
	}

	@Override
	public int dealResult(HttpURLConnection conn, InputStream in, InputStream err) {
		try {
			// An error answer creates no file.
			if (err != null) {
				result.setErr(ProgressRequestAdapter.read(err));
				return -1;
			}
			// This is -1 when the length is unknown, so listeners may see a total of -1.
			long total = conn.getContentLength();
			long read = 0;
			byte[] buf = new byte[4096];
			int n;
			OutputStream out = new FileOutputStream(path);
			try {
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					read += n;
					// Stopping early returns -1, and finally still closes the file, so a partial
					// file stays on disk.
					if (listener != null && listener.progress(read, total) != 0)
						return -1;
				}
			} finally {
				out.close();
			}
			return 0;
		} catch (IOException e) {
			e.printStackTrace();
			result.setErr(e.toString());
			return -1;
		}
	}
}
