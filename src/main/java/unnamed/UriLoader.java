/*
 * Serves as a ModelLoader for Uri models with the file, android.resource or content scheme,
 * leaving the actual fetch to a DataFetcherFactory. Each nested factory builds fetchers for one
 * data type (InputStream, ParcelFileDescriptor or AssetFileDescriptor) from its ContentResolver.
 * Each also creates a UriLoader that wraps itself, so one object acts as both the loader factory
 * and the fetcher factory.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriLoader<Data> implements ModelLoader<Uri, Data>
		   {
	public final DataFetcherFactory<Data> factory;
	public static final Set<String> schemes = Collections.unmodifiableSet(new HashSet(Arrays.asList(new String[] { "file", "android.resource", "content" })));

	public UriLoader(DataFetcherFactory<Data> factory)
	{
		this.factory = factory;
	}

	@Override
	public ModelLoader.LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height, @NonNull Options options)
	{
		// The Uri itself, wrapped in ObjectKey, is the cache key. Width, height and options do not
		// affect the result.
		return new ModelLoader.LoadData(new ObjectKey(model), this.factory.build(model));
	}

	@Override
	public boolean handles(@NonNull Uri model)
	{
		// A Uri without a scheme gives a null scheme, which the set never contains, so such a Uri
		// is not handled.
		return schemes.contains(model.getScheme());
	}

	public static class StreamFactory
			   implements ModelLoaderFactory<Uri, InputStream>, DataFetcherFactory<InputStream>
	{
		public final ContentResolver resolver;

		public StreamFactory(ContentResolver resolver)
		{
			this.resolver = resolver;
		}

		@Override
		public DataFetcher<InputStream> build(Uri uri)
		{
			return new StreamUriFetcher(this.resolver, uri);
		}

		@Override
		@NonNull
		public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory)
		{
			// Returns a new loader on each call, and all of them share this factory and its
			// resolver.
			return new UriLoader(this);
		}

		/**
		 * Nothing is released here, since the factory holds only the resolver.
		 */
		@Override
		public void teardown()
		{
		}
	}

	public static class ParcelFileDescriptorFactory
			implements ModelLoaderFactory<Uri, ParcelFileDescriptor>, DataFetcherFactory<ParcelFileDescriptor>
	{
		public final ContentResolver resolver;

		public ParcelFileDescriptorFactory(ContentResolver resolver)
		{
			this.resolver = resolver;
		}

		@Override
		public DataFetcher<ParcelFileDescriptor> build(Uri uri)
		{
			return new ParcelFileDescriptorUriFetcher(this.resolver, uri);
		}

		@Override
		@NonNull
		public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory)
		{
			return new UriLoader(this);
		}

		@Override
		public void teardown()
		{
		}
	}

	public static final class AssetFileDescriptorFactory
			   implements ModelLoaderFactory<Uri, AssetFileDescriptor>, UriLoader.DataFetcherFactory<AssetFileDescriptor>
	{
		public final ContentResolver resolver;

		public AssetFileDescriptorFactory(ContentResolver resolver)
		{
			this.resolver = resolver;
		}

		@Override
		public DataFetcher<AssetFileDescriptor> build(Uri uri)
		{
			return new AssetFileDescriptorUriFetcher(this.resolver, uri);
		}

		@Override
		public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory)
		{
			return new UriLoader(this);
		}

		@Override
		public void teardown()
		{
		}
	}

	/**
	 * Turns a Uri into a fetcher for one data type. Each of the three nested factories implements
	 * it.
	 */
	public static abstract interface DataFetcherFactory<Data>
	{
		public abstract DataFetcher<Data> build(Uri uri);
	}
}
