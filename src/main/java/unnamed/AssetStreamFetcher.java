/*
 * Opens an asset path as an InputStream through the AssetManager and closes that stream when done,
 * supplying the stream-specific hooks of AssetPathFetcher.
 */
package unnamed;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends AssetPathFetcher<InputStream>
		   {
	public AssetStreamFetcher(AssetManager assetManager, String assetPath)
	{
		super(assetManager, assetPath);
	}

	@Override
	@NonNull
	public Class<InputStream> getDataClass()
	{
		// Names the type of data produced, matching what fetchData returns.
		return InputStream.class;
	}

	@Override
	public InputStream fetchData(AssetManager manager, String path)
			throws IOException
	{
		return manager.open(path);
	}

	@Override
	public void closeData(InputStream data)
			throws IOException
	{
		data.close();
	}
}
