/*
 * Creates one SuperViewHolder per row from the layout that getLayoutId returns. onBindViewHolder
 * wires the row click and then calls onBindItemView. mList is the only data store, and each
 * mutator changes it and notifies the matching range. Subclasses can override onItemViewClick to
 * handle taps themselves instead of passing them to the listener.
 */
package com.library.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.common.holder.SuperViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items: subclasses give the item layout and bind each row; a tap on a
 * row goes to onItemViewClick, which by default hands it to the click listener.
 */
public abstract class BaseRVAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mListener;

    public BaseRVAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId(int viewType);

    public abstract void onBindItemView(SuperViewHolder holder, int position);

    public void onItemViewClick(int position, T bean) {
        if (mListener != null) {
            mListener.onItemClick(position, bean);
        }
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        // Set before binding, so a row listener that the subclass sets in onBindItemView stays.
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so a row moved by insertions or removals since it
            // was bound still reports the right item. NO_POSITION, returned while the row is being
            // removed or a change is waiting for layout, is ignored.
            int clicked = holder.getAdapterPosition();
            if (clicked != RecyclerView.NO_POSITION) {
                onItemViewClick(clicked, mList.get(clicked));
            }
        });
        onBindItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Returns the live list; changes made through it are not reported to the RecyclerView.
     */
    public List<T> getList() {
        return mList;
    }

    public void remove(int position) {
        // position must be inside the list, or the list throws before any notification is sent.
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void addAll(Collection<? extends T> items) {
        if (items == null) return;
        // Example: adding 2 items to 3 rows notifies inserts at positions 3 and 4.
        int start = mList.size();
        mList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void clear() {
        mList.clear();
        // Every row is gone, so the whole data set is invalidated.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }
}
