/*
 * Renders a diary's content list as mixed rows, where each entry's numeric type picks a text,
 * picture or video provider that binds those rows. The constructors store the page owner, diary id
 * and edit flag before finishInitialize, which in the base adapter calls registerItemProvider to
 * build the providers from those fields. setNewData numbers the picture entries and gives their
 * pictures, in list order, to the picture provider before the base adapter takes the list.
 * setEditable passes the edit flag on to the text provider.
 */
package com.dream.wedding.adapter.detail.diary;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.DiaryDetailBody;
import com.dream.wedding.bean.pojo.Picture;

import java.util.ArrayList;
import java.util.List;

import unnamed.DiaryPicProvider;
import unnamed.DiaryTextProvider;
import unnamed.DiaryVideoProvider;

public class DiaryMultiAdapter extends MultipleItemRvAdapter<DiaryDetailBody.DiaryContent,BaseViewHolder> {

    private BaseFragmentActivity activity;

    public final static int TYPE_TEXT = 1001;
    //图片
    public final static int TYPE_PICTURE = 1002;
    public final static int TYPE_VIDEO = 1003;

    private List<Picture> pictures;

    private boolean editable;
    private long diaryId;

    /**
     * The edit flag is left false here, so the text provider is built non-editable.
     */
    public DiaryMultiAdapter(@Nullable List<DiaryDetailBody.DiaryContent> data, long articleId, BaseFragmentActivity activity) {
        super(data);
        this.diaryId = articleId;
        this.activity = activity;

        pictures = new ArrayList<>();

        // Must run after the fields are assigned, because registerItemProvider reads activity and
        // diaryId to build the providers.
        finishInitialize();
    }

    public DiaryMultiAdapter(@Nullable List<DiaryDetailBody.DiaryContent> data, long articleId, BaseFragmentActivity activity, boolean editable) {
        super(data);
        this.editable = editable;
        this.diaryId = articleId;
        this.activity = activity;

        pictures = new ArrayList<>();

        // Must run after the fields are assigned, because registerItemProvider reads editable,
        // activity and diaryId.
        finishInitialize();
    }

    @Override
    protected int getViewType(DiaryDetailBody.DiaryContent diaryContent) {
        return getContentViewType(diaryContent);
    }

    /**
     * Types 1, 2 and 3 map to the text, picture and video view types, and any other value falls
     * through to 0. Example: an entry of type 2 gets 1002.
     */
    protected int getContentViewType(DiaryDetailBody.DiaryContent diaryContent) {
        int viewType = 0;
        switch (diaryContent.type) {
            case 1:
                viewType = TYPE_TEXT;
                break;
            case 2:
                viewType = TYPE_PICTURE;
                break;
            case 3:
                viewType = TYPE_VIDEO;
                break;
        }
        return viewType;
    }

    @Override
    public void registerItemProvider() {
        // The provider gets the flag as it is at registration, and later changes reach it through
        // setEditable.
        mProviderDelegate.registerProvider(new DiaryTextProvider(editable));
        mProviderDelegate.registerProvider(new DiaryPicProvider(activity.getPageInfo()));
        mProviderDelegate.registerProvider(new DiaryVideoProvider(activity.getPageInfo(), diaryId));
    }

    @Override
    public void setNewData(@Nullable List<DiaryDetailBody.DiaryContent> data) {
        // Example: entries typed [1, 2, 3, 2] give the two picture entries picIndex 0 and 1, and
        // pictures holds their two pictures in that order. The index points into this shared list,
        // not to the row position.
        int picturePosition = 0;
        pictures.clear();
        // Null data is read as an empty list here; the base class handles null itself.
        for (DiaryDetailBody.DiaryContent diaryContent : data != null ? data : new ArrayList<DiaryDetailBody.DiaryContent>()) {
            if (diaryContent != null && diaryContent.type == 2) {
                diaryContent.picIndex = picturePosition;
                pictures.add(diaryContent.picture);
                picturePosition++;
            }
        }
        // The provider is looked up by its view type key, and the cast throws ClassCastException
        // if what is registered under TYPE_PICTURE is not a DiaryPicProvider.
        DiaryPicProvider diaryPicProvider = (DiaryPicProvider) mProviderDelegate.getItemProviders().get(TYPE_PICTURE);
        diaryPicProvider.setPictures(pictures);
        // Runs last, so picIndex and the provider's list are already in place when the base
        // adapter takes the new list and refreshes.
        super.setNewData(data);
    }

    /**
     * The text provider keeps its own collapsed field, so storing the flag here would not reach it
     * on its own, and both are set to the same value.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        ((DiaryTextProvider) mProviderDelegate.getItemProviders().get(TYPE_TEXT)).collapsed = editable;
    }

}
