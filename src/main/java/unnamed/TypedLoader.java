/*
 * A generic contract for starting a load from a String, URL, Uri, File, resource id, byte array,
 * Bitmap, Drawable or any Object. Each overload returns a T.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import java.io.File;
import java.net.URL;

public   interface TypedLoader<T>   {
	/**
	 * 加载指定url的图片
	 * @return 加载请求
	 */
    @CheckResult
    @NonNull
    T load(@Nullable String string) ;

    @Deprecated
    @CheckResult
    T load(@Nullable URL url);

    @CheckResult
    @NonNull
    T load(@Nullable Uri uri);

    /**
     * 加载指定的文件
     */
    @CheckResult
    @NonNull
    T load(@Nullable File file);

    /**
     * 加载指定资源id的图片
     * @param resourceId drawable或者raw文件的资源标识
     */
    @CheckResult
    @NonNull
    T load(@DrawableRes @RawRes @Nullable Integer resourceId) ;

    /**
     * 通过字节数组加载图片
     */
    @CheckResult
    @NonNull
    T load(@Nullable byte[] model);

    /**
     * 通过Bitmap对象加载图片
     */
    @CheckResult
    @NonNull
    T load(@Nullable Bitmap bitmap);

    /**
     * 通过Drawable对象加载图片
     */
    @CheckResult
    @NonNull
    T load(@Nullable Drawable drawable);

    /**
     * 通过数据源对象加载图片
     */
    @CheckResult
    @NonNull
    T load(@Nullable Object model);

}
