/*
 * Checks, under Robolectric against a stub IM server started fresh for each test, that the
 * conversation list fragment shows the logged-in user's conversations with the pinned one first.
 * It also checks that the fragment reports the unread total to the home view model's badge
 * listener and opens the notice screen for a tapped row. The fragment is attached to a bare
 * FragmentActivity, and the view model is fetched from that same activity, so the fragment and the
 * test share one HomepageVM instance.
 */
package com.renrirex.feature.im.ui.conversation;

import static com.renrirex.feature.im.StubServerProcess.texts;
import static com.renrirex.feature.im.StubServerProcess.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.feature.im.R;
import com.renrirex.feature.im.StubServerProcess;
import com.renrirex.feature.im.ui.notice.IMNoticeActivity;
import com.renrirex.feature.im.utils.IMConstants;
import com.renrirex.xm.base.BaseApplication;
import com.renrirex.xm.router.home.HomepageVM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ConversationFragmentTest {
    private StubServerProcess server;

    @Before
    public void setUp() throws Exception {
        server = new StubServerProcess();
        // The IM side of the stub server must be running before any login or fragment work in a
        // test.
        server.startIm();
    }

    @After
    public void tearDown() {
        // Closing in tearDown stops the stub server even when a test fails, so the next test
        // starts its own.
        server.close();
    }

    @Test
    public void listsTheServersConversationsPinnedFirstWithTheBadgeAndOpensOne() throws Exception {
        server.imLogin("zhangsan");
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ConversationFragment fragment = new ConversationFragment();
        // As the home screen does for the IM tab.
        HomepageVM vm = (HomepageVM) new ViewModelProvider(home).get(fragment.getHomePageVM());
        // A one-element array lets the lambda store the latest badge value; -1 means no update has
        // arrived yet.
        int[] badge = {-1};
        // The listener is added before the fragment is committed, so the first count the fragment
        // publishes is not missed.
        vm.addBadgeChangeListener(n -> badge[0] = n);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        RecyclerView rv = fragment.requireView().findViewById(R.id.fm_conversation_rv);
        // Rows and badge update asynchronously, so both are awaited together: two rows and a badge
        // of 2 are expected for this user.
        waitFor(() -> rv.getChildCount() == 2 && badge[0] == 2);
        // The pinned system notices come first although the app's notices are newer.
        List<String> first = texts(rv.getChildAt(0)), second = texts(rv.getChildAt(1));
        assertEquals("系统通知", first.get(0));
        assertEquals("系统维护", first.get(1));
        // The pinned row has nothing unread, and the test expects it not to show a zero count.
        assertFalse(first.contains("0"));
        assertEquals("示例应用", second.get(0));
        assertEquals("审批通过", second.get(1));
        assertTrue(second.contains("2"));
        // Once rows are shown, the empty-state text must be absent from the whole fragment view.
        assertFalse(texts(fragment.requireView()).contains(home.getString(R.string.im_conversation_no_data)));

        // Clicking the second row must start IMNoticeActivity with that row's conversation id and
        // title as extras, the same extras IMNoticeActivityTest builds by hand.
        rv.getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(IMNoticeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("im_zhangsan_h5demo", open.getStringExtra(IMConstants.K_CONVERSATION_ID));
        assertEquals("示例应用", open.getStringExtra(IMConstants.K_CONVERSATION_TITLE));
    }
}
