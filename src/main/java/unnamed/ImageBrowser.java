package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.ArticleBase;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.preview.BrowseImageActivity;
import com.dream.wedding.ui.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen picture browser. There is one browser state: a caller sets the context,
 * the pictures and the index to open at, and the options, then starts it, as in
 * {@code ImageBrowser.getInstance().setContext(activity).setIndex(i).setImageList(pictures).start()}.
 * The browser screen reads that state back when it opens (getPictures, getIndex, ...) and clears
 * it when it closes.
 * <p>
 * The callers name the same setters in several ways (setIndex, currentIndex, position, ...); each
 * name sets the same state. start(true, article) opens the article's picture browser,
 * BrowseImageActivity, with the article's labels and counts; the other starts open the plain
 * preview, ImagePreviewActivity.
 */
public class ImageBrowser {

    private static final String EXTRA_PAGE_JUMP = "intent_page_jump";
    private static final String EXTRA_DATA = "data";

    /**
     * Which picture the browser loads: AlwaysOrigin loads the original of each picture.
     */
    public enum DownloadMode {
        Default, AlwaysThumb, AlwaysOrigin
    }

    private static final ImageBrowser INSTANCE = new ImageBrowser();

    private Context context;
    private final List<Picture> pictures = new ArrayList<>();
    private int index;
    private DownloadMode downloadMode = DownloadMode.Default;
    private String saveFolder = "";
    private boolean downloadEnabled;
    private boolean clickClose;
    private boolean dragClose;
    private boolean closeButtonShown;
    private boolean indicatorShown;
    private boolean errorToastShown;
    private boolean fullScreen;
    private boolean deletable;
    private boolean titleShown;
    private int minScale = 1;
    private int mediumScale = 3;
    private int maxScale = 8;
    private int zoomDuration = 200;

    private ImageBrowser() {
    }

    public static ImageBrowser getInstance() {
        return INSTANCE;
    }

    /**
     * Same as getInstance().
     */
    public static ImageBrowser builder() {
        return INSTANCE;
    }

    /**
     * Same as getInstance().
     */
    public static ImageBrowser create() {
        return INSTANCE;
    }

    /**
     * The screen the browser is opened from.
     */
    public ImageBrowser setContext(Context context) {
        this.context = context;
        return this;
    }

    public ImageBrowser from(Context context) {
        return setContext(context);
    }

    public ImageBrowser with(Context context) {
        return setContext(context);
    }

    /**
     * The index, within the pictures, of the one shown first.
     */
    public ImageBrowser setIndex(int index) {
        this.index = index;
        return this;
    }

    public ImageBrowser setCurrentIndex(int index) {
        return setIndex(index);
    }

    public ImageBrowser currentIndex(int index) {
        return setIndex(index);
    }

    public ImageBrowser position(int index) {
        return setIndex(index);
    }

    /**
     * The pictures to browse; a copy is kept, so later changes to the list are not seen.
     */
    public ImageBrowser setImageList(List<? extends Picture> pictures) {
        this.pictures.clear();
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
        return this;
    }

    public ImageBrowser setPictures(List<? extends Picture> pictures) {
        return setImageList(pictures);
    }

    public ImageBrowser pictures(List<? extends Picture> pictures) {
        return setImageList(pictures);
    }

    /**
     * Whether the browser offers saving the picture shown.
     */
    public ImageBrowser setShowDownloadButton(boolean show) {
        this.downloadEnabled = show;
        return this;
    }

    public ImageBrowser setShowDownButton(boolean show) {
        return setShowDownloadButton(show);
    }

    public ImageBrowser setDownloadable(boolean downloadable) {
        return setShowDownloadButton(downloadable);
    }

    public ImageBrowser downloadable(boolean downloadable) {
        return setShowDownloadButton(downloadable);
    }

    public ImageBrowser savable(boolean savable) {
        return setShowDownloadButton(savable);
    }

    /**
     * Whether a tap on the picture closes the browser.
     */
    public ImageBrowser setEnableClickClose(boolean enable) {
        this.clickClose = enable;
        return this;
    }

    /**
     * Whether dragging the picture down closes the browser.
     */
    public ImageBrowser setEnableDragClose(boolean enable) {
        this.dragClose = enable;
        return this;
    }

    public ImageBrowser setShowCloseButton(boolean show) {
        this.closeButtonShown = show;
        return this;
    }

    /**
     * Whether the "3/5" indicator shows.
     */
    public ImageBrowser setShowIndicator(boolean show) {
        this.indicatorShown = show;
        return this;
    }

    public ImageBrowser setShowIndexText(boolean show) {
        return setShowIndicator(show);
    }

    public ImageBrowser showIndicator(boolean show) {
        return setShowIndicator(show);
    }

    public ImageBrowser showIndex(boolean show) {
        return setShowIndicator(show);
    }

    public ImageBrowser setShowErrorToast(boolean show) {
        this.errorToastShown = show;
        return this;
    }

    /**
     * Whether the browser covers the status bar.
     */
    public ImageBrowser setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public ImageBrowser fullScreen(boolean fullScreen) {
        return setFullScreen(fullScreen);
    }

    /**
     * Whether pictures may be removed from the browser.
     */
    public ImageBrowser deletable(boolean deletable) {
        this.deletable = deletable;
        return this;
    }

    public ImageBrowser showDelete(boolean show) {
        return deletable(show);
    }

    public ImageBrowser editable(boolean editable) {
        return deletable(editable);
    }

    /**
     * Whether the picture's description shows as a title.
     */
    public ImageBrowser showTitle(boolean show) {
        this.titleShown = show;
        return this;
    }

    public ImageBrowser setDownloadMode(DownloadMode mode) {
        this.downloadMode = mode == null ? DownloadMode.Default : mode;
        return this;
    }

    public ImageBrowser downloadMode(DownloadMode mode) {
        return setDownloadMode(mode);
    }

    /**
     * The folder, under external storage, that saved pictures go to.
     */
    public ImageBrowser setFolderName(String folder) {
        this.saveFolder = folder == null ? "" : folder;
        return this;
    }

    public ImageBrowser setDownloadFolder(String folder) {
        return setFolderName(folder);
    }

    public ImageBrowser saveFolder(String folder) {
        return setFolderName(folder);
    }

    public ImageBrowser downloadDir(String folder) {
        return setFolderName(folder);
    }

    /**
     * The zoom steps of a double tap: the picture fitted, then medium and max times that.
     */
    public ImageBrowser setScaleLevel(int min, int medium, int max) {
        this.minScale = min;
        this.mediumScale = medium;
        this.maxScale = max;
        return this;
    }

    public ImageBrowser setZoomScales(int min, int medium, int max) {
        return setScaleLevel(min, medium, max);
    }

    public ImageBrowser setScaleLevels(int min, int medium, int max) {
        return setScaleLevel(min, medium, max);
    }

    /**
     * The length of a zoom, in milliseconds.
     */
    public ImageBrowser setZoomTransitionDuration(int millis) {
        this.zoomDuration = millis;
        return this;
    }

    public ImageBrowser setZoomDuration(int millis) {
        return setZoomTransitionDuration(millis);
    }

    public ImageBrowser animDuration(int millis) {
        return setZoomTransitionDuration(millis);
    }

    /**
     * Opens the preview of the pictures set. Nothing opens without a context or without pictures.
     */
    public void start() {
        open(ImagePreviewActivity.class, null);
    }

    public void show() {
        start();
    }

    /**
     * With withArticle true and an article, opens the article's picture browser; otherwise the
     * plain preview.
     */
    public void start(boolean withArticle, ArticleBase article) {
        if (withArticle && article != null) {
            open(BrowseImageActivity.class, article);
        } else {
            start();
        }
    }

    private void open(Class<? extends Activity> screen, ArticleBase article) {
        if (context == null || pictures.isEmpty()) {
            context = null;
            return;
        }
        if (index < 0 || index >= pictures.size()) {
            index = 0;
        }
        ReferrerInfo referrer = new ReferrerInfo();
        if (context instanceof BaseFragmentActivity) {
            PageInfo page = ((BaseFragmentActivity) context).getPageInfo();
            referrer.pageName = page.pageName;
            referrer.createTime = page.createTime;
            referrer.infoMap.putAll(page.infoMap);
        }
        if (article != null && context instanceof BaseFragmentActivity) {
            // The browser's own launch: it adds the article id to the referrer and fades in.
            BrowseImageActivity.start((BaseFragmentActivity) context, referrer, article);
            return;
        }
        Intent intent = new Intent(context, screen);
        if (article != null) {
            referrer.infoMap.put("articleId", article.articleId);
            intent.putExtra(EXTRA_DATA, article);
        }
        intent.putExtra(EXTRA_PAGE_JUMP, referrer);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The pictures set by the last caller; the browser screen reads them when it opens.
     */
    public List<Picture> getPictures() {
        return pictures;
    }

    public int getIndex() {
        return index;
    }

    public String getSaveFolder() {
        return saveFolder;
    }

    public boolean isDownloadEnabled() {
        return downloadEnabled;
    }

    public DownloadMode getPreviewMode() {
        return downloadMode;
    }

    public boolean isClickClose() {
        return clickClose;
    }

    public boolean isIndicatorShown() {
        return indicatorShown;
    }

    /**
     * Whether a picture that fails to load says so.
     */
    public boolean isErrorToastShown() {
        return errorToastShown;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * The double-tap zoom, as times the fitted size.
     */
    public int getMediumScale() {
        return mediumScale;
    }

    /**
     * The largest zoom, as times the fitted size.
     */
    public int getMaxScale() {
        return maxScale;
    }

    public int getZoomDuration() {
        return zoomDuration;
    }

    /**
     * Whether the original of the picture at index is already on disk, so the browser can show it
     * at once.
     */
    public boolean isOriginCached(int index) {
        if (context == null || index < 0 || index >= pictures.size() || pictures.get(index) == null) {
            return false;
        }
        return ImageLoader.getCachedFile(context, pictures.get(index).url) != null;
    }

    /**
     * Whether taps on pictures open the browser; always so in this app.
     */
    public boolean isPreviewEnabled() {
        return true;
    }

    /**
     * Forgets the pictures, the context and the options; the browser screen calls this when it
     * closes.
     */
    public void clear() {
        context = null;
        pictures.clear();
        index = 0;
        downloadMode = DownloadMode.Default;
        saveFolder = "";
        downloadEnabled = false;
        clickClose = false;
        dragClose = false;
        closeButtonShown = false;
        indicatorShown = false;
        errorToastShown = false;
        fullScreen = false;
        deletable = false;
        titleShown = false;
        minScale = 1;
        mediumScale = 3;
        maxScale = 8;
        zoomDuration = 200;
    }
}
