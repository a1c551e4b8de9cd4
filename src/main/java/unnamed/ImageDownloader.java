/*
 * Downloads an image through Glide as a file and copies it to storeDir plus fileName, telling the
 * user by toast when it starts, succeeds or fails.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageDownloader {
    public static void downloadAndSaveImage(Context context, String imageUrl, String storeDir, String fileName){
        ToastUtils.show("开始下载...");
        // Glide calls onResourceReady with its downloaded file, or onLoadFailed when loading
        // fails; a failed copy shows the same failure toast.
        SimpleTarget<File> target = new SimpleTarget<File>() {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                ToastUtils.show("保存失败");
            }

            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                if(FileSaver.saveTo(resource, storeDir, fileName)){
                    // The target path is storeDir and fileName joined with no separator, so
                    // storeDir must end with one, e.g. "/sdcard/Pictures/" plus "a.jpg".
                    ToastUtils.show("成功保存到 ".concat(storeDir).concat(fileName));
                    new FileScanner(context, storeDir.concat(fileName), new FileScanner.ScanCallback() {
                        @Override
                        public void onScanCompleted() {

                        }
                    });
                }else{
                    ToastUtils.show("保存失败");
                }
            }
        };
        Glide.with(context).asFile().load(imageUrl).into(target);
    }
}
