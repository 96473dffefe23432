/*
 * Contract that receives a list of HomeMenuItem entries through injectNavBar.
 */
package com.renrirex.xm.router.provider;

import com.renrirex.xm.router.entity.HomeMenuItem;

import java.util.List;

/**
 * @Desc: 导航
 */

public interface NavigationProvider {

    void injectNavBar(List<HomeMenuItem> list);
}
