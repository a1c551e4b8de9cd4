/*
 * Backs a ListView with a list of users that the adapter owns. setData and clearData change that
 * list and then notify the view. getView reuses the recycled row when one is given, inflates
 * item_user_follow otherwise, and binds the user through UserAdapter.bindUser with true.
 */
package com.dream.wedding.module.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dream.wedding.R;
import com.dream.wedding.adapter.user.UserAdapter;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.bean.pojo.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of a ListView, each shown with its follow button (UserAdapter.bindUser).
 */
public class UserListAdapter extends BaseAdapter {
    private final BaseFragmentActivity activity;
    /**
     * addAll copies the page's elements into this list, so later changes to the caller's list are
     * not seen.
     */
    private final List<User> users = new ArrayList<>();

    public UserListAdapter(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * A refresh replaces the users; otherwise the page is added after them.
     */
    public void setData(List<User> page, boolean refresh) {
        if (refresh) {
            users.clear();
        }
        // With refresh false, a page of 10 added to 20 users gives 30 rows. A null page throws.
        users.addAll(page);
        notifyDataSetChanged();
    }

    public void clearData() {
        users.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public User getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_user_follow, parent, false);
        // Unlike getItem, this indexes the list directly, so position must be below getCount.
        UserAdapter.bindUser(view, users.get(position), true);
        return view;
    }
}
