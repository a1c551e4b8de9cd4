/*
 * Shows the pictures the caller passes in as a three-column grid and lets the user pick exactly
 * three as a diary cover. The pictures come from the "picturelist" extra, or from ExtraDataStore
 * under "pictures" when that extra is missing. loadPictures must run before initViews, which hands
 * the filled list to the adapter. The selection lives in CoverPictureAdapter, which caps it at
 * three. Confirming with exactly three opens AddDiaryCoverActivity with the selection and the full
 * list, then closes this screen.
 */
package com.dream.wedding.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;
import com.dream.wedding.base.widget.divider.GridCommonItemDecoration;
import com.dream.wedding.bean.pojo.Picture;
import com.dream.wedding.ui.publish.diary.AddDiaryCoverActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.PageInfo;
import unnamed.CommonUtils;
import unnamed.ExtraDataStore;
import unnamed.StringHelper;
import unnamed.ToastUtils;

public class SelectDiaryCoverActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.pic_recyclerview)
    RecyclerView picRecyclerview;
    CoverPictureAdapter pictureAdapter;
    /**
     * Filled once by loadPictures and then given to the adapter. It stays empty if neither source
     * yields a List.
     */
    private List<Picture> pictures = new ArrayList<>();

    /**
     * The cast to Serializable throws ClassCastException if the given List implementation is not
     * Serializable. The activity is started without a request code, so the result flows on through
     * AddDiaryCoverActivity rather than back to the caller.
     */
    public static void start(BaseFragmentActivity fragmentActivity, PageInfo pageInfo, List<Picture> pictures) {
        Intent intent = new Intent(fragmentActivity, SelectDiaryCoverActivity.class);
        intent.putExtra("intent_page_jump", pageInfo);
        intent.putExtra("picturelist", (Serializable) pictures);
        fragmentActivity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads the data before the views exist, so setNewData in initViews already sees the full
        // list.
        loadPictures();
        initViews();
    }

    private void initViews() {
        titleView.setStyle(TitleView.STYLE_LEFT_TEXT)
                .setTitleText((CharSequence) "选择封面图")
                .showLeftText()
                .setLeftText("取消")
                .setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setRightText("确定")
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        confirmSelection();
                    }
                });

        pictureAdapter = new CoverPictureAdapter(R.layout.diary_cover_grid_item);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        picRecyclerview.setLayoutManager(gridLayoutManager);
        picRecyclerview.setAdapter(pictureAdapter);
        // Adds 3 dp transparent gaps between grid cells.
        GridCommonItemDecoration gridCommonItemDecoration = new GridCommonItemDecoration(CommonUtils.dp2px(3), getResources().getColor(R.color.transparent));
        picRecyclerview.addItemDecoration(gridCommonItemDecoration);
        pictureAdapter.setNewData(pictures);
    }

    private void loadPictures() {
        // The intent extra takes priority. ExtraDataStore is read only when the extra is absent.
        Object obj = getIntent().getSerializableExtra("picturelist");
        if (obj == null) {
            obj = ExtraDataStore.getInstance().getExtras().get("pictures");
        }
        // Any non-List value is ignored. The elements are not checked, so the raw addAll trusts
        // that they are Picture instances.
        if (obj != null && obj instanceof List) {
            pictures.addAll((List) obj);
        }
    }

    private void confirmSelection() {
        // The local list shadows the field, so this is the user's selection, not all pictures.
        List<Picture> pictures = pictureAdapter.getSelectedPictures();
        // A null or empty selection and a wrong count get the same message. Since the adapter
        // blocks a fourth pick, in practice this catches fewer than three.
        if (StringHelper.isEmpty(pictures) || pictures.size() != 3) {
            ToastUtils.show("请选择3张图片");
            return;
        }
        // Passes both the chosen three and the adapter's full data list to the next screen.
        AddDiaryCoverActivity.start(this, pageInfo, pictures, pictureAdapter.getData());
        finish();
    }


    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_diary_cover;
    }

    class CoverPictureAdapter extends BaseQuickAdapter<Picture, WeddingBaseViewHolder> {
        /**
         * Keeps the picks in the order they were made. contains and remove here go by
         * Picture.equals.
         */
        private List<Picture> selectedPictures = new ArrayList<>();

        public CoverPictureAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, Picture item) {
            bindPicture(helper, item);
        }

        protected void bindPicture(WeddingBaseViewHolder helper, final Picture picture) {
            ImageView mImageView = helper.getView(R.id.iv_picture);
            LinearLayout linearLayout = helper.getView(R.id.ll_check);
            final TextView checkView = helper.getView(R.id.check);
            // Restores the check state from selectedPictures on every bind, because recycled cells
            // would otherwise show another picture's state.
            checkView.setSelected(selectedPictures.contains(picture));
            RequestOptions options = new RequestOptions();
            options.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            options.centerCrop();
            options.placeholder(R.drawable.image_placeholder);
            // Loads as a bitmap, centre-cropped, with automatic disk caching and a placeholder
            // until the image arrives.
            Glide.with(helper.itemView.getContext())
                    .asBitmap()
                    .load(picture.url)
                    .apply(options)
                    .into(mImageView);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Reads the view's own selected flag to decide whether to add or remove. The
                    // list and the flag are kept in step by the toggle below.
                    if (checkView.isSelected()) {
                        selectedPictures.remove(picture);
                    } else {
                        // With three already chosen, tapping a fourth only shows a message and
                        // returns before the toggle, so neither the list nor the check mark
                        // changes.
                        if (selectedPictures.size() == 3) {
                            ToastUtils.show("只能选择3张图片");
                            return;
                        }
                        selectedPictures.add(picture);
                    }
                    // Flips the mark only after the list has been updated, so the two stay in
                    // agreement.
                    checkView.setSelected(!checkView.isSelected());
                }
            });
        }

        /**
         * Returns the live list rather than a copy, so callers see later taps as well.
         */
        public List<Picture> getSelectedPictures() {
            return selectedPictures;
        }
    }
}
