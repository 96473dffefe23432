package com.renrirex.feature.im.widget.swipe;

/**
 * Add menus to the Item.
 * 为侧滑菜单的Item创建一个菜单。
 */
public interface SwipeMenuCreator {

    /**
     * Create Menu.
     *
     * @param leftMenu  create a menu on the left of content menu.
     * @param rightMenu create a menu on the right of content menu.
     * @param position  item position.
     */
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);

}
