/*
 * Badge state holder in which text and the hidden flag are stored on every call and copied to the
 * bound TextView when one exists, so changes made before binding appear once bind runs. Badges
 * start visible with no text.
 */
package com.renrirex.feature.appstore.utils.widget.navigation;

import android.view.View;
import android.widget.TextView;

/**
 * 文字角标；在导航栏创建视图之前的设置也会保留
 */
public class TextBadgeItem {

    private String text;
    private boolean hidden;
    private TextView view;

    public TextBadgeItem setText(String text) {
        this.text = text;
        refresh();
        return this;
    }

    public TextBadgeItem show() {
        hidden = false;
        refresh();
        return this;
    }

    public TextBadgeItem hide() {
        return hide(true);
    }

    /**
     * The animate flag is ignored; hiding is immediate.
     */
    public TextBadgeItem hide(boolean animate) {
        hidden = true;
        refresh();
        return this;
    }

    void bind(TextView view) {
        this.view = view;
        refresh();
    }

    private void refresh() {
        if (view != null) {
            view.setText(text);
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }
}
