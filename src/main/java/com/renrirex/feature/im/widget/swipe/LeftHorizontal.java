/*
 * Defines the geometry of a menu revealed on the left, with direction 1 passed up. Menu offsets
 * are negative and run from 0 (closed) to minus the menu width (fully open). The open checks, the
 * scroller animations and the clamping in checkXY all keep offsets inside that range.
 */
package com.renrirex.feature.im.widget.swipe;

import android.view.View;
import android.widget.OverScroller;

/**
 * Menu agreement at the left.
 * 左边菜单定义。
 */
class LeftHorizontal extends Horizontal {

    public LeftHorizontal(View menuView) {
        super(1, menuView);
    }

    @Override public boolean isMenuOpen(int currentMenuOffset) {
        // For direction 1 and width 200, the zero offset is -200, and an offset of -200 or less
        // counts as open. A zero-width menu never counts as open.
        int menuZeroOffset = -getMenuView().getWidth() * getDirection();
        return currentMenuOffset <= menuZeroOffset && menuZeroOffset != 0;
    }

    @Override
    public boolean isMenuOpenNotEqual(int currentMenuOffset) {
        // Unlike isMenuOpen, this is strict: with width 200, -200 is false and -201 is true.
        return currentMenuOffset < -getMenuView().getWidth() * getDirection();
    }

    @Override public void autoOpenMenu(OverScroller scroller, int currentMenuOffset, int duration) {
        // With width 200 and offset -50, this scrolls from -50 by -150 to end at -200.
        scroller.startScroll(-Math.abs(currentMenuOffset), 0, Math.abs(currentMenuOffset) - getMenuView().getWidth(), 0, duration);
    }

    @Override public void autoCloseMenu(OverScroller scroller, int currentMenuOffset, int duration) {
        // Scrolls from -|offset| forward by |offset|, so the animation always ends at 0.
        scroller.startScroll(-Math.abs(currentMenuOffset), 0, Math.abs(currentMenuOffset), 0, duration);
    }

    /**
     * Clamps x to [-width, 0]. With width 200, x=50 becomes 0 and x=-250 becomes -200.
     * shouldResetSwipe is set only when the raw x was exactly 0, before clamping.
     */
    @Override public Checker checkXY(int x, int y) {
        mChecker.x = x;
        mChecker.y = y;

        mChecker.shouldResetSwipe = false;
        if (mChecker.x == 0) { // if it back to zero menu.
            //0菜单
            mChecker.shouldResetSwipe = true;
        }
        if (mChecker.x >= 0) {//向左滑动时，让距离在0到-getMenuView().getWidth()之间。
            mChecker.x = 0;
        }
        if (mChecker.x <= -getMenuView().getWidth()) {
            mChecker.x = -getMenuView().getWidth();
        }
        return mChecker;
    }

    @Override public boolean isClickOnContentView(int contentViewWidth, float x) {
        // While the menu is on the left, touches past its width fall on the content. With width
        // 200, x=250 is content and x=150 is menu.
        return x > getMenuView().getWidth();
    }
}
