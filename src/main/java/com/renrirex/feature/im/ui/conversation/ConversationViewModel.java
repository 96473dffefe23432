/*
 * Keeps the list data for the conversation tab and pushes unread totals to badge listeners. Two
 * sources trigger loadConversations: the app-wide IMViewModel's login status turning true, and
 * IMEvent callbacks for new or changed conversations. Each load fetches every conversation from
 * the OpenIM SDK, rebuilds and sorts the rows, and publishes them with the empty flag. It then
 * asks IMEvent for the unread count. The constructor registers both triggers and onCleared removes
 * them.
 */
package com.renrirex.feature.im.ui.conversation;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renrirex.feature.im.IMEvent;
import com.renrirex.feature.im.entity.ShowConversation;
import com.renrirex.feature.im.module.IMViewModel;
import com.renrirex.feature.im.utils.IMUtils;
import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.home.HomepageVM;
import com.renrirex.xm.router.home.OnBadgeChangeListener;
import com.renrirex.xm.utils.Utils;

import io.openim.android.sdk.OpenIMClient;
import io.openim.android.sdk.listener.OnBase;
import io.openim.android.sdk.listener.OnConversationListener;
import io.openim.android.sdk.models.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversations of the IM user, pinned first then newest, and the unread total for the tab badge.
 * Loads after IM login and again on every conversation change.
 */
public class ConversationViewModel extends ViewModel implements HomepageVM {

    private static final String TAG = "ConversationViewModel";

    /**
     * Starts as an empty list and is only ever replaced by a new list, never by null.
     */
    public final MutableLiveData<List<ShowConversation>> showConversations = new MutableLiveData<>(new ArrayList<>());

    /**
     * Starts true, so the empty-state view stays visible until a load reports rows.
     */
    public final MutableLiveData<Boolean> noData = new MutableLiveData<>(true);

    private final List<OnBadgeChangeListener> badgeListeners = new ArrayList<>();

    /**
     * Application-scoped, so this view model shares the login status with the rest of the app and
     * does not own it.
     */
    private final IMViewModel imViewModel = new ViewModelProvider((BaseApplication) Utils.getApp()).get(IMViewModel.class);

    /**
     * Only a true login triggers a load; false leaves the last list in place.
     */
    private final Observer<Boolean> loginObserver = login -> {
        if (login) {
            loadConversations();
        }
    };

    /**
     * The sync and total-unread callbacks do nothing; new and changed conversations both cause a
     * full reload, not a per-item update.
     */
    private final OnConversationListener conversationListener = new OnConversationListener() {
        @Override
        public void onSyncServerStart() {
        }

        @Override
        public void onSyncServerFinish() {
        }

        @Override
        public void onSyncServerFailed() {
        }

        @Override
        public void onNewConversation(List<ConversationInfo> list) {
            loadConversations();
        }

        @Override
        public void onConversationChanged(List<ConversationInfo> list) {
            loadConversations();
        }

        @Override
        public void onTotalUnreadMessageCountChanged(int count) {
        }
    };

    public ConversationViewModel() {
        IMEvent.getInstance().addConversationListener(conversationListener);
        // observeForever has no lifecycle, so this observer stays until onCleared removes it; if
        // the status already holds true, it is delivered at once and a load starts here.
        imViewModel.loginStatus.observeForever(loginObserver);
    }

    public void loadConversations() {
        OpenIMClient.getInstance().conversationManager.getAllConversationList(new OnBase<List<ConversationInfo>>() {
            @Override
            public void onError(int code, String error) {
                // A failure only logs, and the last published list and flag stay as they were.
                XLog.i(TAG, "getAllConversationList error, code: " + code + ", error: " + error);
            }

            @Override
            public void onSuccess(List<ConversationInfo> data) {
                List<ShowConversation> list = new ArrayList<>();
                for (ConversationInfo info : data) {
                    list.add(new ShowConversation(info));
                }
                list.sort(IMUtils.simpleComparator());
                showConversations.setValue(list);
                noData.setValue(list.isEmpty());
                // Asked only after a successful load; each registered listener gets the same
                // count.
                IMEvent.getInstance().getUnReadCount(count -> {
                    for (OnBadgeChangeListener listener : badgeListeners) {
                        listener.onBadgeChange(count);
                    }
                });
            }
        });
    }

    @Override
    public void addBadgeChangeListener(OnBadgeChangeListener listener) {
        // There is no duplicate check, so a listener added twice is called twice per load.
        badgeListeners.add(listener);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        IMEvent.getInstance().removeConversationListener(conversationListener);
        imViewModel.loginStatus.removeObserver(loginObserver);
    }
}
