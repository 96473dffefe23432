/*
 * Holds one layout id and a map from binding variable id to value, which BindingActivity and
 * BindingFragment read to build and fill their binding.
 */
package com.renrirex.xm.base.core.binding;

import android.util.SparseArray;

import androidx.lifecycle.ViewModel;

/**
 * A screen's layout and the values bound to its variables.
 */
public class DataBindingConfig {
    private final int layout;
    /**
     * Keyed by variable id; putting the same id twice keeps the last value.
     */
    private final SparseArray<Object> bindingParams = new SparseArray<>();

    public DataBindingConfig(int layout) {
        this.layout = layout;
    }

    public DataBindingConfig(int layout, int vmVariableId, ViewModel stateViewModel) {
        this(layout);
        bindingParams.put(vmVariableId, stateViewModel);
    }

    public DataBindingConfig addBindingParam(int variableId, Object object) {
        // Returns this so calls chain, e.g. new DataBindingConfig(layout).addBindingParam(a,
        // x).addBindingParam(b, y).
        bindingParams.put(variableId, object);
        return this;
    }

    public int getLayout() {
        return layout;
    }

    public SparseArray<Object> getBindingParams() {
        // Returns the live map rather than a copy.
        return bindingParams;
    }
}
