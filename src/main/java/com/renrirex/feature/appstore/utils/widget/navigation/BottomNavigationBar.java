/*
 * Horizontal bar that builds equal-width tab views from BottomNavigationItem entries when
 * initialise runs, keeping items and tabs as parallel lists indexed by position. Each selection
 * repaints every tab's icon and title color, then tells one listener: unselected for the old tab
 * before selected for the new one, or reselected for the same position. Items and badges take
 * effect only through the next initialise, while colors and the listener are read at each
 * selection.
 */
package com.renrirex.feature.appstore.utils.widget.navigation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：每项一个图标、标题和文字角标，点击选中并通知监听器
 */
public class BottomNavigationBar extends LinearLayout {

    private final List<BottomNavigationItem> items = new ArrayList<>();
    private final List<View> tabs = new ArrayList<>();
    /**
     * Defaults to 0, so the first tab is selected unless set otherwise.
     */
    private int firstSelectedPosition;
    /**
     * -1 means no tab is selected yet, and select then has no old tab to unselect.
     */
    private int selectedPosition = -1;
    private int activeColor = Color.BLUE;
    private int inActiveColor = Color.GRAY;
    private OnTabSelectedListener listener;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        items.add(item);
        return this;
    }

    public BottomNavigationBar setFirstSelectedPosition(int position) {
        firstSelectedPosition = position;
        return this;
    }

    public BottomNavigationBar setActiveColor(int colorRes) {
        // Takes a color resource id, not a color value; it is resolved here against the view's
        // context.
        activeColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    public BottomNavigationBar setInActiveColor(int colorRes) {
        inActiveColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    /**
     * 每项等宽排列，只有这一种模式
     */
    public BottomNavigationBar setMode(int mode) {
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按已添加的项创建视图并选中 firstSelectedPosition 项，不通知监听器
     */
    public void initialise() {
        // Clearing both the views and the tab list lets initialise run again after items change
        // without duplicating tabs.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < items.size(); i++) {
            View tab = createTab(items.get(i));
            final int position = i;
            tab.setOnClickListener(v -> select(position, true));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        // Reset before the silent initial select; afterwards selectedPosition holds
        // firstSelectedPosition, so a first tap on that tab reports onTabReselected.
        selectedPosition = -1;
        if (!items.isEmpty()) {
            select(firstSelectedPosition, false);
        }
    }

    public void selectTab(int position) {
        select(position, true);
    }

    /**
     * A position with no tab matches none in the loop, so every tab is drawn unselected, yet the
     * position is still stored and reported.
     */
    private void select(int position, boolean callListener) {
        int old = selectedPosition;
        selectedPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            updateTab(i, i == position);
        }
        if (!callListener || listener == null) {
            return;
        }
        // Example: with tab 1 selected, tapping tab 2 calls onTabUnselected(1) then
        // onTabSelected(2); tapping tab 2 again calls onTabReselected(2).
        if (old == position) {
            listener.onTabReselected(position);
        } else {
            if (old >= 0) {
                listener.onTabUnselected(old);
            }
            listener.onTabSelected(position);
        }
    }

    private View createTab(BottomNavigationItem item) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        FrameLayout iconFrame = new FrameLayout(context);
        ImageView icon = new ImageView(context);
        // The icon is 24dp square, centered in a 48dp by 32dp frame that also holds the badge at
        // its top-end corner.
        int iconSize = dp(24);
        iconFrame.addView(icon, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.CENTER));
        TextView badge = new TextView(context);
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable badgeBg = new GradientDrawable();
        badgeBg.setColor(Color.RED);
        badgeBg.setCornerRadius(dp(8));
        badge.setBackground(badgeBg);
        badge.setVisibility(GONE);
        iconFrame.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                dp(16), Gravity.TOP | Gravity.END));
        tab.addView(iconFrame, new LayoutParams(dp(48), iconSize + dp(8)));
        TextView title = new TextView(context);
        title.setText(item.title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tab.addView(title);
        // Binding applies the text and visibility already set on the badge item before this view
        // existed.
        if (item.badgeItem != null) {
            item.badgeItem.bind(badge);
        }
        // Tag order puts the icon at index 0 and the title at 1, so updateTab reaches both without
        // searching the view tree.
        tab.setTag(new View[]{icon, title});
        return tab;
    }

    private void updateTab(int position, boolean selected) {
        BottomNavigationItem item = items.get(position);
        View[] views = (View[]) tabs.get(position).getTag();
        ImageView icon = (ImageView) views[0];
        TextView title = (TextView) views[1];
        // An item with no inactive icon shows its active icon in both states, so only the title
        // color changes.
        if (selected || item.inactiveIcon == null) {
            icon.setImageDrawable(item.activeIcon);
        } else {
            icon.setImageDrawable(item.inactiveIcon);
        }
        title.setTextColor(selected ? activeColor : inActiveColor);
        tabs.get(position).setSelected(selected);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 4dp at density 2.625 is 10.5, and adding 0.5 truncates to
        // 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    public static class SimpleOnTabSelectedListener implements OnTabSelectedListener {
        @Override
        public void onTabSelected(int position) {
        }

        @Override
        public void onTabUnselected(int position) {
        }

        @Override
        public void onTabReselected(int position) {
        }
    }
}
