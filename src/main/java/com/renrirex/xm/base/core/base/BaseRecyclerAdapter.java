/*
 * A ListAdapter base that inflates each row from the layout id returned by bindLayout(), turns the
 * view into a holder through createViewHolder, and passes each non-null item to the two-argument
 * onBindViewHolder. Click and long-click listeners are stored on the adapter and attached to each
 * row's view when it is bound. Each submitted list is committed and then submitted again as an
 * ArrayList copy.
 */
package com.renrirex.xm.base.core.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表 DiffUtil
 */
public abstract class BaseRecyclerAdapter<T, E extends RecyclerView.ViewHolder> extends ListAdapter<T, E> {

    private OnItemClickListener<T, E> onItemClickListener;
    private OnItemLongClickListener<T, E> itemLongClickListener;
    private final Context mContext;

    public BaseRecyclerAdapter(Context mContext, @NonNull DiffUtil.ItemCallback<T> callback) {
        super(callback);
        this.mContext = mContext;
    }

    public void setOnItemClickListener(OnItemClickListener<T, E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemLongClickListener(OnItemLongClickListener<T, E> itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    /**
     * The first submit diffs against the caller's list. Once that is committed, the callback
     * submits a copy, or an empty list for null, so the adapter no longer holds the caller's
     * object. A later submit of that same, mutated object is then diffed instead of being skipped
     * as identical.
     */
    @Override
    public void submitList(List<T> list) {
        //新列表在执行完后需要在指定时机提交
        super.submitList(list, () -> {
            //提交完成的时机
            super.submitList(list == null ? new ArrayList<>() : new ArrayList<>(list));

        });
    }

    @NonNull
    @Override
    public E onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(bindLayout(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull E holder, int position) {
        // A null item skips both binding and listener setup for this row.
        T item = getCurrentList().get(position);
        if (item == null) {
            return;
        }
        onBindViewHolder(holder, item);
        // Listeners are read at bind time, so a listener set after a row was bound only reaches
        // that row on its next bind. The item captured here is the one bound, not looked up again
        // on click.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.itemClick(holder, item));
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> itemLongClickListener.itemLongClick(holder, item));
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    // 获取ViewHolder
    public abstract E createViewHolder(View view);

    // 绑定layout
    public abstract int bindLayout();

    public abstract void onBindViewHolder(E holder, T item);

    public interface OnItemClickListener<T, E> {
        void itemClick(E holder, T item);
    }

    public interface OnItemLongClickListener<T, E> {
        boolean itemLongClick(E holder, T item);
    }
}
