/*
 * Holds the app's storage paths as static fields, filled by init, plus small file helpers. init
 * must run before any path is read, since every path is built from dirPath and the fields stay
 * null until then. The photo, snapshot and video paths are one folder. getPhotoFilesSortDate
 * groups one camera's files in a folder by day.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's storage folders, set by init under the app's external (else internal) files folder.
 */
public class AppConfig {
	public static String dirPath;
	public static String dataDir;
	public static String downloadDir;
	public static String logDir;
	public static String photoPath;
	public static String snapshotDir;
	public static String sdCardImagePath;
	public static String sdCardShareImagePath;
	public static String sdCardVideoPath;

	public static void init(Context context) {
		File root = context.getExternalFilesDir(null);
		dirPath = (root != null ? root : context.getFilesDir()).getAbsolutePath();
		// data, download and log end with a slash so file names can be appended directly; the
		// other paths have no trailing slash.
		dataDir = mkdir("data") + "/";
		downloadDir = mkdir("download") + "/";
		logDir = mkdir("log") + "/";
		photoPath = mkdir("photo");
		// The live view's snapshots and recordings go to the gallery's folder
		snapshotDir = photoPath;
		sdCardImagePath = mkdir("image");
		sdCardShareImagePath = mkdir("share");
		sdCardVideoPath = photoPath;
	}

	private static String mkdir(String name) {
		File dir = new File(dirPath, name);
		// A folder that already exists is left as it is.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	public static File creatFile(String path) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	public static BufferedWriter getWriter(String path) throws IOException {
		// Opens in append mode, so writes go to the end of an existing file.
		return new BufferedWriter(new FileWriter(path, true));
	}

	/**
	 * The camera's files in dir (named "camerain_..."; ":" written "."), newest first, grouped by
	 * the day they were written (yyyy-MM-dd).
	 */
	public static Map<String, List<String>> getPhotoFilesSortDate(String dir, String camerain) {
		Map<String, List<String>> groups = new HashMap<String, List<String>>();
		File[] files = new File(dir).listFiles();
		if (files == null)
			return groups;
		// Newest first by last-modified time; each day's list keeps this order because files are
		// added in sorted order.
		Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		for (File file : files) {
			// Example: camerain "a:b" matches files whose names start with "a.b_".
			if (!file.getName().startsWith(camerain.replace(":", ".") + "_"))
				continue;
			String key = day.format(new Date(file.lastModified()));
			if (!groups.containsKey(key))
				groups.put(key, new ArrayList<String>());
			groups.get(key).add(file.getAbsolutePath());
		}
		return groups;
	}

	/**
	 * Deletes the cached agent logos in dataDir.
	 */
	public static void delLogo() {
		// Before init, dataDir is null and nothing is deleted; only the folder's direct entries
		// are removed.
		File[] files = dataDir == null ? null : new File(dataDir).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
