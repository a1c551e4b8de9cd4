package com.dream.wedding.adapter.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dream.wedding.R;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.pojo.User;
import com.dream.wedding.module.user.UserHomepageActivity;

import de.greenrobot.event.EventBus;
import unnamed.FocusManager;
import unnamed.ImageLoader;
import unnamed.LoginState;
import unnamed.PageInfo;

/**
 * A list of users (item_user_follow): head, name and, when shown, the follow button, which
 * follows or unfollows the user. A tap opens the user's homepage.
 */
public class UserAdapter extends BaseQuickAdapter<User, BaseViewHolder> {
    private final boolean showFollow;

    private UserAdapter(PageInfo pageInfo, boolean showFollow) {
        super(R.layout.item_user_follow);
        this.showFollow = showFollow;
        setOnItemClickListener((adapter, view, position) -> UserHomepageActivity.start(view.getContext(), pageInfo,
                getData().get(position).guid, 0));
    }

    @Override
    protected void convert(BaseViewHolder helper, User item) {
        bindUser(helper.itemView, item, showFollow);
    }

    /**
     * Shows the user in an item_user_follow view. The follow button is hidden for the signed-in
     * user; a follow or unfollow that went through flips it and is posted as a FocusEvent.
     */
    public static void bindUser(View itemView, final User user, boolean showFollow) {
        ImageLoader.getInstance().load(user.headImage).placeholder(R.drawable.headicon_default)
                .into((ImageView) itemView.findViewById(R.id.iv_user_head));
        ((TextView) itemView.findViewById(R.id.tv_user_name)).setText(user.nickName);
        final TextView follow = (TextView) itemView.findViewById(R.id.tv_follow);
        follow.setVisibility(showFollow && !LoginState.isCurrentUser(user.guid) ? View.VISIBLE : View.GONE);
        follow.setText(user.isFocused == 0 ? "+ 关注" : "已关注");
        follow.setOnClickListener(v -> FocusManager.getInstance().toggleFocus(v.getContext(), user.guid, 1, user.isFocused, (result, isFocused) -> {
            if (result) {
                user.isFocused = isFocused ? 1 : 0;
                follow.setText(isFocused ? "已关注" : "+ 关注");
            }
            EventBus.getDefault().post(new FocusEvent(isFocused, user.guid, result));
        }));
    }

    public static class Builder {
        private final PageInfo pageInfo;
        private boolean showFollow;

        public Builder(PageInfo pageInfo) {
            this.pageInfo = pageInfo;
        }

        public Builder setShowFollow(boolean showFollow) {
            this.showFollow = showFollow;
            return this;
        }

        public UserAdapter build() {
            return new UserAdapter(pageInfo, showFollow);
        }
    }
}
