/*
 * Shows one conversation's notification messages as a list. It reads the conversation id and title
 * from the launching intent and closes with a toast if the id is empty. Otherwise it hands the id
 * to NoticeViewModel, which fetches the conversation and its messages into LiveData that the
 * layout binds through the vm and adapter variables. Every new display list marks the conversation
 * read. Tapping an item that has a link opens its external URL through XmRouter, keyed by the
 * conversation id.
 */
package com.renrirex.feature.im.ui.notice;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renrirex.feature.im.BR;
import com.renrirex.feature.im.R;
import com.renrirex.feature.im.databinding.ActivityImNoticeBinding;
import com.renrirex.feature.im.utils.IMConstants;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;
import com.renrirex.xm.router.XmRouter;
import com.renrirex.xm.router.entity.AccessApp;
import com.renrirex.xm.utils.ToastUtils;

import io.openim.android.sdk.models.ConversationInfo;

public class IMNoticeActivity extends CommonBindingActivity<ActivityImNoticeBinding> {

    private NoticeViewModel mState;
    private NoticeAdapter adapter;

    @Override
    protected void initViewModel() {
        // getDataBindingConfig reads both of these fields, so they stay null there unless this has
        // run first.
        mState = getActivityScopeViewModel(NoticeViewModel.class);
        adapter = new NoticeAdapter(this);
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_im_notice, BR.vm, mState)
                .addBindingParam(BR.adapter, adapter);
    }

    @Override
    public void doBusiness() {

        String conversationId = getIntent().getStringExtra(IMConstants.K_CONVERSATION_ID);
        String conversationTitle = getIntent().getStringExtra(IMConstants.K_CONVERSATION_TITLE);
        // A null or empty id ends the screen here, and the return keeps init from running with no
        // conversation.
        if (TextUtils.isEmpty(conversationId)) {
            ToastUtils.showShort(R.string.conversation_error);
            onBackPressed();
            return;
        }

        mState.init(conversationId);
        mState.setTitle(conversationTitle);
        mState.setBackAction(getIvLeftAction());

        // Each posted list marks the conversation read, including an empty one and each reload
        // after a new message.
        mState.showMessages.observe(this, listShow -> {
            mState.markAsRead();
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the list anchored at its last, newest rows.
        layoutManager.setStackFromEnd(true);
        binding.acNoticeRv.setLayoutManager(layoutManager);

        adapter.setOnItemClickListener((id, item, position) -> {
            ConversationInfo info = mState.conversationInfo.getValue();
            // conversationInfo stays null until getOneConversation succeeds, so taps before then
            // do nothing.
            if (info != null && item.isHasLink()) {
                AccessApp app = new AccessApp();
                app.setAppCode(info.getConversationID());
                app.setAppName(item.getNotificationTitle());
                app.setAppUrl(item.getExternalUrl());
                app.setAppType("2");
                app.setLoadAnimType(0);
                XmRouter.openSandbox(app);
            }
        });
    }


}
