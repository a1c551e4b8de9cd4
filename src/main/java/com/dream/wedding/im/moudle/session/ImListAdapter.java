/*
 * Shows IM message rows, each a Holder over im_item_message with avatar, name and content views.
 * setItems replaces the adapter's own copy of the items. Each bind clears old click listeners,
 * then hands the row to the caller's Binder. attach wires the adapter into a RecyclerView, and
 * bindMessage is the shared Binder body that styles a row from an IMMessage.
 */
package com.dream.wedding.im.moudle.session;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dream.wedding.R;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountHelper;
import unnamed.SessionManager;

/**
 * The rows of the IM screens (avatar, name, content); a Binder fills each row from its item.
 * bindMessage shows a message as the session shows it.
 */
public class ImListAdapter<T> extends RecyclerView.Adapter<ImListAdapter.Holder> {

    /**
     * Called on every bind after the row's click listeners are cleared, so a binder only needs to
     * set the listeners it wants.
     */
    public interface Binder<T> {
        void bind(Holder holder, T item);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView avatar;
        public final TextView name;
        public final TextView content;

        Holder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.avatar);
            name = (TextView) view.findViewById(R.id.name);
            content = (TextView) view.findViewById(R.id.content);
        }
    }

    private final List<T> items = new ArrayList<>();
    private final Binder<T> binder;

    public ImListAdapter(Binder<T> binder) {
        this.binder = binder;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the rows until setItems
     * is called again. Each call redraws every row.
     */
    public void setItems(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.im_item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Holders are recycled. Without this, a listener set by an earlier bind would stay on a
        // row whose binder sets none, as the history screen's binder does.
        holder.itemView.setOnClickListener(null);
        holder.avatar.setOnClickListener(null);
        binder.bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A tip shows centred without sender; one's own messages show as 我 on a pink bubble.
     */
    public static void bindMessage(Holder holder, IMMessage message) {
        // Visibility, gravity, text colour and background are set on every path, because a
        // recycled row may still carry the style of a tip or of the other sender.
        boolean tip = message.getMsgType() == MsgTypeEnum.tip;
        holder.avatar.setVisibility(tip ? View.GONE : View.VISIBLE);
        holder.name.setVisibility(tip ? View.GONE : View.VISIBLE);
        // The content's parent must be a LinearLayout for the cast that follows. Its gravity
        // centres tips and aligns other messages to the start.
        holder.content.setText(SessionManager.describe(message));
        ((LinearLayout) holder.content.getParent()).setGravity(tip ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        if (tip) {
            holder.content.setBackgroundColor(Color.TRANSPARENT);
            holder.content.setTextColor(Color.parseColor("#999999"));
            return;
        }
        holder.content.setTextColor(Color.parseColor("#333333"));
        String from = message.getFromAccount();
        // A message with no sender account is shown as another sender's.
        if (from != null && from.equals(AccountHelper.getAccount())) {
            holder.name.setText("我");
            holder.content.setBackgroundColor(Color.parseColor("#FFE4EC"));
        } else {
            SessionManager.showName(from, holder.name::setText);
            holder.content.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * Lays the list out vertically and returns the adapter, so callers can chain setItems.
     */
    public static <T> ImListAdapter<T> attach(Context context, RecyclerView list, Binder<T> binder) {
        ImListAdapter<T> adapter = new ImListAdapter<>(binder);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return adapter;
    }
}
