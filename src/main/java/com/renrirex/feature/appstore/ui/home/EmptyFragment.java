/*
 * Placeholder fragment that inflates fragment_empty through the data-binding base class and does
 * nothing in doBusiness.
 */
package com.renrirex.feature.appstore.ui.home;

import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.FragmentEmptyBinding;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingFragment;

/**
 * 空白页：原生应用Tab的占位页，消息模块不可用时的消息Tab
 */
public class EmptyFragment extends CommonBindingFragment<FragmentEmptyBinding> {

    /**
     * Returns a new instance on every call, with no arguments set.
     */
    public static EmptyFragment getInstance() {
        return new EmptyFragment();
    }

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.fragment_empty);
    }

    @Override
    public void doBusiness() {
    }
}
