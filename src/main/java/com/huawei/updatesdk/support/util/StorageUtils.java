/*
 * Finds a writable directory for the SDK and reports its free and total space in a StorageInfo.
 * getStorageInfo picks the app's internal files directory, or a per-package directory on the first
 * non-removable, non-USB volume. It then creates that directory and gives its path a trailing
 * separator. Volumes are listed and queried through reflection on StorageManager and
 * StorageVolume, and sizes come from StatFs. getLogDir separately resolves a "/Log/" directory
 * whose location depends on the debug flag.
 */
package com.huawei.updatesdk.support.util;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.text.TextUtils;

import com.huawei.updatesdk.sdk.foundation.log.core.config.DebugConfig;
import com.huawei.updatesdk.sdk.foundation.utils.device.DeviceUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StorageUtils {

    public static String[] storagePaths;

    public static StorageInfo getStorageInfo() {
        Context context = com.huawei.updatesdk.sdk.service.app.ApplicationWrapper.getInstance().getContext();

        // Internal storage is used on API 24 and above or when the system flag is 0; otherwise the
        // volume-based directory is used.
        StorageInfo storageInfo = Build.VERSION.SDK_INT >= 24 || (DeviceUtils.getSystemFlag() == 0) ? getSystemStorage(context) : getInnerStorage(context);

        // Only getSystemStorage can leave the path unset, when getFilesDir returns null, and that
        // case yields null here.
        if (TextUtils.isEmpty(storageInfo.getPath())) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // The trailing separator lets callers append file names directly, for example
        // "/data/user/0/pkg/files" becomes "/data/user/0/pkg/files/".
        sb.append(storageInfo.getPath()).append(File.separator);
        String storagePath = sb.toString();

        storageInfo.setPath(storagePath);

        File storageDir = new File(storagePath);
        if (!storageDir.exists() && !storageDir.mkdirs()) {
            return null;

        }
        // setExecutable(true, false) grants execute permission to all users, not only the owner;
        // this is done only below API 24.
        if (Build.VERSION.SDK_INT < 24) {
            storageDir.setExecutable(true, false);
        }
        return storageInfo;
    }

    public static long getAvailableSize(String path) {
        StatFs statFs;
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat, which is reported
            // as 0 bytes free.
            statFs = new StatFs(path);
        } catch (IllegalArgumentException e) {
            return 0L;
        }
        // Free bytes are block size times available blocks, for example 4096 × 1000 = 4096000.
        return statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong();
    }

    public static StorageInfo getSystemStorage(Context context) {
        File filesDir = context.getFilesDir();
        StorageInfo storageInfo = new StorageInfo();

        if (filesDir != null) {
            String absolutePath = filesDir.getAbsolutePath();
            storageInfo.setFreeSpace(getAvailableSize(absolutePath));
            storageInfo.setTotalSpace(getTotalSize(absolutePath));
            storageInfo.setPath(absolutePath);
        }
        storageInfo.setStorageType(StorageInfo.StorageType.SYSTEM_STORAGE);
        return storageInfo;
    }

    public static StorageInfo getInnerStorage(Context context) {
        // The directory sits at the volume root as <volume>/<package>/files, unlike getDataPaths,
        // which nests under Android/data.
        File dir = new File(getSdcardPath(context) + File.separator + context.getPackageName() + File.separator + "files");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        StorageInfo storageInfo = new StorageInfo();

        String absolutePath = dir.getAbsolutePath();
        storageInfo.setFreeSpace(getAvailableSize(absolutePath));
        storageInfo.setTotalSpace(getTotalSize(absolutePath));
        storageInfo.setPath(absolutePath);
        storageInfo.setStorageType(StorageInfo.StorageType.INNER_SDCARD);

        return storageInfo;
    }

    public static String[] getStoragePaths() {
        // The paths are computed once and cached. A clone is returned so callers cannot modify the
        // cached array.
        if (storagePaths == null) {
            storagePaths = getDataPaths(com.huawei.updatesdk.sdk.service.app.ApplicationWrapper.getInstance().getContext());
        }
        return (String[]) storagePaths.clone();
    }


    public static String[] getDataPaths(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append(getSdcardPath(context))
                .append(File.separator).append("Android").append(File.separator)
                .append("data").append(File.separator).
                append(context.getPackageName());

        // Always a one-element array: <volume>/Android/data/<package>/files.
        return new String[]{sb.toString() + File.separator + "files"};
    }

    // Returns the path of the first storage volume that is neither removable nor a USB device.
    public static String getSdcardPath(Context context) {
        String sdcardPath = null;
        // Starting with an empty array means that, if reflection fails, the loop is skipped and
        // null is returned.
        StorageVolume[] storageVolumes = new StorageVolume[0];
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);

        try {
            // getVolumeList is not part of the public StorageManager API, so it is called
            // reflectively and its failures are ignored.
            Method getVolumeListMethod = StorageManager.class.getMethod("getVolumeList");
            getVolumeListMethod.setAccessible(true);
            storageVolumes = (StorageVolume[]) getVolumeListMethod.invoke(sm);
        } catch (NoSuchMethodException e) {
        } catch (IllegalAccessException e2) {
        } catch (InvocationTargetException e3) {
        }

        if (storageVolumes != null && storageVolumes.length > 0) {
            Method isRemovableMethod = getIsRemovableMethod();
            Method getPathMethod = getPathMethod();
            for (StorageVolume storageVolume : storageVolumes) {
                // If isRemovable cannot be found or invoked, the volume counts as non-removable.
                boolean removable = false;
                if (isRemovableMethod != null) {
                    try {
                        removable = (Boolean) isRemovableMethod.invoke(storageVolume, new Object[0]);
                    } catch (IllegalAccessException e) {
                    } catch (InvocationTargetException e2) {
                    }
                }

                // A volume whose path cannot be read keeps "", which still qualifies below when
                // the volume is not removable.
                String path = "";
                try {
                    path = (String) getPathMethod.invoke(storageVolume, new Object[0]);
                } catch (IllegalAccessException e) {
                } catch (InvocationTargetException e2) {
                }

                // The first match in list order wins: with [/storage/emulated/0 (fixed),
                // /storage/ABCD (removable)], the first path is returned.
                if (!removable && !path.contains("usb")) {
                    sdcardPath = path;
                    break;
                }


            }
        }

        return sdcardPath;
    }

    public static Method getIsRemovableMethod() {
        Method method = null;
        try {
            // Returns null if the method is absent, and getSdcardPath then treats every volume as
            // non-removable.
            method = StorageVolume.class.getMethod("isRemovable", new Class[0]);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
        }
        return method;
    }

    public static Method getPathMethod() {
        Method method = null;
        try {
            method = StorageVolume.class.getMethod("getPath", new Class[0]);
            method.setAccessible(true);
        } catch (NoSuchMethodException e) {
        }
        return method;
    }

    public static long getTotalSize(String path) {
        StatFs statFs;
        try {
            statFs = new StatFs(path);
        } catch (IllegalArgumentException e) {
            return 0L;
        }

        // Total bytes are block size times total block count; an unreadable path gives 0.
        return statFs.getBlockSizeLong() * statFs.getBlockCountLong();
    }

    public static String getLogDir(Context context) {
        String logPath;

        // Debug builds log under the SDK's storage path; release builds log under the app's
        // private files directory.
        if (DebugConfig.debugEnabled) {
            StringBuilder builder = new StringBuilder();
            builder.append(com.huawei.updatesdk.sdk.foundation.utils.FileUtils.getStoragePath(context)).append("/Log/");
            logPath = builder.toString();
        } else {
            File filesDir = context.getFilesDir();
            if (filesDir == null) {
                return null;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(filesDir.getAbsolutePath()).append("/Log/");
            logPath = builder.toString();
        }

        File file = new File(logPath);
        // Returns null if the directory cannot be created. Otherwise the returned path always ends
        // with "/".
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }

        return logPath;
    }


}
