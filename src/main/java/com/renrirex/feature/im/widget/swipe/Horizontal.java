/*
 * Keeps one side's menu view and a direction value, both fixed at construction, and leaves to
 * subclasses how a menu offset counts as open, how the menu is animated open or closed through an
 * OverScroller, how a touch point is checked and whether a tap lands on the content. The
 * constructor gives each instance its own Checker.
 */
package com.renrirex.feature.im.widget.swipe;

import android.view.View;
import android.widget.OverScroller;

/**
 * A swipe menu at one side of an item: its view, its direction and where a swipe may move it.
 */
public abstract class Horizontal {

    private final int direction;
    private final View menuView;
    protected Checker mChecker;

    public Horizontal(int direction, View menuView) {
        this.direction = direction;
        this.menuView = menuView;
        mChecker = new Checker();
    }

    public abstract boolean isMenuOpen(int currentMenuOffset);

    public abstract boolean isMenuOpenNotEqual(int currentMenuOffset);

    public abstract void autoOpenMenu(OverScroller scroller, int currentMenuOffset, int duration);

    public abstract void autoCloseMenu(OverScroller scroller, int currentMenuOffset, int duration);

    public abstract Checker checkXY(int x, int y);

    public abstract boolean isClickOnContentView(int contentViewWidth, float x);

    public int getDirection() {
        return direction;
    }

    public View getMenuView() {
        return menuView;
    }

    public static final class Checker {
        public int x;
        public int y;
        public boolean shouldResetSwipe;
    }
}
