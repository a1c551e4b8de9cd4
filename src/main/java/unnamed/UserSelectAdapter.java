package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dream.wedding.R;
import com.dream.wedding.bean.pojo.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users one may @ in a post (friends, or the search's results): avatar and nickname. With no
 * users it shows one row of text instead: the empty state (0 could not load, 1 no friends yet) or
 * the empty search result; that row is no user (getItem gives null).
 */
public class UserSelectAdapter extends BaseAdapter {

    private static final String[] EMPTY_TEXTS = {"加载失败，请稍后重试", "还没有互相关注的好友"};

    private final Context context;
    private final List<User> users = new ArrayList<>();
    private String emptyText;

    public UserSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shows users: isClean replaces the list, else they are added. isSearch tells search results
     * from friends (both show alike).
     */
    public void setUsers(List<User> newUsers, boolean isClean, boolean isSearch) {
        if (isClean) {
            users.clear();
        }
        users.addAll(newUsers);
        emptyText = null;
        notifyDataSetChanged();
    }

    public void setEmptyState(int state) {
        showEmpty(EMPTY_TEXTS[state == 1 ? 1 : 0]);
    }

    public void showEmptyResult() {
        showEmpty("没有找到相关用户");
    }

    private void showEmpty(String text) {
        users.clear();
        emptyText = text;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.isEmpty() && emptyText != null ? 1 : users.size();
    }

    @Override
    public User getItem(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_user_select, parent, false);
        ImageView avatar = view.findViewById(R.id.user_avatar_iv);
        TextView name = view.findViewById(R.id.user_name_tv);
        User user = getItem(position);
        avatar.setVisibility(user != null ? View.VISIBLE : View.GONE);
        if (user != null) {
            ImageLoader.getInstance().load(user.headImage).placeholder(R.drawable.headicon_default).into(avatar);
            name.setText(user.nickName);
        } else {
            name.setText(emptyText);
        }
        return view;
    }
}
