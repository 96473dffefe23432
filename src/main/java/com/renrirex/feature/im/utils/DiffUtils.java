/*
 * Builds DiffUtil item callbacks for conversation and notice lists on first request and keeps each
 * in a static field, so every later caller gets the same instance.
 */
package com.renrirex.feature.im.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.renrirex.feature.im.entity.ShowConversation;
import com.renrirex.feature.im.entity.ShowMessage;

public class DiffUtils {

    public static DiffUtil.ItemCallback<ShowConversation> conversationDiff;

    public static DiffUtil.ItemCallback<ShowConversation> getConversationDiff() {
        if (conversationDiff == null) {
            conversationDiff = new DiffUtil.ItemCallback<ShowConversation>() {
                @Override
                public boolean areItemsTheSame(@NonNull ShowConversation oldItem, @NonNull ShowConversation newItem) {
                    // Conversations are matched by id, so a conversation whose fields change
                    // counts as the same item, and equals then decides whether its row is rebound.
                    return oldItem.getConversationID().equals(newItem.getConversationID());
                }

                @Override
                public boolean areContentsTheSame(@NonNull ShowConversation oldItem, @NonNull ShowConversation newItem) {
                    return oldItem.equals(newItem);
                }
            };
        }
        return conversationDiff;
    }

    public static DiffUtil.ItemCallback<ShowMessage> noticeDiff;

    public static DiffUtil.ItemCallback<ShowMessage> getNoticeDiff() {
        if (noticeDiff == null) {
            noticeDiff = new DiffUtil.ItemCallback<ShowMessage>() {
                @Override
                public boolean areItemsTheSame(@NonNull ShowMessage oldItem, @NonNull ShowMessage newItem) {
                    // Notices have no separate identity key: both checks use equals, so any
                    // changed ShowMessage counts as one item removed and another inserted rather
                    // than an update.
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areContentsTheSame(@NonNull ShowMessage oldItem, @NonNull ShowMessage newItem) {
                    return oldItem.equals(newItem);
                }
            };
        }
        return noticeDiff;
    }


}
