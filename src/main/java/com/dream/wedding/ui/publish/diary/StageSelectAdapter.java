/*
 * Binds wedding stages into grid cells and tracks the selected stage and sub-stage as two index
 * fields shared by every cell. Tapping a stage without sub-stages selects it at once. Tapping one
 * with sub-stages opens a popup list, and the selection changes only when a sub-stage there is
 * picked. Either way the optional StageSelectListener gets the chosen tag and both indexes, and a
 * full rebind redraws the highlight.
 */
package com.dream.wedding.ui.publish.diary;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dream.wedding.R;
import com.dream.wedding.adapter.base.WeddingBaseViewHolder;
import com.dream.wedding.base.widget.divider.HorizontalDividerItemDecoration;
import com.dream.wedding.bean.pojo.DiaryTag;

import unnamed.CommonUtils;
import unnamed.DimenUtils;
import unnamed.ImageLoader;
import unnamed.SelectPopupWindow;
import unnamed.StringHelper;
import unnamed.TopicIconUtils;

/**
 * Description: 阶段选择
 */
public class StageSelectAdapter extends BaseQuickAdapter<DiaryTag, WeddingBaseViewHolder> {
    /**
     * Used only to build the popup's layout manager and divider.
     */
    private Context context;
    /**
     * Layout position of the highlighted stage; 0 until set.
     */
    private int selectedPosition;
    /**
     * Index into the selected stage's sub-stage list, or -1 when the stage was chosen without one.
     */
    private int selectedSecondPosition;

    private StageSelectListener listener;

    public StageSelectAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(WeddingBaseViewHolder holder, DiaryTag item) {
        convertStage(holder, item);
    }

    protected void convertStage(final WeddingBaseViewHolder holder, final DiaryTag tag) {
        View itemView = holder.getView(R.id.root_layout);
        RelativeLayout itemBg = (RelativeLayout) holder.getView(R.id.item_bg);
        ViewGroup.LayoutParams lp = itemBg.getLayoutParams();
        // Forces the cell height to 57dp on every bind, regardless of the layout file.
        lp.height = CommonUtils.dip2px(57.0F);
        itemBg.setLayoutParams(lp);
        ImageView stageIcon = (ImageView) holder.getView(R.id.stage_icon);
        ImageView checkedIcon = (ImageView) holder.getView(R.id.checked_icon);
        TextView tagTv = (TextView) holder.getView(R.id.stage_tv);
        TextView secondStageTv = (TextView)holder.getView(R.id.second_stage_tv);

        tagTv.setText(tag.getName() + "");
        // Selection is compared by layout position, so the highlight follows list order rather
        // than the tag itself.
        if (holder.getLayoutPosition() == selectedPosition) {
            itemBg.setBackgroundResource(R.drawable.publish_icon_bg);
            ImageLoader.getInstance().load(tag.getIconChecked())
                    .placeholder(TopicIconUtils.getCheckedIconRes(tag.getTagId()))
                    .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .into(stageIcon);
            tagTv.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.b1));
            checkedIcon.setVisibility(View.GONE);


            // The selected cell names its chosen sub-stage by using selectedSecondPosition as an
            // index into that list; for example, 1 shows the second entry's name. INVISIBLE keeps
            // the space, so the cell layout does not shift.
            if (StringHelper.isEmpty(tag.getSecondDiaryStage())) {
                secondStageTv.setVisibility(View.INVISIBLE);
            } else {
                secondStageTv.setVisibility(View.VISIBLE);
                secondStageTv.setText(tag.getSecondDiaryStage().get(selectedSecondPosition).getName());
            }
        } else {
            // Unselected cells never show a sub-stage, and they use the normal icon and grey text.
            secondStageTv.setVisibility(View.INVISIBLE);
            itemBg.setBackgroundResource(R.drawable.stage_icon_normal_bg);
            ImageLoader.getInstance().load(tag.getIcon())
                    .placeholder(TopicIconUtils.getNormalIconRes(tag.getTagId()))
                    .scaleType(ImageView.ScaleType.CENTER_INSIDE)
                    .into(stageIcon);
            tagTv.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.color_999999));
            checkedIcon.setVisibility(View.GONE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stages with sub-stages hand the choice to the popup, so selectedPosition stays
                // unchanged until a sub-stage is picked.
                if (!StringHelper.isEmpty(tag.getSecondDiaryStage())) {
                    //展示二级阶段弹框
                    showSecondStagePopup(holder.itemView, tag, holder.getLayoutPosition());
                } else {
                    // Resetting the sub-stage index to -1 stops an index left over from an earlier
                    // stage from being read for this one. The full rebind then moves the
                    // highlight.
                    selectedPosition = holder.getLayoutPosition();
                    selectedSecondPosition = -1;
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onStageSelected(tag, holder.getLayoutPosition(), -1);
                    }
                }
            }
        });

    }

    private void showSecondStagePopup(View view, final DiaryTag tag, final int position) {
        View contentView = CommonUtils.getInflater().inflate(R.layout.second_stage_list, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.tag_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        final SecondStageAdapter tagSelectAdapter = new SecondStageAdapter(R.layout.second_stage_select_item);
        recyclerView.setAdapter(tagSelectAdapter);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).size(1).colorResId(R.color.b5).build());
        tagSelectAdapter.setNewData(tag.getSecondDiaryStage());
        // Popup height grows with the list at 40dp per sub-stage plus 30dp, so three sub-stages
        // give 150dp.
        final SelectPopupWindow popup = new SelectPopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                tag.getSecondDiaryStage().size() * DimenUtils.dp2px(40.0F) + DimenUtils.dp2px(30.0F), true);
        popup.setTouchable(true);
        popup.setOutsideTouchable(true);
        // Picking records both indexes and dismisses the popup; the rebind happens in the dismiss
        // listener rather than here.
        tagSelectAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int secondPosition) {
                selectedPosition = position;
                selectedSecondPosition = secondPosition;
                if (popup != null) {
                    popup.dismiss();
                }
                if (listener != null) {
                    // The listener gets the sub-stage tag, not the parent stage.
                    listener.onStageSelected(tag.getSecondDiaryStage().get(selectedSecondPosition), position, secondPosition);
                }
            }
        });

        // Taps on the popup's own background close it without changing the selection.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup != null) {
                    popup.dismiss();
                }
            }
        });
        // Rebinds on every dismissal, whether or not a sub-stage was picked, so the grid matches
        // the index fields.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                notifyDataSetChanged();
            }
        });
        // Anchored to the tapped cell, offset by minus half its width and minus half its height.
        popup.showAtView(view, -view.getWidth() / 2, -view.getHeight() / 2, false);
        popup.update();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Both setters rebind all cells, so a preset selection shows at once.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedSecondPosition() {
        return selectedSecondPosition;
    }

    public void setSelectedSecondPosition(int selectedSecondPosition) {
        this.selectedSecondPosition = selectedSecondPosition;
        notifyDataSetChanged();
    }

    public void setListener(StageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen tag with the stage index and the sub-stage index, which is -1 when there
     * is no sub-stage.
     */
    public interface StageSelectListener {
        void onStageSelected(DiaryTag select, int firstPosition, int secondPosition);
    }

    /**
     * Adapter for the popup list; each row shows only the sub-stage's name.
     */
    class SecondStageAdapter extends BaseQuickAdapter<DiaryTag, WeddingBaseViewHolder> {

        public SecondStageAdapter(int layoutResId) {
            super(layoutResId);
        }

        @Override
        protected void convert(WeddingBaseViewHolder helper, DiaryTag item) {
            convertSecondStage(helper, item);
        }

        protected void convertSecondStage(WeddingBaseViewHolder holder, DiaryTag tag) {
            holder.setText(R.id.tag_name_tv, tag.getName());
        }
    }
}
