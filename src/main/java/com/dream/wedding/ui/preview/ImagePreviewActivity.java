/*
 * Runs the full-screen picture pager over the list and settings that the ImageBrowser singleton
 * holds when the activity is created; an empty list finishes at once. The fields are copied from
 * ImageBrowser once in onCreate, and only currentIndex changes afterwards, when a page is
 * selected. The page-change listener, both click handlers and saveImage all read currentIndex, so
 * each acts on the page being shown. The origin button hands the current picture to
 * ImagePreviewAdapter to reload. The download button saves through ImageDownloader, but only once
 * the storage permission is held, possibly after the asynchronous permission result arrives.
 * onDestroy releases the adapter's pages and then clears ImageBrowser, so the activity can't be
 * recreated from that state.
 */
package com.dream.wedding.ui.preview;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.adapter.ImagePreviewAdapter;
import com.dream.wedding.ui.preview.view.HackyViewPager;

import java.util.List;

import unnamed.ImageBrowser;
import unnamed.ImageDownloader;
import unnamed.ToastUtil;

/**
 * The plain picture preview: a full-screen pager over the pictures held by ImageBrowser, opened
 * by ImageBrowser.start(). It shows the "3/5" indicator when asked and there is more than one
 * picture, offers saving the picture shown when downloads are on, and, unless the originals are
 * loaded anyway, "查看原图" for a picture whose original is not on disk yet. Closing clears the
 * ImageBrowser state.
 */
public class ImagePreviewActivity extends BaseFragmentActivity {
    /**
     * Request code sent with the permission request; onRequestPermissionsResult only saves when
     * the result carries this code.
     */
    private static final int REQ_PERM_EXTERNAL_STORAGE = 1;

    @BindView(R.id.viewPager)
    HackyViewPager viewPager;
    @BindView(R.id.tv_indicator)
    TextView indicatorTv;
    @BindView(R.id.fm_image)
    FrameLayout imageLayout;
    @BindView(R.id.tv_show_origin)
    TextView showOriginTv;
    @BindView(R.id.img_download)
    ImageView downloadImgIv;
    @BindView(R.id.rootView)
    View rootView;

    private List<Picture> pictures;
    private ImagePreviewAdapter imageAdapter;
    private ImageBrowser.DownloadMode mode;
    private String saveFolder;
    /**
     * Position in pictures of the page shown: set from ImageBrowser.getIndex() and then by
     * onPageSelected.
     */
    private int currentIndex;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected String getPageName() {
        return "imagepreview";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageBrowser browser = ImageBrowser.getInstance();
        pictures = browser.getPictures();
        // Returning here leaves imageAdapter null, which is why onDestroy checks it before
        // releasing.
        if (pictures == null || pictures.isEmpty()) {
            finish();
            return;
        }
        if (browser.isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        mode = browser.getPreviewMode();
        saveFolder = browser.getSaveFolder();
        currentIndex = browser.getIndex();
        // With a single picture the "1/1" indicator would say nothing, so it stays hidden even
        // when asked for.
        indicatorTv.setVisibility(browser.isIndicatorShown() && pictures.size() > 1 ? View.VISIBLE : View.GONE);
        downloadImgIv.setVisibility(browser.isDownloadEnabled() ? View.VISIBLE : View.GONE);
        imageAdapter = new ImagePreviewAdapter(this, pictures, mode);
        viewPager.setAdapter(imageAdapter);
        // The listener is added only after the first page is set, so it does not report that page;
        // the showPage() call after it covers the first page.
        viewPager.setCurrentItem(currentIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                showPage();
            }
        });
        showPage();
    }

    /**
     * The indicator and the origin button of the current page.
     */
    private void showPage() {
        // currentIndex is zero-based, so index 2 of five pictures reads "3/5".
        indicatorTv.setText(String.format("%1$s/%2$s", currentIndex + 1, pictures.size()));
        // The button is wanted unless every page already loads originals or the original of this
        // index is cached.
        boolean originWanted = mode != ImageBrowser.DownloadMode.AlwaysOrigin
                && !ImageBrowser.getInstance().isOriginCached(currentIndex);
        showOriginTv.setVisibility(originWanted ? View.VISIBLE : View.GONE);
        // The frame holds both the origin button and the download icon, so it is hidden only when
        // neither is shown.
        imageLayout.setVisibility(originWanted || downloadImgIv.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_show_origin, R.id.img_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_show_origin:
                // The adapter remembers the url and reloads the page if it exists; the button is
                // hidden at once without waiting for the load.
                imageAdapter.setOriginPicture(pictures.get(currentIndex));
                showOriginTv.setVisibility(View.GONE);
                break;
            case R.id.img_download:
                // Saving needs the storage permission; once refused, it is not asked again.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        ToastUtil.showToast("您拒绝了存储权限，下载失败！");
                    } else {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_PERM_EXTERNAL_STORAGE);
                    }
                    // Returning without saving means a save after a new grant happens only in
                    // onRequestPermissionsResult.
                    return;
                }
                saveImage();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result (the request was interrupted) is ignored: no save and no toast.
        if (requestCode == REQ_PERM_EXTERNAL_STORAGE && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveImage();
            } else {
                ToastUtil.showToast("您拒绝了存储权限，下载失败！");
            }
        }
    }

    /**
     * Saves the current picture under external storage's save folder, named by the last part of
     * its address (the time when that is empty).
     */
    private void saveImage() {
        String url = pictures.get(currentIndex).url;
        String dirPath = Environment.getExternalStorageDirectory() + "/" + saveFolder + "/";
        // lastIndexOf gives -1 when there is no slash, so the whole url is the name; "a/b/c.jpg"
        // gives "c.jpg", while a url ending in "/" gives "" and falls through to the timestamp.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".jpeg";
        }
        ImageDownloader.downloadAndSaveImage(this, url, dirPath, fileName);
    }

    @Override
    public void finish() {
        super.finish();
        // The fade applies to every finish, including the early one from onCreate.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imageAdapter != null) {
            imageAdapter.release();
        }
        // Runs even after the early finish, so an empty browser state is cleared as well.
        ImageBrowser.getInstance().clear();
    }
}
