/*
 * Orders conversations for display: pinned ones come before unpinned ones, and within the same
 * pinned state the most recently active comes first.
 */
package com.renrirex.feature.im.utils;

import com.renrirex.feature.im.entity.ShowConversation;

import java.util.Comparator;

public class IMUtil {

    private static final String TAG = "IMUtil";

    public static Comparator<ShowConversation> simpleComparator(){
        return (o1,o2)->{
            long time1 = 0;
            long time2 = 0;
            if(
                    (o1.conversationInfo.isPinned() && o2.conversationInfo.isPinned()) ||
                            (!o1.conversationInfo.isPinned() && !o2.conversationInfo.isPinned())
            ){
                // Activity time is the later of the draft edit time and the last message send
                // time; for example, draft 300 and message 200 give 300.
                time1 = Math.max(o1.conversationInfo.getDraftTextTime(),o1.conversationInfo.getLatestMsgSendTime());
                time2 = Math.max(o2.conversationInfo.getDraftTextTime(),o2.conversationInfo.getLatestMsgSendTime());
            }else{
                if(o1.conversationInfo.isPinned() && !o2.conversationInfo.isPinned()){
                    return -1;
                }else{
                    return 1;
                }
            }

            // The arguments are swapped for descending order: times 200 and 100 compare as (100,
            // 200), which is negative, so o1 sorts first.
            return Long.compare(time2,time1);
        };
    }
}
