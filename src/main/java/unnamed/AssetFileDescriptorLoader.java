/*
 * Opens an APK asset as a ParcelFileDescriptor and closes it again; the two a overrides supply the
 * open and release steps to AssetPathFetcher, which receives the manager and path from the
 * constructor.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import android.support.annotation.NonNull;

import java.io.IOException;

/**
 * Opens a ParcelFileDescriptor for an asset in the APK.
 */
public class AssetFileDescriptorLoader extends AssetPathFetcher<ParcelFileDescriptor> {

  public AssetFileDescriptorLoader(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  @NonNull
  public Class<ParcelFileDescriptor> getDataClass() {
    return ParcelFileDescriptor.class;
  }

  @Override
  public ParcelFileDescriptor a(AssetManager assetManager, String assetPath)
      throws IOException {
    // AssetManager.openFd only succeeds for assets stored uncompressed in the APK; compressed ones
    // make it throw instead.
    return assetManager.openFd(assetPath).getParcelFileDescriptor();
  }

  @Override
  public void a(ParcelFileDescriptor data) throws IOException {
    data.close();
  }
}
