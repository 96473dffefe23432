/*
 * Hosts one fragment chosen at runtime from a CommonPage parcelable passed under PAGE_DATA.
 * initData reads the page and backs out with a toast when it has no class name. initView sets up
 * the shared title bar from the page's flags, and doBusiness creates the named fragment and adds
 * it to the content container. The isFinishing guards in initView and doBusiness depend on
 * initData having run first. onKeyDown can swallow the hardware back key when the page forbids it.
 */
package com.renrirex.feature.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import com.renrirex.feature.common.R;
import com.renrirex.xm.base.core.common.CommonActivity;
import com.renrirex.xm.router.entity.CommonPage;
import com.renrirex.xm.utils.ToastUtils;

/**
 * 通用FragmentActivity
 */
public class CommonFragmentActivity extends CommonActivity {

    private CommonPage fragmentBean;
    public static final String PAGE_DATA = "PAGE_DATA";


    @Override
    public void initData(Bundle bundle) {
        // A null bundle leaves fragmentBean null, which takes the same missing-page branch as an
        // empty class name.
        fragmentBean = bundle == null ? null : bundle.getParcelable(PAGE_DATA);
        if (fragmentBean == null || TextUtils.isEmpty(fragmentBean.getPageClassName())) {
            ToastUtils.showShort("未指定页面");
            onBackPressed();
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_common_fragment;
    }

    @Override
    public void initView(View parentView) {
        // Without a page the activity is already finishing: nothing to show.
        if (isFinishing()) return;
        initCommonTitle();
    }

    @Override
    public void doBusiness() {
        if (isFinishing()) return;
        FragmentFactory factory = getSupportFragmentManager().getFragmentFactory();
        // The default FragmentFactory builds the fragment by reflection from the class name, so
        // the named class must be a Fragment with a public no-argument constructor.
        Fragment fragment = factory.instantiate(getClassLoader(), fragmentBean.getPageClassName());
        // The page's extra bundle becomes the fragment's arguments, which is how callers pass data
        // into the hosted page.
        fragment.setArguments(fragmentBean.getExtra());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_main_content, fragment)
                .commit();
    }


    private void initCommonTitle() {
        // Hiding the action bar hides the whole title container, so the back button and the title
        // text are not set up at all.
        if (fragmentBean.isHideActionBar()) {
            findViewById(R.id.cl_common_title).setVisibility(View.GONE);
        } else {
            AppCompatTextView tvTitle = findViewById(R.id.tv_title_text);
            View ivBack = findViewById(R.id.iv_title_left);
            if (fragmentBean.isHideTitleBack()) {
                ivBack.setVisibility(View.GONE);
            }
            ivBack.setOnClickListener(v -> back());
            tvTitle.setText(fragmentBean.getTitleResId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key before super sees it. Every other key, and back on
        // pages that allow it, falls through to the default handling.
        if (fragmentBean.isForbidKeyDownBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    public void back() {
        onBackPressed();
    }

}
