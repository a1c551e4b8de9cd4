/*
 * Shows ProductBase items through MultipleItemRvAdapter with a single WeddingDressProvider, and
 * keeps their counters in step with EventBus events. The constructor copies builder settings,
 * registers the adapter on the default EventBus and calls finishInitialize; unregisterEvents must
 * be called when the adapter is retired, or the bus keeps it reachable. Each onEvent handler scans
 * the whole loaded list, updates every matching item in place, and calls notifyDataSetChanged once
 * if anything matched. Empty and error placeholders share the base adapter's empty-view slot.
 */
package com.dream.wedding.feed.product;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.MultipleItemRvAdapter;
import com.dream.wedding.R;
import com.dream.wedding.bean.eventbus.CollectEvent;
import com.dream.wedding.bean.eventbus.FocusEvent;
import com.dream.wedding.bean.eventbus.NewCommentEvent;
import com.dream.wedding.bean.eventbus.NewScanArticleEvent;
import com.dream.wedding.bean.eventbus.PriseEvent;
import com.dream.wedding.bean.pojo.ProductBase;
import com.dream.wedding.bean.pojo.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ReferrerInfo;
import unnamed.WeddingDressProvider;

public class ProductMainAdapter extends MultipleItemRvAdapter {
	public static final int VIEW_TYPE_NORMAL = 2;

	private final int errorLayoutId;
	private final int emptyLayoutId;
	private final View.OnClickListener errorClickListener;
	private final View.OnClickListener emptyClickListener;
	private final ReferrerInfo callback;

	protected int getProductViewType(ProductBase productBase) {
		// Every product gets this type, whatever its fields.
		return VIEW_TYPE_NORMAL;
	}

	public ProductMainAdapter(@Nullable final List<ProductBase> data, ProductAdapterBuilder builder) {
		super(data);
		this.errorLayoutId = builder.errorLayoutId;
		this.emptyLayoutId = builder.emptyLayoutId;
		this.errorClickListener = builder.errorClickListener;
		this.emptyClickListener = builder.emptyClickListener;
		this.callback = builder.callback;
		// Each new adapter stays subscribed until unregisterEvents runs; EventBus routes posted
		// events to the onEvent overload whose parameter type matches.
		EventBus.getDefault().register(this);
		finishInitialize();
	}

	@Override
	protected int getViewType(Object o) {
		ProductBase productBase = (ProductBase) o;
		return getProductViewType(productBase);
	}

	@Override
	public void registerItemProvider() {
		mProviderDelegate.registerProvider(new WeddingDressProvider(callback));
	}

	/**
	 * Falls back to feed_no_data_view when emptyLayoutId is 0, then forces a full rebind after
	 * setting the empty view, which showErrorView does not do.
	 */
	public void showEmptyView() {
		View emptyView = null;
		if (emptyLayoutId != 0) {
			emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(emptyLayoutId, getRecyclerView(),
					false);
		} else {
			emptyView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_no_data_view,
					getRecyclerView(), false);
		}
		if (null != emptyView) {
			emptyView.setOnClickListener(emptyClickListener);
			setEmptyView(emptyView);
			notifyDataSetChanged();
		}

	}

	/**
	 * Uses the same empty-view slot as showEmptyView, with feed_error_data_view as the default
	 * layout.
	 */
	public void showErrorView() {
		View errorView = null;
		if (errorLayoutId != 0) {
			errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(errorLayoutId, getRecyclerView(),
					false);
		} else {
			errorView = LayoutInflater.from(getRecyclerView().getContext()).inflate(R.layout.feed_error_data_view,
					getRecyclerView(), false);
		}
		if (null != errorView) {
			errorView.setOnClickListener(errorClickListener);
			setEmptyView(errorView);
		}

	}

	/**
	 * Type 0 clears isCollected and subtracts one from collectedCount, type 1 sets it and adds
	 * one; a count of 5 becomes 6 on type 1. Any other type changes nothing yet still marks the
	 * item as changed.
	 */
	public void onEvent(CollectEvent event) {
		List<ProductBase> data = getData();
		if (event != null) {
			int count = data.size();
			boolean changed = false;
			for (int i = 0; i < count; i++) {
				ProductBase path = data.get(i);
				if (path.getProductId() == event.getId()) {
					if (event.getType() == 0) {
						path.setIsCollected(0);
						path.setCollectedCount(path.getCollectedCount() - 1);
					} else if (event.getType() == 1) {
						path.setIsCollected(1);
						path.setCollectedCount(path.getCollectedCount() + 1);
					}
					changed = true;
				}
			}
			if (changed) {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Acts only when the event reports success and matches products by their author's guid, so
	 * every product by that user flips isFocused to 1 or 0 together; products with no user are
	 * skipped.
	 */
	public void onEvent(FocusEvent event) {
		List<ProductBase> data = getData();
		if (event != null && event.getResult()) {
			boolean found = false;
			for (int i = 0, size = data.size(); i < size; i++) {
				ProductBase path = data.get(i);
				User user = path.getUser();
				if (user != null && user.guid == event.getId()) {
					if (event.isFocus()) {
						user.isFocused = 1;
					} else {
						user.isFocused = 0;
					}
					found = true;
				}
			}
			if (found) {
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * Adds one to commentCount of each product whose id equals event.aId; null entries are
	 * skipped.
	 */
	public void onEvent(NewCommentEvent event) {
		List<ProductBase> data = getData();
		if (event != null) {
			int count = data.size();
			boolean changed = false;
			for (int i = 0; i < count; i++) {
				ProductBase path = data.get(i);
				if (path != null && path.getProductId() == event.aId) {
					path.setCommentCount(path.getCommentCount() + 1);
					changed = true;
				}
			}
			if (changed) {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Matches event.articleId against product ids and adds one to readCount per event.
	 */
	public void onEvent(NewScanArticleEvent event) {
		List<ProductBase> data = getData();
		if (event != null) {
			int count = data.size();
			boolean changed = false;
			for (int i = 0; i < count; i++) {
				ProductBase path = data.get(i);
				if (path != null && path.getProductId() == event.articleId) {
					path.setReadCount(path.getReadCount() + 1);
					changed = true;
				}
			}
			if (changed) {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Each event adds one to praisedCount and sets isPraised to 1 whatever the previous state, so
	 * two events for the same id add two.
	 */
	public void onEvent(PriseEvent event) {
		List<ProductBase> data = getData();
		if (event != null) {
			int count = data.size();
			boolean changed = false;
			for (int i = 0; i < count; i++) {
				ProductBase path = data.get(i);
				if (path != null && path.getProductId() == event.articleId) {
					path.setPraisedCount(path.getPraisedCount() + 1);
					path.setIsPraised(1);
					changed = true;
				}
			}
			if (changed) {
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * After this the onEvent handlers stop receiving events from the default bus.
	 */
	public void unregisterEvents() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Unset layout ids stay 0 and select the default layouts; build always supplies a new empty
	 * list.
	 */
	public static class ProductAdapterBuilder {
		private int errorLayoutId;
		private int emptyLayoutId;
		private View.OnClickListener errorClickListener;
		private View.OnClickListener emptyClickListener;
		private ReferrerInfo callback;

		public ProductAdapterBuilder(ReferrerInfo callback) {
			this.callback = callback;
		}

		public ProductAdapterBuilder setEmptyLayoutId(int emptyLayoutId) {
			this.emptyLayoutId = emptyLayoutId;
			return this;
		}

		public ProductAdapterBuilder setErrorLayoutId(int errorLayoutId) {
			this.errorLayoutId = errorLayoutId;
			return this;
		}

		public ProductAdapterBuilder setEmptyClickListener(View.OnClickListener emptyClickListener) {
			this.emptyClickListener = emptyClickListener;
			return this;
		}

		public ProductAdapterBuilder setErrorClickListener(View.OnClickListener errorClickListener) {
			this.errorClickListener = errorClickListener;
			return this;
		}

		public ProductMainAdapter build() {
			return new ProductMainAdapter(new ArrayList<ProductBase>(), this);
		}
	}
}
