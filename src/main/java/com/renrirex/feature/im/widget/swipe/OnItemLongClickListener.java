package com.renrirex.feature.im.widget.swipe;

import android.view.View;

/**
 * Receives long clicks; the view and position identify what was pressed.
 */
public interface OnItemLongClickListener {

    /**
     * Called when menu item has been long clicked.
     * 当滑动菜单项长按时被调用。
     *
     * @param view     {@link View}.
     * @param position item position.
     */
    void onItemLongClick(View view, int position);

}
