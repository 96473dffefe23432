/*
 * Builder wrapper whose only effect is making the given TextView selectable when build runs.
 */
package com.renrirex.feature.appstore.utils.widget.selectabletext;

import android.widget.TextView;

/**
 * 文本可选择复制
 */
public class SelectableTextHelper {

    private SelectableTextHelper(Builder builder) {
        // A null TextView fails here with a NullPointerException, at build time rather than in the
        // Builder.
        builder.textView.setTextIsSelectable(true);
    }

    public static class Builder {
        private final TextView textView;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        /**
         * 选择手柄使用系统默认大小
         */
        public Builder setCursorHandleSizeInDp(int cursorHandleSizeInDp) {
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
