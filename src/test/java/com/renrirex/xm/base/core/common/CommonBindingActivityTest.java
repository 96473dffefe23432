package com.renrirex.xm.base.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.renrirex.xm.base.BR;
import com.renrirex.xm.base.R;
import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.databinding.BindingTitleLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonBindingActivityTest {

    public static class TitleActivity extends CommonBindingActivity<BindingTitleLayoutBinding> {
        CommonViewModel vm;
        int backs;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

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
        activity.b().executePendingBindings();

        assertTrue(activity.b() instanceof BindingTitleLayoutBinding);
        assertEquals("标题", activity.b().tvTitleText.getText().toString());
        assertEquals(View.VISIBLE, activity.b().ivTitleLeft.getVisibility());

        activity.vm.title.setValue("新标题");
        activity.vm.showBack.setValue(false);
        activity.b().executePendingBindings();
        assertEquals("新标题", activity.b().tvTitleText.getText().toString());
        assertEquals(View.GONE, activity.b().ivTitleLeft.getVisibility());

        activity.b().ivTitleLeft.performClick();
        assertEquals(1, activity.backs);
    }
}
