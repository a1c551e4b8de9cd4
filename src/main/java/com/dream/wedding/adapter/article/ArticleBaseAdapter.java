/*
 * Builds a RecyclerView adapter for ArticleBase feed items. The nested builder collects display
 * flags, and the constructor copies them, registers the adapter on the default EventBus and
 * completes the library setup that registers the item providers. Each item's view type comes from
 * resolveItemType, which maps its category and the flags to one of the TYPE constants. The onEvent
 * handlers update matching items in place and refresh the whole list. Because every constructor
 * registers on the bus, unregisterEvents has to be called once the adapter is no longer used.
 */
package com.dream.wedding.adapter.article;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.R;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.DeleteEvent;
import com.dream.wedding.bean.eventbus.EssenceauditEvent;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ArticleBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleAdProvider;
import unnamed.ArticleAuthorProvider;
import unnamed.ArticleBannerProvider;
import unnamed.ArticleEmptyProvider;
import unnamed.ArticleFooterProvider;
import unnamed.ArticleHeaderProvider;
import unnamed.ArticleImageProvider;
import unnamed.ArticleLoadMoreProvider;
import unnamed.ArticleQuoteProvider;
import unnamed.ArticleShareProvider;
import unnamed.ArticleStatusProvider;
import unnamed.ArticleTagProvider;
import unnamed.ArticleTextProvider;
import unnamed.ArticleUserProvider;
import unnamed.ArticleVideoProvider;
import unnamed.CommonUtils;
import unnamed.CommunityArticleProvider;
import unnamed.DiaryFeedProvider;
import unnamed.PageInfo;
import unnamed.PostCardProvider;

/**
 * Multi-type feed adapter that resolves item providers based on ArticleBase.category.
 */
public class ArticleBaseAdapter extends MultipleItemRvAdapter {

    /**
     * Page context handed to every item provider created in registerItemProvider.
     */
    private final PageInfo host;
    /**
     * Defaults to true; the builder's setCompact writes this field, and it is passed to the text
     * and image providers.
     */
    private boolean showAvatar = true;
    private boolean showVideo;
    private boolean isHeaderStyle;
    private boolean isReposted;
    private boolean isLive;
    private boolean showTopicBar;
    /**
     * A value of 0 means no custom layout, so showErrorView falls back to the shared error layout;
     * emptyLayoutRes works the same way with the no-data layout.
     */
    private final int errorLayoutRes;
    private final int emptyLayoutRes;
    private final View.OnClickListener errorClickListener;
    private final View.OnClickListener emptyClickListener;
    private boolean showVideoCover;
    private boolean isPinned;
    private boolean isTop;
    private boolean showComments;
    private boolean showQuote;
    private int maxLines;
    private boolean showTag;
    private boolean showTopic;
    private int maxImages;
    private boolean showCommentEntry = true;
    private boolean isCompact;

    @Override
    protected int getViewType(@NonNull Object o) {
        return resolveItemType((ArticleBase) o);
    }

    public ArticleBaseAdapter(@Nullable List<ArticleBase> data, ArticleAdapterBuilder builder) {
        super(data);
        this.host = builder.host;
        this.showVideo = builder.showVideo;
        this.isHeaderStyle = builder.isHeaderStyle;
        this.isReposted = builder.isReposted;
        this.isLive = builder.isLive;
        this.showTopicBar = builder.showTopicBar;
        this.errorLayoutRes = builder.errorLayoutRes;
        this.emptyLayoutRes = builder.emptyLayoutRes;
        this.errorClickListener = builder.errorClickListener;
        this.emptyClickListener = builder.emptyClickListener;
        this.showVideoCover = builder.showVideoCover;
        this.isPinned = builder.isPinned;
        this.isTop = builder.isTop;
        this.showComments = builder.showComments;
        this.showQuote = builder.showQuote;
        this.maxLines = builder.maxLines;
        this.showTag = builder.showTag;
        this.showTopic = builder.showTopic;
        this.maxImages = builder.maxImages;
        this.showAvatar = builder.showAvatar;
        this.showCommentEntry = builder.showCommentEntry;
        this.isCompact = builder.isCompact;

        // Subscribes this instance to the default bus so the onEvent methods below receive posted
        // events; it stays subscribed until unregisterEvents is called.
        EventBus.getDefault().register(this);
        // Runs after every field is copied, because the library's finishInitialize sets up the
        // provider delegate and calls registerItemProvider, which reads these fields.
        finishInitialize();
    }

    /**
     * Needs the adapter to be attached to a RecyclerView, since both the context and the parent
     * come from it. The RecyclerView's parent is used only for layout params, because attachToRoot
     * is false.
     */
    public void showEmptyView() {
        View view = null;
        if (emptyLayoutRes != 0) {
            view = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(emptyLayoutRes, (ViewGroup) getRecyclerView().getParent(), false);
        } else {
            view = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(R.layout.feed_no_data_view, (ViewGroup) getRecyclerView().getParent(), false);
        }
        if (view != null) {
            // The click listener is attached only when one was configured, so without one the view
            // keeps whatever clickability its layout gives it.
            if (emptyClickListener != null) view.setOnClickListener(emptyClickListener);
            setEmptyView(view);
        }
    }

    /**
     * Unlike showEmptyView, this inflates against the RecyclerView itself and sets the listener
     * even when it is null, which leaves the view with no click handler.
     */
    public void showErrorView() {
        View view = null;
        if (errorLayoutRes != 0) {
            view = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(errorLayoutRes, getRecyclerView(), false);
        } else {
            view = LayoutInflater.from(getRecyclerView().getContext())
                    .inflate(R.layout.feed_error_data_view, getRecyclerView(), false);
        }
        if (view != null) {
            view.setOnClickListener(errorClickListener);
            setEmptyView(view);
        }
    }

    /**
     * Maps an item to a view-type key. Only the category field selects the branch, and the builder
     * flags select the variant inside it. Any category without a case falls to TYPE_PLAIN.
     */
    protected int resolveItemType(@NonNull ArticleBase item) {
        switch (item.category) {
            case 4:
                return isHeaderStyle ? TYPE_PLAIN_COLLECTED : TYPE_PLAIN;
            case 11:
                return TYPE_NOTICE;
            case 21:
                return TYPE_ROW;
            case 6:
                return isHeaderStyle ? TYPE_HEADER_STYLED : TYPE_HEADER;
            // The checks run in order and the first flag set wins. With both isLive and showVideo
            // true the result is TYPE_PINNED (77), because isLive is tested first; with no flags
            // set the result is TYPE_VIDEO_BASIC (7).
            case 7:
                if (isLive) {
                    return TYPE_PINNED;
                } else if (showVideo) {
                    return TYPE_VIDEO_TOPIC;
                } else if (isReposted) {
                    return TYPE_REPOST;
                } else if (showTopicBar) {
                    return TYPE_LIVE;
                } else if (showTag) {
                    return TYPE_TAGGED;
                } else if (showVideoCover) {
                    return TYPE_COMPACT;
                } else if (isPinned || isTop) {
                    return TYPE_PINNED;
                } else {
                    return TYPE_VIDEO_BASIC;
                }
            // Applies only when showVideoCover or showTopicBar is set. An item whose aliVideoId
            // and videoId are both empty and whose articleType is not 802 gets TYPE_TEXT_ONLY; the
            // same empty ids with articleType 802 give TYPE_ALT_PLAIN (103).
            case 8:
                if (showVideoCover || showTopicBar) {
                    if (CommonUtils.isEmpty(item.aliVideoId) && CommonUtils.isEmpty(item.videoId) && item.articleType != 802) {
                        return TYPE_TEXT_ONLY;
                    }
                    return TYPE_ALT_PLAIN;
                }
                return TYPE_PRAISED;
            // isLive, isPinned and isTop outrank the cover and topic-bar flags here. So a pinned
            // adapter that also shows video covers still returns TYPE_PRAISED for this category.
            case 9:
                if (isLive || isPinned || isTop) {
                    return TYPE_PRAISED;
                } else if (showVideoCover || showTopicBar) {
                    return TYPE_QUOTE;
                } else {
                    return TYPE_NEWS;
                }
            default:
                return TYPE_PLAIN;
        }
    }

    /**
     * Each provider receives the host, and some also receive the flag values they need. Because
     * booleans and ints are passed by value, each provider keeps the values these fields held when
     * this method ran.
     */
    @Override
    public void registerItemProvider() {
        mProviderDelegate.registerProvider(new ArticleTextProvider(host, showAvatar));
        mProviderDelegate.registerProvider(new ArticleHeaderProvider(host));
        mProviderDelegate.registerProvider(new ArticleImageProvider(host, showAvatar));
        mProviderDelegate.registerProvider(new ArticleVideoProvider(host));
        mProviderDelegate.registerProvider(new ArticleQuoteProvider(host, showQuote));
        mProviderDelegate.registerProvider(new ArticleAuthorProvider(host));
        mProviderDelegate.registerProvider(new DiaryFeedProvider(host, showComments, maxLines, showCommentEntry, isCompact));
        mProviderDelegate.registerProvider(new PostCardProvider(host, showTopic));
        mProviderDelegate.registerProvider(new ArticleFooterProvider(host));
        mProviderDelegate.registerProvider(new ArticleAdProvider(host));
        mProviderDelegate.registerProvider(new ArticleTagProvider(host));
        mProviderDelegate.registerProvider(new ArticleStatusProvider(host, showTopicBar, maxImages));
        mProviderDelegate.registerProvider(new ArticleUserProvider(host, showTopicBar));
        mProviderDelegate.registerProvider(new CommunityArticleProvider(host));
        mProviderDelegate.registerProvider(new ArticleBannerProvider(host));
        mProviderDelegate.registerProvider(new ArticleShareProvider(host));
        mProviderDelegate.registerProvider(new ArticleLoadMoreProvider(host));
        mProviderDelegate.registerProvider(new ArticleEmptyProvider(host));
    }

    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every item whose articleId matches is updated, not just the first. For example, a matching
     * item with collectedCount 3 and an event of type 1 ends with isCollected 1 and count 4. A
     * type other than 0 or 1 changes nothing but still triggers the refresh.
     */
    public void onEvent(CollectEvent event) {
        List<ArticleBase> data = this.getData();
        if (event != null) {
            int size = data.size();
            boolean needHandle = false;
            for (int i = 0; i < size; i++) {
                ArticleBase articleBase = data.get(i);
                if (articleBase.articleId == event.getId()) {
                    if (event.getType() == 0) {
                        articleBase.isCollected = 0;
                        articleBase.collectedCount--;
                    } else if (event.getType() == 1) {
                        articleBase.isCollected = 1;
                        articleBase.collectedCount++;
                    }
                    needHandle = true;
                }
            }

            if (needHandle) notifyDataSetChanged();
        }
    }

    /**
     * Runs only when the event reports success. Items without a user are skipped, and an item
     * matches through the author's guid, so all posts by the same author flip together.
     */
    public void onEvent(FocusEvent event) {
        List<ArticleBase> data = this.getData();
        if (event != null && event.getResult()) {
            int size = data.size();
            boolean needHandle = false;
            for (int i = 0; i < size; i++) {
                ArticleBase articleBase = data.get(i);
                if (articleBase.user != null && articleBase.user.guid == event.getId()) {
                    if (event.isFocus()) {
                        articleBase.user.isFocused = 1;
                    } else {
                        articleBase.user.isFocused = 0;
                    }
                    needHandle = true;
                }
            }
            if (needHandle) notifyDataSetChanged();
        }
    }

    /**
     * Adds one to commentCount on each matching, non-null item and refreshes only if at least one
     * matched.
     */
    public void onEvent(NewCommentEvent event) {
        List<ArticleBase> data = this.getData();
        if (event != null) {
            int size = data.size();
            boolean needHandle = false;
            for (int i = 0; i < size; i++) {
                ArticleBase articleBase = data.get(i);
                if (articleBase != null && articleBase.articleId == event.aId) {
                    articleBase.commentCount++;
                    needHandle = true;
                }
            }
            if (needHandle) notifyDataSetChanged();
        }
    }

    /**
     * Same matching as the comment handler, but it raises readCount by one per event.
     */
    public void onEvent(NewScanArticleEvent event) {
        List<ArticleBase> data = this.getData();
        if (event != null) {
            int size = data.size();
            boolean needHandle = false;
            for (int i = 0; i < size; i++) {
                ArticleBase articleBase = data.get(i);
                if (articleBase != null && articleBase.articleId == event.articleId) {
                    articleBase.readCount++;
                    needHandle = true;
                }
            }
            if (needHandle) notifyDataSetChanged();
        }
    }

    /**
     * This handler only ever praises: each matching item gets praisedCount plus one and isPraised
     * set to 1.
     */
    public void onEvent(PriseEvent event) {
        List<ArticleBase> data = this.getData();
        if (event != null) {
            int size = data.size();
            boolean needHandle = false;
            for (int i = 0; i < size; i++) {
                ArticleBase articleBase = data.get(i);
                if (articleBase != null && articleBase.articleId == event.articleId) {
                    articleBase.praisedCount++;
                    articleBase.isPraised = 1;
                    needHandle = true;
                }
            }
            if (needHandle) notifyDataSetChanged();
        }
    }

    /**
     * The event's position is used directly as an index into the data list. A position equal to or
     * beyond the size is ignored, and an empty list is skipped before the size check.
     */
    public void onEvent(DeleteEvent event) {
        if (!CommonUtils.isEmpty(getData())) {
            if (getData().size() > event.getPosition()) {
                getData().remove(event.getPosition());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Uses the same position rule as the delete handler and writes essenceStatus 4 on the item at
     * that index.
     */
    public void onEvent(EssenceauditEvent event) {
        if (!CommonUtils.isEmpty(getData())) {
            if (getData().size() > event.getPosition()) {
                ((ArticleBase) getData().get(event.getPosition())).essenceStatus = 4;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * View-type keys returned by resolveItemType and handed to the library through getViewType;
     * the values must stay distinct, or two card kinds would share one view type.
     */
    public static final int TYPE_PLAIN = 4;
    public static final int TYPE_HEADER = 6;
    public static final int TYPE_REPOST = 74;
    public static final int TYPE_NOTICE = 11;
    public static final int TYPE_ROW = 21;
    public static final int TYPE_PLAIN_COLLECTED = 41;
    public static final int TYPE_HEADER_STYLED = 61;
    public static final int TYPE_VIDEO_BASIC = 7;
    public static final int TYPE_VIDEO_TOPIC = 72;
    public static final int TYPE_LIVE = 75;
    public static final int TYPE_PINNED = 77;
    public static final int TYPE_TAGGED = 78;
    public static final int TYPE_PRAISED = 82;
    public static final int TYPE_NEWS = 9;
    public static final int TYPE_QUOTE = 91;
    public static final int TYPE_COMPACT = 101;
    public static final int TYPE_TEXT_ONLY = 102;
    public static final int TYPE_ALT_PLAIN = 103;

    /**
     * Fluent builder in which every setter returns this so calls can chain. Unset options keep
     * Java defaults (false or 0), except showAvatar and showCommentEntry, which start true.
     */
    public static class ArticleAdapterBuilder {
        private PageInfo host;
        private boolean showVideo;
        private boolean isHeaderStyle;
        private boolean isReposted;
        private boolean isLive;
        private boolean showTopicBar;
        private int errorLayoutRes;
        private int emptyLayoutRes;
        private View.OnClickListener errorClickListener;
        private View.OnClickListener emptyClickListener;
        private boolean showVideoCover;
        private boolean isPinned;
        private boolean isTop;
        private boolean showComments;
        private boolean showQuote;
        private int maxLines;
        private boolean showTag;
        private boolean showTopic;
        private int maxImages;
        private boolean showAvatar = true;
        private boolean showCommentEntry = true;
        private boolean isCompact = false;

        public ArticleAdapterBuilder(PageInfo host) {
            this.host = host;
        }

        public ArticleAdapterBuilder setShowQuote(boolean showQuote) {
            this.showQuote = showQuote;
            return this;
        }

        public ArticleAdapterBuilder setVideoEnabled(boolean enabled) {
            this.showVideo = enabled;
            return this;
        }

        public ArticleAdapterBuilder setReposted(boolean reposted) {
            this.isReposted = reposted;
            return this;
        }

        public ArticleAdapterBuilder setRepostedAndQuote(boolean reposted, boolean isQuote) {
            this.isReposted = reposted;
            this.showComments = isQuote;
            return this;
        }

        /**
         * Same as the second argument of setRepostedAndQuote: sets showComments.
         */
        public ArticleAdapterBuilder setCommentsEnabled(boolean enabled) {
            this.showComments = enabled;
            return this;
        }

        public ArticleAdapterBuilder setHeaderStyle(boolean headerStyle) {
            this.isHeaderStyle = headerStyle;
            return this;
        }

        /**
         * Writes showAvatar, not isCompact. The isCompact flag given to DiaryFeedProvider is set
         * only by setCompactMode.
         */
        public ArticleAdapterBuilder setCompact(boolean compact) {
            this.showAvatar = compact;
            return this;
        }

        public ArticleAdapterBuilder setLive(boolean live) {
            this.isLive = live;
            return this;
        }

        public ArticleAdapterBuilder setTopicBar(boolean topicBar) {
            this.showTopicBar = topicBar;
            return this;
        }

        public ArticleAdapterBuilder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public ArticleAdapterBuilder setCommentEntryEnabled(boolean entryEnabled) {
            this.showCommentEntry = entryEnabled;
            return this;
        }

        public ArticleAdapterBuilder setTopEnabled(boolean topEnabled) {
            this.isTop = topEnabled;
            return this;
        }

        public ArticleAdapterBuilder setShowTag(boolean showTag) {
            this.showTag = showTag;
            return this;
        }

        public ArticleAdapterBuilder setShowVideoCover(boolean showVideoCover) {
            this.showVideoCover = showVideoCover;
            return this;
        }

        public ArticleAdapterBuilder setPinned(boolean pinned) {
            this.isPinned = pinned;
            return this;
        }

        public ArticleAdapterBuilder setMaxImages(int max) {
            this.maxImages = max;
            return this;
        }

        public ArticleAdapterBuilder setEmptyLayoutRes(int emptyLayoutRes) {
            this.emptyLayoutRes = emptyLayoutRes;
            return this;
        }

        public ArticleAdapterBuilder setErrorLayoutRes(int errorLayoutRes) {
            this.errorLayoutRes = errorLayoutRes;
            return this;
        }

        public ArticleAdapterBuilder setEmptyClickListener(View.OnClickListener emptyClickListener) {
            this.emptyClickListener = emptyClickListener;
            return this;
        }

        public ArticleAdapterBuilder setErrorClickListener(View.OnClickListener errorClickListener) {
            this.errorClickListener = errorClickListener;
            return this;
        }

        /**
         * Starts the adapter with a new empty list for data added later. Each call creates a fresh
         * adapter that registers itself on the EventBus.
         */
        public ArticleBaseAdapter build() {
            return new ArticleBaseAdapter(new ArrayList<>(), this);
        }

        public ArticleAdapterBuilder setShowTopic(boolean showTopic) {
            this.showTopic = showTopic;
            return this;
        }

        /**
         * Feeds only DiaryFeedProvider's compact argument. It does not touch showAvatar.
         */
        public ArticleAdapterBuilder setCompactMode(boolean isCompactMode) {
            isCompact = isCompactMode;
            return this;
        }
    }
}
