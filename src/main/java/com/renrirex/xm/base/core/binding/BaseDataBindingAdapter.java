/*
 * A ListAdapter base for data-binding rows. onCreateViewHolder inflates the layout chosen by
 * getLayoutResId(viewType) through DataBindingUtil and keeps the binding in a
 * BaseBindingViewHolder. onBindViewHolder passes the binding, item and holder to the subclass's
 * onBindItem, wires throttled clicks and long clicks to the optional listeners, and flushes
 * pending bindings. submitList commits the list and then submits an ArrayList copy of it.
 */
package com.renrirex.xm.base.core.binding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding4.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseDataBindingAdapter<M, V extends ViewDataBinding> extends ListAdapter<M, BaseDataBindingAdapter.BaseBindingViewHolder<V>> {

    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    private final LayoutInflater layoutInflater;
    protected OnItemClickListener<M> mOnItemClickListener;
    protected OnItemLongClickListener<M> mOnItemLongClickListener;
    protected Context mContext;

    public BaseDataBindingAdapter(Context context, @NonNull DiffUtil.ItemCallback<M> diffCallback) {
        super(diffCallback);
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener<M> listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<M> listener) {
        this.mOnItemLongClickListener = listener;
    }

    /**
     * After the first commit, the callback submits a copy, or an empty list for null, so the
     * adapter keeps its own list object instead of the caller's.
     */
    @Override
    public void submitList(List<M> list) {
        //新列表在执行完后需要在指定时机提交
        super.submitList(list, () -> {
            //提交完成的时机
            super.submitList(list == null ? new ArrayList<>() : new ArrayList<>(list));
        });
    }

    @NonNull
    @Override
    public BaseBindingViewHolder<V> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取binding
        V binding = DataBindingUtil.inflate(layoutInflater, getLayoutResId(viewType), parent, false);
        // The binding's root becomes itemView, so the binding and the holder refer to the same
        // view tree.
        return new BaseBindingViewHolder<>(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseBindingViewHolder<V> holder, int position) {
        V binding = holder.binding;
        M item = getItem(position);
        onBindItem(binding, item, holder);
        // 监听点击
        RxView.clicks(holder.itemView).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(unit -> {
            // Clicks pass through throttleFirst(200 ms): the first tap is handled and further taps
            // within the next 200 ms are dropped. The listener is read at click time, so one set
            // after binding still takes effect.
            if (mOnItemClickListener == null){
                return;
            }
            // The position is read again at click time instead of using the bound position,
            // because rows may have moved since binding. NO_POSITION means the row is no longer in
            // the adapter.
            int bindingAdapterPosition = holder.getBindingAdapterPosition();
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            // The id passed is the row's root view id, not the id of a child that was tapped.
            mOnItemClickListener.onItemClick(holder.itemView.getId(), getItem(bindingAdapterPosition), bindingAdapterPosition);
        });
        // Returns true to consume the long click only when a listener exists and the row is still
        // in the list. Otherwise it returns false so the view's default handling goes on.
        holder.itemView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener == null){
                return false;
            }
            int bindingAdapterPosition = holder.getBindingAdapterPosition();
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return false;
            }
            mOnItemLongClickListener.onItemLongClick(holder.itemView.getId(), getItem(bindingAdapterPosition), bindingAdapterPosition);
            return true;
        });
        // 立即刷新绑定的数据(@ 重要)
        if (binding != null) {
            // Without this flush, the binding changes made in onBindItem would only apply on the
            // next frame, after the row has been measured with stale content.
            binding.executePendingBindings();
        }
    }

    /**
     * 设置View绑定数据
     *
     * @param binding  binding
     * @param item     绑定的数据
     * @param viewHolder viewHolder
     */
    protected abstract void onBindItem(V binding, M item, RecyclerView.ViewHolder viewHolder);

    /**
     * @return 子项布局
     */
    @LayoutRes
    protected abstract int getLayoutResId(int viewType);

    /**
     * Receives the row's root view id, the item at the current adapter position, and that
     * position.
     */
    public interface OnItemClickListener<M> {
        void onItemClick(int id,M item, int position);
    }

    public interface OnItemLongClickListener<M> {
        void onItemLongClick(int id,M item, int position);
    }

    /**
     * Holds the binding next to the ViewHolder, so onBindViewHolder can reach it without looking
     * views up.
     */
    public static class BaseBindingViewHolder<V extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public V binding;

        BaseBindingViewHolder(View itemView, V binding) {
            super(itemView);
            this.binding = binding;
        }
    }
}
