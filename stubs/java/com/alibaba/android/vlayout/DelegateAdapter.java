// Small replacement for the vlayout library (not served by any registry), written from this app's callers.
package com.alibaba.android.vlayout;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * One RecyclerView adapter made of several section adapters shown one after another. Positions
 * are mapped onto the section that holds them, view types are mapped so each holder is created by
 * the section that asked for it, and changes a section reports are passed on at its offset. The
 * gaps each section's {@link LayoutHelper} asks for are added as item offsets while this adapter
 * is attached to a RecyclerView.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A section of a DelegateAdapter; onCreateLayoutHelper is asked once, when it is added.
     */
    public static abstract class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();
    }

    /**
     * True: sections share view types as they report them (their holders must be interchangeable).
     * False: every section's view type gets its own global type.
     */
    private final boolean hasConsistItemType;
    private final List<Section> sections = new ArrayList<>();
    /** Consistent types: the section that last reported each type creates its holders. */
    private final SparseArray<Adapter> typeOwners = new SparseArray<>();
    /** Separate types: global type i stands for typeKeys.get(i). Kept for the adapter's life so recycled holders keep their meaning. */
    private final List<TypeKey> typeKeys = new ArrayList<>();

    private final RecyclerView.ItemDecoration sectionSpacing = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Section section = findSection(position);
            if (section != null && section.helper != null) {
                section.helper.getItemOffsets(outRect, position - offsetOf(section),
                        section.adapter.getItemCount());
            }
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        this(layoutManager, false);
    }

    /**
     * The layout manager lays the sections out as one list by itself, so it is only taken here for
     * the callers' sake.
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        this.hasConsistItemType = hasConsistItemType;
    }

    /**
     * Replaces all sections with the given ones, in order.
     */
    public void setAdapters(List<Adapter> adapters) {
        removeAll();
        if (adapters != null) {
            for (Adapter adapter : adapters) {
                attach(adapter);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a section after the existing ones.
     */
    public void addAdapter(Adapter adapter) {
        attach(adapter);
        notifyDataSetChanged();
    }

    /**
     * Removes every section.
     */
    public void clear() {
        removeAll();
        notifyDataSetChanged();
    }

    private void attach(Adapter adapter) {
        Section section = new Section(adapter, adapter.onCreateLayoutHelper());
        adapter.registerAdapterDataObserver(section);
        sections.add(section);
    }

    private void removeAll() {
        for (Section section : sections) {
            section.adapter.unregisterAdapterDataObserver(section);
        }
        sections.clear();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Section section = findSection(position);
        int localType = section.adapter.getItemViewType(position - offsetOf(section));
        if (hasConsistItemType) {
            typeOwners.put(localType, section.adapter);
            return localType;
        }
        for (int i = 0; i < typeKeys.size(); i++) {
            TypeKey key = typeKeys.get(i);
            if (key.adapter == section.adapter && key.localType == localType) {
                return i;
            }
        }
        typeKeys.add(new TypeKey(section.adapter, localType));
        return typeKeys.size() - 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (hasConsistItemType) {
            return typeOwners.get(viewType).onCreateViewHolder(parent, viewType);
        }
        TypeKey key = typeKeys.get(viewType);
        return key.adapter.onCreateViewHolder(parent, key.localType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section section = findSection(position);
        section.adapter.onBindViewHolder(holder, position - offsetOf(section));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        Section section = findSection(position);
        section.adapter.onBindViewHolder(holder, position - offsetOf(section), payloads);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(sectionSpacing);
        recyclerView.addItemDecoration(sectionSpacing);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(sectionSpacing);
    }

    private Section findSection(int position) {
        int start = 0;
        for (Section section : sections) {
            int count = section.adapter.getItemCount();
            if (position < start + count) {
                return section;
            }
            start += count;
        }
        return null;
    }

    private int offsetOf(Section target) {
        int start = 0;
        for (Section section : sections) {
            if (section == target) {
                return start;
            }
            start += section.adapter.getItemCount();
        }
        return start;
    }

    private static class TypeKey {
        final Adapter adapter;
        final int localType;

        TypeKey(Adapter adapter, int localType) {
            this.adapter = adapter;
            this.localType = localType;
        }
    }

    /**
     * A section and its helper; as an observer it passes the section's changes on at its offset.
     */
    private class Section extends RecyclerView.AdapterDataObserver {
        final Adapter adapter;
        final LayoutHelper helper;

        Section(Adapter adapter, LayoutHelper helper) {
            this.adapter = adapter;
            this.helper = helper;
        }

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(offsetOf(this) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(offsetOf(this) + positionStart, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(offsetOf(this) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(offsetOf(this) + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                int offset = offsetOf(this);
                notifyItemMoved(offset + fromPosition, offset + toPosition);
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
