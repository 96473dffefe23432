/*
 * Base for the app's fragments, giving each a TAG equal to its runtime class's simple name.
 */
package com.renrirex.xm.base.core.base;

import androidx.fragment.app.Fragment;

/**
 * Base of every fragment.
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
}
