package com.renrirex.feature.im.widget.swipe;

import android.view.View;

/**
 * Click on the menu item.
 * 菜单项的单击事件。
 */
public interface OnItemClickListener {

    /**
     * Called when a item on the menu was clicked.
     * 单击了某一个菜单项。
     *
     * @param view     {@link View}.
     * @param position item position.
     */
    void onItemClick(View view, int position);

}
