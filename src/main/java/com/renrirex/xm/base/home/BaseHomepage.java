package com.renrirex.xm.base.home;

import androidx.lifecycle.ViewModel;

import com.renrirex.xm.base.core.base.BaseFragment;

/**
 * A home tab page that another module provides by route: the home screen creates its view model
 * (which implements HomepageVM) in its own scope to follow the tab's badge.
 */
public abstract class BaseHomepage extends BaseFragment {

    public abstract Class<? extends ViewModel> getHomePageVM();
}
