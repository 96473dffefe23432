/*
 * Binds each ShowMessage to an item_notice row through the item variable, and diffs list updates
 * with the shared notice callback.
 */
package com.renrirex.feature.im.ui.notice;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.im.BR;
import com.renrirex.feature.im.R;
import com.renrirex.feature.im.databinding.ItemNoticeBinding;
import com.renrirex.feature.im.entity.ShowMessage;
import com.renrirex.feature.im.utils.DiffUtils;
import com.renrirex.xm.base.core.binding.SimpleDataBindingAdapter;

public class NoticeAdapter extends SimpleDataBindingAdapter<ShowMessage, ItemNoticeBinding> {

    public NoticeAdapter(Context context) {
        super(context, R.layout.item_notice, DiffUtils.getNoticeDiff());
        // Stable ids let RecyclerView match old and new rows by id across updates, and they take
        // effect only because getItemId below is overridden.
        setHasStableIds(true);
    }

    @Override
    protected void onBindItem(ItemNoticeBinding binding, ShowMessage item, RecyclerView.ViewHolder holder) {
        binding.setVariable(BR.item, item);
    }

    @Override
    public long getItemId(int position) {
        // The id follows the row (its message and header), not its position, so it stays when
        // rows shift.
        return getItem(position).hashCode();
    }
}
