/*
 * Turns a decoded Bitmap resource into a byte-array resource by compressing it, as JPEG at quality
 * 100 unless another format and quality are given.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.ByteArrayOutputStream;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]>
		   {
	public final Bitmap.CompressFormat compressFormat;
	public final int quality;

	public BitmapBytesTranscoder()
	{
		this(Bitmap.CompressFormat.JPEG, 100);
	}

	public BitmapBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality)
	{
		this.compressFormat = compressFormat;
		this.quality = quality;
	}

	@Override
	@Nullable
	public Resource<byte[]> transcode(@NonNull Resource<Bitmap> resource, @NonNull Options options)
	{
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		((Bitmap)resource.get()).compress(this.compressFormat, this.quality, os);
		// The source resource is recycled right after compressing, because only the byte copy is
		// returned.
		resource.recycle();
		return new ByteArrayResource(os.toByteArray());
	}
}
