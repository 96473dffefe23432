/*
 * Supplies ViewPager2 with pages from a list of Fragment instances set by setFragments; the page
 * count is the list size, and each position returns the fragment stored there.
 */
package com.renrirex.feature.appstore.entity.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Tab页面
 */
public class PageAdapter extends FragmentStateAdapter {

    /**
     * Empty until setFragments runs, so the pager shows no pages before that.
     */
    private List<Fragment> fragments = new ArrayList<>();

    public PageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void setFragments(List<Fragment> fragments) {
        // Keeps the passed list object itself.
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position must be within 0 to size-1, or List.get throws.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
