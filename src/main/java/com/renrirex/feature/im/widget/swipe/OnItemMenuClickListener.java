package com.renrirex.feature.im.widget.swipe;

/**
 * Receives menu item clicks through a SwipeMenuBridge and the item position.
 */
public interface OnItemMenuClickListener {

    /**
     * Called when a item on the menu was clicked.
     * 点击某一个菜单项时被调用。
     *
     * @param menuBridge {@link SwipeMenuBridge}.
     * @param position   item position.
     */
    void onItemClick(SwipeMenuBridge menuBridge, int position);

}
