/*
 * Starts the album, camera and crop screens for a result; the caller's onActivityResult tells them
 * apart by the request codes and passes the picked or captured picture to startCrop. The camera
 * picture's location lives only in the static cameraUri, so openCamera must run before the camera
 * result is read, and a later openCamera call replaces it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Takes the head picture: from the album (result 5002) or the camera (5001, into cameraUri),
 * then cropped square by the system's crop (result 69, the output as PathUtils reads it).
 */
public class PhotoUtils {
    public static final int REQUEST_CAMERA = 5001;
    public static final int REQUEST_ALBUM = 5002;
    public static final int REQUEST_CROP = 69;
    public static Uri cameraUri;

    public static void openAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public static void openCamera(Activity activity) {
        // The file name is fixed, so each capture overwrites the previous one in the external
        // cache.
        cameraUri = Uri.fromFile(new File(activity.getExternalCacheDir(), "head_camera.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public static void startCrop(Uri source, Activity activity) {
        // The time in the name gives each crop its own file, so a new crop does not overwrite an
        // earlier one.
        Uri output = Uri.fromFile(new File(activity.getExternalCacheDir(), "head_crop_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }
}
