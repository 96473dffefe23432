/*
 * Lets layouts set a RecyclerView's adapter and hand a list to that adapter when it is a
 * ListAdapter.
 */
package com.renrirex.xm.base.core.binding.adapter;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RecyclerViewBindingAdapter {

    @BindingAdapter("adapter")
    public static void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        // Skipping a null adapter or one already set avoids swapping the adapter, which would
        // reset the view's items.
        if (adapter != null && recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Hands the list to the RecyclerView's ListAdapter.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @BindingAdapter("submitList")
    public static void submitList(RecyclerView recyclerView, List list) {
        // If there is no adapter, or the adapter is not a ListAdapter, the list is ignored.
        if (recyclerView.getAdapter() instanceof ListAdapter) {
            ((ListAdapter) recyclerView.getAdapter()).submitList(list);
        }
    }
}
