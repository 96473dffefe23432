/*
 * Drives the notice screen of one conversation against the stub IM server. The screen lists the
 * conversation's notices under the title passed in the intent and marks the conversation read on
 * the server. It also appends a newly pushed notice and posts a system notification for it. Two
 * further tests run without the server: one checks that the adapter keeps a row's stable id when a
 * row is inserted before it, the other that a missing conversation id shows an error toast and
 * finishes the screen. Notifications are switched on inside the test and off again in tearDown.
 */
package com.renrirex.feature.im.ui.notice;

import static com.renrirex.feature.im.StubServerProcess.texts;
import static com.renrirex.feature.im.StubServerProcess.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.im.OpenIMAPI;
import com.renrirex.feature.im.R;
import com.renrirex.feature.im.StubServerProcess;
import com.renrirex.feature.im.entity.IMNotice;
import com.renrirex.feature.im.entity.ShowMessage;
import com.renrirex.feature.im.utils.IMConstants;
import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.thrid.GsonUtils;

import io.openim.android.sdk.models.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class IMNoticeActivityTest {
    private StubServerProcess server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServerProcess();
        app = RuntimeEnvironment.getApplication();
        server.startIm();
    }

    @After
    public void tearDown() {
        // enableNotification is static state, so it is reset before later tests run.
        OpenIMAPI.enableNotification(false);
        server.close();
    }

    /**
     * Wraps the server's checked exception in an AssertionError so the check fits inside a waitFor
     * lambda; the count read is that of user "im_zhangsan".
     */
    private boolean unreadIs(int n) {
        try {
            return server.unread("im_zhangsan") == n;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void showsTheNoticesMarksThemReadAndReloadsOnANewOne() throws Exception {
        server.imLogin("zhangsan");
        OpenIMAPI.enableNotification(true);
        // The permission grant together with enableNotification(true) lets the screen post a
        // notification, which the second half of the test reads back.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        Intent intent = new Intent(app, IMNoticeActivity.class)
                .putExtra(IMConstants.K_CONVERSATION_ID, "im_zhangsan_h5demo")
                .putExtra(IMConstants.K_CONVERSATION_TITLE, "示例应用");
        IMNoticeActivity screen = Robolectric.buildActivity(IMNoticeActivity.class, intent).setup().get();
        RecyclerView rv = screen.findViewById(R.id.ac_notice_rv);

        // Rows load asynchronously; the conversation holds two notices at the start.
        waitFor(() -> rv.getChildCount() == 2);
        assertTrue(texts(screen.findViewById(R.id.tv_title_text)).contains("示例应用"));
        List<String> first = texts(rv.getChildAt(0));
        assertEquals("待办提醒", first.get(1));
        assertEquals("您有一条新的待办，请及时处理。", first.get(2));
        assertEquals("审批通过", texts(rv.getChildAt(1)).get(1));
        // Merely opening the screen must bring the conversation's unread count on the server down
        // to 0.
        waitFor(() -> unreadIs(0));

        // Pushes a third notice for the same user and app while the screen is open.
        server.notice("im_zhangsan", "h5demo", "会议通知", "明天9点开会", "");
        // The new notice must appear as the third row, at index 2.
        waitFor(() -> rv.getChildCount() == 3);
        assertTrue(texts(rv.getChildAt(2)).contains("会议通知"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The test reads the first posted notification and expects the pushed notice's title as
        // its content title.
        assertEquals("会议通知", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());
        // The notice that arrived while the screen was open must be marked read as well.
        waitFor(() -> unreadIs(0));
    }

    @Test
    public void aRowKeepsItsIdWhenOneIsInsertedBeforeIt() {
        NoticeAdapter adapter = new NoticeAdapter(app);
        ShowMessage a = row("a");
        adapter.submitList(Collections.singletonList(a));
        long id = adapter.getItemId(0);
        // The two rows differ only in clientMsgID, so a's id moving with it from position 0 to 1
        // shows the id is not taken from the position.
        adapter.submitList(Arrays.asList(row("b"), a));
        // submitList diffs asynchronously, so the new count is awaited before the id is read
        // again.
        waitFor(() -> adapter.getItemCount() == 2);
        assertEquals(id, adapter.getItemId(1));
    }

    /**
     * Builds a row whose message has only a clientMsgID and whose notice is an empty object, which
     * is all the adapter's id needs.
     */
    private static ShowMessage row(String id) {
        return new ShowMessage(GsonUtils.fromJson("{\"clientMsgID\":\"" + id + "\"}", Message.class),
                GsonUtils.fromJson("{}", IMNotice.class));
    }

    @Test
    public void withoutAConversationIdTheScreenCloses() {
        // The intent carries no extras, so the screen starts without a conversation id.
        IMNoticeActivity screen = Robolectric.buildActivity(IMNoticeActivity.class,
                new Intent(app, IMNoticeActivity.class)).setup().get();
        assertEquals(app.getString(R.string.conversation_error), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
