/*
 * Checks the base binding screen, the data-binding list adapter and the WebView pool under
 * Robolectric. TitleActivity is a minimal CommonBindingActivity. Its initViewModel creates an
 * activity-scoped CommonViewModel and sets the title and back action, and getDataBindingConfig
 * hands that model to the title-bar layout as its vm variable. The tests drive that screen, bind
 * one adapter row outside a RecyclerView, and obtain and recycle a pooled WebView.
 */
package com.renrirex.xm.base.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.MutableContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.renrirex.xm.base.BR;
import com.renrirex.xm.base.R;
import com.renrirex.xm.base.core.binding.BaseDataBindingAdapter;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.binding.SimpleDataBindingAdapter;
import com.renrirex.xm.base.databinding.BindingTitleLayoutBinding;
import com.renrirex.xm.base.manager.WebViewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class CommonBindingActivityTest {

    public static class TitleActivity extends CommonBindingActivity<BindingTitleLayoutBinding> {
        /**
         * Set in initViewModel and bound to the layout through getDataBindingConfig.
         */
        CommonViewModel vm;
        /**
         * Counts calls of the back action, one per tap on the left title icon.
         */
        int backs;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            // The Material theme is set before super.onCreate so it applies to anything created
            // there.
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        /**
         * Exposes the base class's binding to the tests.
         */
        BindingTitleLayoutBinding b() {
            return binding;
        }

        @Override
        protected void initViewModel() {
            vm = getActivityScopeViewModel(CommonViewModel.class);
            vm.setTitle("标题");
            vm.setBackAction(new BindingAction(() -> backs++));
        }

        @Override
        protected DataBindingConfig getDataBindingConfig() {
            return new DataBindingConfig(R.layout.binding_title_layout, BR.vm, vm);
        }
    }

    @Test
    public void bindingScreenInflatesItsTitleBarThroughDataBinding() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // Applies pending bindings now; otherwise the views would still show their old values when
        // checked.
        activity.b().executePendingBindings();

        assertTrue(activity.b() instanceof BindingTitleLayoutBinding);
        assertEquals("标题", activity.b().tvTitleText.getText().toString());
        assertEquals(View.VISIBLE, activity.b().ivTitleLeft.getVisibility());

        // Changing the model's live values updates the views once the bindings run again: a new
        // title and a hidden back icon.
        activity.vm.title.setValue("新标题");
        activity.vm.showBack.setValue(false);
        activity.b().executePendingBindings();
        assertEquals("新标题", activity.b().tvTitleText.getText().toString());
        assertEquals(View.GONE, activity.b().ivTitleLeft.getVisibility());

        // performClick calls the click listener directly, so even the GONE icon fires the back
        // action once.
        activity.b().ivTitleLeft.performClick();
        assertEquals(1, activity.backs);
    }

    @Test
    public void rowClicksWhileItIsRemovedAreIgnored() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        SimpleDataBindingAdapter<String, BindingTitleLayoutBinding> adapter = new SimpleDataBindingAdapter<String,
                BindingTitleLayoutBinding>(activity, R.layout.binding_title_layout, new DiffUtil.ItemCallback<String>() {
            public boolean areItemsTheSame(@NonNull String a, @NonNull String b) {
                return a.equals(b);
            }

            public boolean areContentsTheSame(@NonNull String a, @NonNull String b) {
                return a.equals(b);
            }
        }) {
            // Nothing extra is bound; only the base adapter's click handling is under test.
            protected void onBindItem(BindingTitleLayoutBinding binding, String item, RecyclerView.ViewHolder holder) {
            }
        };
        // Gives the adapter one item, "a", at position 0.
        adapter.submitList(List.of("a"));
        // Bound but not in a list: its position is NO_POSITION, as for a row being removed.
        FrameLayout parent = new FrameLayout(activity);
        BaseDataBindingAdapter.BaseBindingViewHolder<BindingTitleLayoutBinding> holder =
                adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        parent.addView(holder.itemView);
        List<Object> seen = new ArrayList<>();
        // Both listeners record the item, so an empty record means the adapter dropped both
        // clicks.
        adapter.setOnItemClickListener((id, item, position) -> seen.add(item));
        adapter.setOnItemLongClickListener((id, item, position) -> seen.add(item));
        // Errors sent to RxJava's global handler are recorded as well, so the empty check also
        // rules those out; reset restores the default handler.
        RxJavaPlugins.setErrorHandler(seen::add);
        try {
            holder.itemView.performClick();
            // performLongClick returns false: no handler consumed the long click.
            assertFalse(holder.itemView.performLongClick());
        } finally {
            RxJavaPlugins.reset();
        }
        assertEquals(List.of(), seen);
    }

    @Test
    public void aRecycledWebViewLetsGoOfItsActivity() {
        TitleActivity activity = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // obtain gives a pooled WebView tied to the activity; after recycle, its
        // MutableContextWrapper must no longer point at that activity.
        WebView webView = WebViewManager.getInstance().obtain(activity);
        WebViewManager.getInstance().recycle(webView);
        assertNotSame(activity, ((MutableContextWrapper) webView.getContext()).getBaseContext());
        // Clears the pool so its views do not reach later tests.
        WebViewManager.getInstance().destroy();
    }
}
