package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Tells the media store of a saved file, so that it shows in the gallery at once. Creating one
 * starts the scan; the callback hears when it is done.
 */
public class FileScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    public interface ScanCallback {
        void onScanCompleted();
    }

    private final MediaScannerConnection connection;
    private final String path;
    private final ScanCallback callback;

    public FileScanner(Context context, String path, ScanCallback callback) {
        this.path = path;
        this.callback = callback;
        this.connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, null);
    }

    @Override
    public void onScanCompleted(String scannedPath, Uri uri) {
        connection.disconnect();
        if (callback != null) {
            callback.onScanCompleted();
        }
    }
}
