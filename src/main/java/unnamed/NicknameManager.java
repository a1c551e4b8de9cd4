package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dream.wedding.base.BaseFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The profile's nickname and head picture before they are sent: a nickname is checked (at most
 * MAX_LENGTH characters), a picture is scaled down to at most MAX_SIDE pixels a side.
 */
public class NicknameManager {
    public static final int MAX_LENGTH = 16;
    private static final int MAX_SIDE = 640;
    private static final NicknameManager instance = new NicknameManager();

    public interface NicknameCallback {
        void onSuccess(String nickname);

        void onFailure();
    }

    public interface ImageCallback {
        void onProcessed(String imagePath);
    }

    public static NicknameManager getInstance() {
        return instance;
    }

    /**
     * A nickname longer than MAX_LENGTH fails; any other goes on to be saved.
     */
    public void updateNickname(String nickname, BaseFragmentActivity activity, NicknameCallback callback) {
        if (nickname.length() > MAX_LENGTH) {
            callback.onFailure();
        } else {
            callback.onSuccess(nickname);
        }
    }

    /**
     * Writes a scaled-down copy of the picture and hands on its path (the original's when it
     * can't be read).
     */
    public void process(String path, Activity activity, ImageCallback callback) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            callback.onProcessed(path);
            return;
        }
        File out = new File(activity.getCacheDir(), "head_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            callback.onProcessed(out.getPath());
        } catch (java.io.IOException e) {
            callback.onProcessed(path);
        }
    }
}
