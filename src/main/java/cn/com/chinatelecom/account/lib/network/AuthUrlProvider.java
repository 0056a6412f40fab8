package cn.com.chinatelecom.account.lib.network;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.com.chinatelecom.account.lib.api.AccountApi;
import cn.com.chinatelecom.account.lib.model.UpdateResourceResModel;
import cn.com.chinatelecom.account.lib.utils.DefaultShared;
import unnamed.HttpUtil;

/**
 * Where the login page comes from: a page bundle that the sign-in service offers (updateResource),
 * unpacked under the app's files; without one, AuthActivity shows the page in its assets.
 */
public class AuthUrlProvider {
    /**
     * Written by loadCachedConfig; null means no unpacked bundle page exists.
     */
    public static String authUrl;

    /** Checks for a newer page bundle in the background (VersionUpdateTask). */
    public void init(Context context, String appId, String appSecret) {
        // The application context, because the background task can outlive the caller.
        BaseExecutor.execute(new VersionUpdateTask(this, context.getApplicationContext(), appId, appSecret));
    }

    public static String getAuthUrl() {
        return authUrl;
    }

    /** The page of the bundle unpacked before, if it is still there. */
    public static void loadCachedConfig(Context context) {
        String unZipPath = DefaultShared.getString(context, "unZipPath", "");
        File page = new File(unZipPath, "auto_login.html");
        // Both a stored path and the page file must exist; a deleted bundle falls back to null.
        authUrl = !TextUtils.isEmpty(unZipPath) && page.exists() ? "file://" + page.getPath() : null;
    }

    /** Asks for the bundle of a newer version and unpacks it. */
    public static void requestConfig(AuthUrlProvider provider, Context context, String appId, String appSecret,
                                     String versionCode, String functionVersionCode) {
        UpdateResourceResModel res = AccountApi.updateResource(context, appId, appSecret, versionCode, functionVersionCode);
        // No update when the call failed, offers no URL, or offers the version already installed.
        if (res.result != 0 || TextUtils.isEmpty(res.resourceUrl) || versionCode.equals(res.versionCode)) {
            return;
        }
        // Each version unpacks into its own directory, e.g. ctares_12 for version 12.
        File dir = new File(context.getFilesDir(), "ctares_" + res.versionCode);
        try {
            InputStream in = HttpUtil.backendUrl(res.resourceUrl).openStream();
            ZipInputStream zip = new ZipInputStream(in);
            byte[] buf = new byte[4096];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(dir, entry.getName());
                // Entries whose path resolves outside dir are skipped, as are directory entries;
                // parent directories are made per file instead.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath()) || entry.isDirectory()) {
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                for (int n; (n = zip.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                out.close();
            }
            zip.close();
            // The path and version are stored only after every entry is unpacked, so a failure
            // midway leaves the previous bundle in use.
            DefaultShared.putString(context, "unZipPath", dir.getPath());
            DefaultShared.putString(context, "versionCode", res.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyConfig(AuthUrlProvider provider, Context context) {
        loadCachedConfig(context);
    }
}
