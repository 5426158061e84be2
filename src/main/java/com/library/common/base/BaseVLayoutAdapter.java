/*
 * Creates rows and stores data the same way as BaseRVAdapter, and adds onCreateLayoutHelper: the
 * vlayout LayoutHelper that decides how this section's rows are arranged. There is no click
 * listener; a subclass overrides onItemClick, which does nothing by default.
 */
package com.library.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.library.common.holder.SuperViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of one section of a page made of several adapters: subclasses give the item layout, how the section is
 * laid out and bind each row; a tap on a row goes to onItemClick.
 */
public abstract class BaseVLayoutAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {
    protected Context mContext;
    protected List<T> mList = new ArrayList<>();

    public BaseVLayoutAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId(int viewType);

    public abstract LayoutHelper onCreateLayoutHelper();

    public abstract void onBindItemView(SuperViewHolder holder, int position);

    public void onItemClick(int position) {
    }

    @NonNull
    @Override
    public SuperViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return new SuperViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull SuperViewHolder holder, int position) {
        onBindItemView(holder, position);
        // Set after onBindItemView, so it replaces any click listener the subclass put on
        // itemView.
        holder.itemView.setOnClickListener(v -> {
            // This is the position inside this adapter, not on the whole page, so it indexes mList
            // directly. NO_POSITION is ignored.
            int clicked = holder.getBindingAdapterPosition();
            if (clicked != RecyclerView.NO_POSITION) onItemClick(clicked);
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public List<T> getList() {
        return mList;
    }

    public void remove(int position) {
        mList.remove(position);
        notifyItemRemoved(position);
    }

    public void addToPosition(int position, T item) {
        // position may range from 0 to the list's size; anything beyond that makes the list throw.
        mList.add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(List<? extends T> items) {
        int start = mList.size();
        // items must not be null. Example: adding 3 items to 4 rows notifies inserts at positions
        // 4 to 6.
        mList.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }
}
