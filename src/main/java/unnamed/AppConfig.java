package unnamed;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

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
		dataDir = mkdir("data") + "/";
		downloadDir = mkdir("download") + "/";
		logDir = mkdir("log") + "/";
		photoPath = mkdir("photo");
		snapshotDir = mkdir("snapshot");
		sdCardImagePath = mkdir("image");
		sdCardShareImagePath = mkdir("share");
		sdCardVideoPath = mkdir("video");
	}

	private static String mkdir(String name) {
		File dir = new File(dirPath, name);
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
		return new BufferedWriter(new FileWriter(path, true));
	}

	/**
	 * Deletes the cached agent logos in dataDir.
	 */
	public static void delLogo() {
		File[] files = dataDir == null ? null : new File(dataDir).listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}
}
