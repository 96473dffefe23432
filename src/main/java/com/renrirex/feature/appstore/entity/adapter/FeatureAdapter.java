/*
 * Shows a list of FeatureInfo items in item_feature rows, one title per row. DiffUtil compares
 * lists by instance identity and, for the same instance, by title, and every row click calls
 * invoke on that item's action.
 */
package com.renrirex.feature.appstore.entity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.entity.bean.FeatureInfo;
import com.renrirex.xm.base.core.base.BaseRecyclerAdapter;

/**
 * 调试功能列表：每行显示标题，点击执行该功能
 */
public class FeatureAdapter extends BaseRecyclerAdapter<FeatureInfo, FeatureAdapter.ViewHolder> {

    public FeatureAdapter(Context context) {
        super(context, new DiffUtil.ItemCallback<FeatureInfo>() {
            @Override
            public boolean areItemsTheSame(@NonNull FeatureInfo oldItem, @NonNull FeatureInfo newItem) {
                // Uses identity, not equality: two distinct objects with equal titles count as
                // different items.
                return oldItem == newItem;
            }

            @Override
            public boolean areContentsTheSame(@NonNull FeatureInfo oldItem, @NonNull FeatureInfo newItem) {
                // DiffUtil calls this only for pairs that areItemsTheSame accepted; getTitle must
                // not return null here, and equal titles mean the row is not rebound.
                return oldItem.getTitle().equals(newItem.getTitle());
            }
        });
        // The click listener is set in the constructor, so every instance runs the item's action
        // on click.
        setOnItemClickListener((holder, item) -> item.getAction().invoke());
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int bindLayout() {
        return R.layout.item_feature;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, FeatureInfo item) {
        holder.title.setText(item.getTitle());
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row layout must contain item_feature_tv_title.
            title = itemView.findViewById(R.id.item_feature_tv_title);
        }
    }
}
