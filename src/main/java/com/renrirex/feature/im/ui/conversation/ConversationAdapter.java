/*
 * Shows ShowConversation rows in item_conversation and passes the diff rules from
 * DiffUtils.getConversationDiff to the base adapter. onBindItem hands each item to the binding by
 * variable id, and ItemConversationBindingImpl turns that into setItem and a rebind.
 */
package com.renrirex.feature.im.ui.conversation;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.im.BR;
import com.renrirex.feature.im.R;
import com.renrirex.feature.im.databinding.ItemConversationBinding;
import com.renrirex.feature.im.entity.ShowConversation;
import com.renrirex.feature.im.utils.DiffUtils;
import com.renrirex.xm.base.core.binding.SimpleDataBindingAdapter;

/**
 * Binds each ShowConversation to the item_conversation layout.
 */
public class ConversationAdapter extends SimpleDataBindingAdapter<ShowConversation, ItemConversationBinding> {

    public ConversationAdapter(Context context) {
        super(context, R.layout.item_conversation, DiffUtils.getConversationDiff());
    }

    @Override
    protected void onBindItem(ItemConversationBinding binding, ShowConversation item, RecyclerView.ViewHolder holder) {
        // setVariable returns false and binds nothing for an id the binding doesn't declare.
        binding.setVariable(BR.item, item);
    }
}
