/*
 * Runs the home screen, which loads the menu configuration asynchronously and builds one page per
 * menu item. The pages sit in a non-swipeable ViewPager2 driven by a bottom navigation bar. After
 * the first tab is shown, a loading overlay fades out and a startup chain runs in order:
 * third-party app handling, an optional custom hook, the upgrade check and the log upload. The
 * activity listens for app foreground events and then checks the user token, which either
 * refreshes the web pages or logs the user out. Each page pushes its count into its tab badge, and
 * Back sends the task to the background instead of finishing.
 */
package com.renrirex.feature.appstore.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.renrirex.feature.appstore.AppstoreAPI;
import com.renrirex.feature.appstore.AppstoreService;
import com.renrirex.feature.appstore.R;
import com.renrirex.feature.appstore.databinding.ActivityHomeBinding;
import com.renrirex.feature.appstore.entity.adapter.PageAdapter;
import com.renrirex.feature.appstore.service.AccessAppService;
import com.renrirex.feature.appstore.utils.helper.AccessAppHelper;
import com.renrirex.feature.appstore.utils.helper.ConfigHelper;
import com.renrirex.feature.appstore.utils.helper.UpgradeHelper;
import com.renrirex.feature.appstore.utils.provider.HomeCustomProvider;
import com.renrirex.feature.appstore.utils.widget.navigation.BottomNavigationBar;
import com.renrirex.feature.appstore.utils.widget.navigation.BottomNavigationItem;
import com.renrirex.feature.appstore.utils.widget.navigation.TextBadgeItem;
import com.renrirex.feature.common.SystemHelper;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;
import com.renrirex.xm.base.home.BaseHomepage;
import com.renrirex.xm.launcher.RequestPermissionLauncher;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.router.entity.HomeMenuItem;
import com.renrirex.xm.router.home.HomeListener;
import com.renrirex.xm.router.home.HomepageVM;
import com.renrirex.xm.router.lifecycle.AppLifecycle;
import com.renrirex.xm.router.provider.appstore.NotificationPermissionProvider;
import com.renrirex.xm.thrid.RxUtils;
import com.renrirex.xm.user.utils.UserService;
import com.renrirex.xm.utils.ActivityLifecycleImpl;
import com.renrirex.xm.utils.AppUtils;
import com.renrirex.xm.utils.ThreadUtils;
import com.renrirex.xm.utils.ToastUtils;
import com.therouter.TheRouter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends CommonBindingActivity<ActivityHomeBinding>  {

    /**
     * Delay in milliseconds between showing the first tab and hiding the loading overlay.
     */
    private static final long ANIM_TIME = 600;
    /**
     * Kept parallel to the menu list, so fragment i belongs to menu item i and nav item i;
     * initNavData fills it.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Fragment of the tab on screen; onKeyDown forwards key events to it.
     */
    private Fragment current = null;
    private BottomNavigationBar navBar;
    /**
     * Index of the menu item flagged selected; it stays 0 when none is flagged, and the last
     * flagged item wins when several are.
     */
    private int defaultSelected = 0;
    /**
     * Last page actually shown, used to restore the bar's highlight after a native-app tab is
     * tapped.
     */
    private int currentIndex = 0;
    /**
     * Handed to the notification-permission provider when one is registered.
     */
    private final RequestPermissionLauncher permissionLauncher = new RequestPermissionLauncher(this);

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return new DataBindingConfig(R.layout.activity_home);
    }

    @Override
    protected boolean isLightMode() {
        return getResources().getBoolean(R.bool.home_status_light);
    }

    @Override
    protected boolean needCheck() {
        return true;
    }

    @Override
    public void doBusiness() {
        // The menu arrives in a callback. Navigation, the overlay fade and the startup chain start
        // only for a non-empty list; an empty list shows an error toast and leaves the screen as
        // it is.
        ConfigHelper.getHomeMenu(this, homeMenuItems -> {
            if (homeMenuItems.isEmpty()) {
                ToastUtils.showShort(R.string.config_error);
                return;
            }

            initNavigation(homeMenuItems);
            showAnimation();
            doChain();
        });

        // Lets onForeground receive app status changes; onDestroy unregisters it.
        ActivityLifecycleImpl.getInstance().addOnAppStatusChangedListener(this);


        // The router returns null when no provider is registered, and then no permission is
        // requested.
        NotificationPermissionProvider p = TheRouter.get(NotificationPermissionProvider.class);
        if (p != null) {
            p.requestPermission(permissionLauncher);
        }
        // Runs whether or not the menu loads.
        startAppService();
    }


    /**
     * initNavData must run before the adapter is set up, because it fills fragments and
     * defaultSelected, which the adapter, the offscreen limit and the first selected position all
     * read.
     */
    private void initNavigation(List<HomeMenuItem> homeMenuItems) {
        navBar = binding.acHomeBottomNavi;
        //创建导航对象
        //添加导航数据
        initNavData(homeMenuItems);

        //加载Fragment
        ViewPager2 viewPager = binding.acHomeViewPager;
        PageAdapter adapter = new PageAdapter(this);
        adapter.setFragments(fragments);
        viewPager.setAdapter(adapter);
        // Swiping is off, so pages change only through the navigation bar.
        viewPager.setUserInputEnabled(false);
        // The limit equals the page count, so every page stays alive instead of being rebuilt when
        // tabs switch.
        viewPager.setOffscreenPageLimit(fragments.size());

        navBar.setFirstSelectedPosition(defaultSelected)
                .setActiveColor(R.color.active_color)
                .setInActiveColor(R.color.in_active_color)
                .setMode(1)
                .setTabSelectedListener(getTabSelectedListener(homeMenuItems))
                .initialise();
    }

    private BottomNavigationBar.OnTabSelectedListener getTabSelectedListener(List<HomeMenuItem> homeMenuItems) {
        return new BottomNavigationBar.SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // position indexes the same list that built the nav items, so item and page match.
                HomeMenuItem homeMenuItem = homeMenuItems.get(position);

                // A native-app item never shows its placeholder page. It launches the installed
                // app or opens its download address in a browser, then moves the bar's highlight
                // back to the page still showing.
                if (homeMenuItem.isNativeApp()) {
                    if (AppUtils.isAppInstalled(homeMenuItem.getPackageName())) {
                        AppUtils.launchApp(homeMenuItem.getPackageName());
                    } else {
                        SystemHelper.openBrowser(getActivity(), homeMenuItem.getDownloadAddress());
                    }
                    navBar.selectTab(currentIndex);
                } else {
                    selectTab(position);
                }
            }
        };
    }

    /**
     * For each menu item this builds a nav item with selected and inactive icons and a text badge.
     * It also builds the matching page: a placeholder for native apps, the IM conversation page
     * for module "_tab_im", or a web HomeFragment otherwise. The page's badge updates feed that
     * item's badge.
     */
    private void initNavData(List<HomeMenuItem> homeMenuItems) {
        for (int i = 0; i < homeMenuItems.size(); i++) {
            HomeMenuItem homeMenu = homeMenuItems.get(i);
            BottomNavigationItem item = new BottomNavigationItem(homeMenu.getSelectedIcon(),
                    homeMenu.getTitle()).setInactiveIcon(homeMenu.getDefaultIcon());

            if (homeMenu.isSelected()) {
                defaultSelected = i;
                currentIndex = defaultSelected;
            }

            TextBadgeItem badgeItem = new TextBadgeItem();
            // Badges start hidden until a count above zero arrives.
            badgeItem.hide(false);
            item.setBadgeItem(badgeItem);

            Fragment fragment;
            if (homeMenu.isNativeApp()) {
                fragment = EmptyFragment.getInstance();
            } else {
                if ("_tab_im".equals(homeMenu.getModuleName())) {
                    fragment = createImFragment(badgeItem);
                } else {
                    HomeFragment homeFragment = HomeFragment.getInstance(homeMenu);
                    homeFragment.addBadgeChangeListener(badge -> setTextBadge(badgeItem, badge));
                    fragment = homeFragment;
                }
            }
            fragments.add(fragment);

            // add nav item
            navBar.addItem(item);
        }
    }

    private void showAnimation() {
        // The first page is switched in before the overlay fades away.
        selectTab(defaultSelected);

        //首页加载动画
        ThreadUtils.runOnUiThreadDelayed(() -> {
            // The delayed task can run after the activity has begun finishing, so it stops there.
            if (isFinishing()) {
                return;
            }
            //消失的动画
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(50);
            binding.acHomeLoadingAnim.setVisibility(View.GONE);
            binding.acHomeLoadingAnim.startAnimation(alphaAnimation);
        }, ANIM_TIME);
    }

    /**
     * Switches the page without a scroll animation and records it, both for key forwarding and for
     * restoring the bar's highlight.
     */
    private void selectTab(int position) {
        current = fragments.get(position);
        binding.acHomeViewPager.setCurrentItem(position, false);
        currentIndex = position;
    }

    private Fragment createImFragment(TextBadgeItem badge) {
        try {
            // The IM page comes from the router. A null result or any exception, such as a failed
            // cast, falls back to an empty placeholder page after logging.
            BaseHomepage f = (BaseHomepage) TheRouter.build(com.renrirex.xm.router.RouterIndex.IM_FRAGMENT_CONVERSATION).createFragment();
            if (f != null) {
                // Badge counts for the IM page arrive through the view model whose class the
                // fragment reports.
                HomepageVM vm = (HomepageVM) getActivityScopeViewModel(f.getHomePageVM());
                vm.addBadgeChangeListener(num -> setTextBadge(badge, num));
                return f;
            }
        } catch (Exception e) {
            XLog.printStackTrace(e);
        }
        return new EmptyFragment();
    }

    @Override
    public void onForeground(Activity activity) {
        XLog.i(TAG, "onForeground");
        // Runs only when the home-page check is enabled. A valid token reloads every added page
        // that implements HomeListener, provided refresh is enabled, and an invalid token triggers
        // an app-wide logout.
        if (AppstoreAPI.enableHomePageCheck()) {
            // check token valid
            UserService.checkToken(pass -> {
                if (pass) {
                    // refresh home page
                    if (AppstoreAPI.enableHomePageRefresh()) {
                        for (int i = 0; i < fragments.size(); i++) {
                            Fragment fragment = fragments.get(i);
                            if (fragment instanceof HomeListener) {
                                // Pages not yet attached are skipped.
                                if (fragment.isAdded()) {
                                    ((HomeListener) fragment).refresh();
                                }
                            }
                        }
                    }
                } else {
                    AppLifecycle.getInstance().logout();
                }
            });
        }

    }

    /**
     * For example, 5 shows "5" and 150 shows "99+", while 0 or a negative count hides the badge.
     */
    private void setTextBadge(TextBadgeItem item, int badge) {
        if (badge > 0) {
            item.setText(badge > 99 ? "99+" : String.valueOf(badge));
            item.show();
        } else {
            item.hide();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web page gets the key first, so it can consume Back for its own history; only
        // unconsumed keys reach the default handling.
        if ((current instanceof HomeFragment) && ((HomeFragment) current).onFragmentKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // keep application still run after destroy activity.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifecycleImpl.getInstance().removeOnAppStatusChangedListener(this);

    }

    /**
     * Each step waits for the previous one to emit, and all steps start on the main thread. The
     * upgrade check runs only when the custom step emitted true; otherwise true is passed straight
     * on.
     */
    private void doChain() {

        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(i -> AccessAppHelper.skipThirdApp(this))
                .flatMap(i -> executeCustom())
                .flatMap(b -> b ? UpgradeHelper.checkUpgrade(this) : Observable.just(true))
                .flatMap(b -> uploadLog())
                .subscribe();
    }

    private void startAppService() {
        Intent intent = new Intent(this, AccessAppService.class);
        startService(intent);
    }

    /**
     * With no provider registered this emits true, so the upgrade check still runs.
     */
    private Observable<Boolean> executeCustom() {
        HomeCustomProvider p = TheRouter.get(HomeCustomProvider.class);
        if (p != null) {
            return p.execute(this);
        } else {
            return Observable.just(true);
        }
    }

    /**
     * Uploads the log when log upload is enabled and the server asks for it.
     */
    private Observable<Boolean> uploadLog() {
        // When log upload is disabled, this emits nothing. Otherwise it starts the server query
        // and the upload asynchronously and completes with true at once, without waiting for
        // either. The server's answer is passed to uploadLog as its second argument.
        return Observable.create(subscriber -> {
            if (!XLog.enableUploadLog()) {
                return;
            }
            AppstoreService.needUploadLog(pass -> {
                XLog.i(TAG, "need upload log:" + pass);
                AppstoreService.uploadLog(1, pass, uploadPass -> XLog.i(TAG, "upload log:" + uploadPass));
            });
            RxUtils.onComplete(subscriber, true);
        });
    }

}
