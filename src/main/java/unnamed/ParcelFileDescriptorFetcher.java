/*
 * Lets the file loader read a file as a ParcelFileDescriptor. open wraps the file, close releases
 * the descriptor, and getDataClass reports the type yielded.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorFetcher implements FileLoader.DataFetcher<ParcelFileDescriptor> {
    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public void close(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }

    @Override
    public ParcelFileDescriptor open(File file) throws FileNotFoundException {
        // MODE_READ_ONLY allows no writes through the descriptor; a file that cannot be opened
        // raises FileNotFoundException.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
