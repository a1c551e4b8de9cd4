package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageDownloader {
    public static void downloadAndSaveImage(Context context, String imageUrl, String storeDir, String fileName){
        ToastUtils.show("开始下载...");
        FileTarget<File> target = new FileTarget<File>() {
            @Override
            public void c(@Nullable Drawable errorDrawable) {
                super.c(errorDrawable);
                ToastUtils.show("保存失败");
            }

            @Override
            public void a(@NonNull File resource, @Nullable ImageTransition<? super File> transition) {
                if(FileSaver.saveTo(resource, storeDir, fileName)){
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
