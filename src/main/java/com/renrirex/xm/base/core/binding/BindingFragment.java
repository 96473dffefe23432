/*
 * Gives fragments a data-binding view. onCreate calls initViewModel, and onCreateView inflates the
 * layout of getDataBindingConfig(), ties it to the view lifecycle and sets each bound variable.
 * Because onCreate runs before onCreateView, the view models exist when the config is built. The
 * binding is unbound in onDestroyView, and a recreated view gets a fresh binding.
 */
package com.renrirex.xm.base.core.binding;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.renrirex.xm.base.core.base.BaseFragment;

/**
 * A fragment whose view is a data-binding layout: the view models are made in onCreate
 * (initViewModel), the layout of getDataBindingConfig() is inflated and bound in onCreateView.
 */
public abstract class BindingFragment<V extends ViewDataBinding> extends BaseFragment {
    protected V binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DataBindingConfig config = getDataBindingConfig();
        // With attachToParent false, the fragment manager adds the returned root to the container
        // itself.
        binding = DataBindingUtil.inflate(inflater, config.getLayout(), container, false);
        // Uses the view lifecycle rather than the fragment's, so LiveData observers stop when the
        // view is destroyed, even if the fragment stays.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        SparseArray<Object> params = config.getBindingParams();
        // Each key is a BR variable id; an id the layout does not declare makes setVariable return
        // false and has no effect.
        for (int i = 0; i < params.size(); i++) {
            binding.setVariable(params.keyAt(i), params.valueAt(i));
        }
        return binding.getRoot();
    }

    protected abstract void initViewModel();

    protected abstract DataBindingConfig getDataBindingConfig();

    protected <T extends ViewModel> T getFragmentScopeViewModel(Class<T> modelClass) {
        // Scoped to this fragment: the same class returns the same instance until the fragment is
        // destroyed for good.
        return new ViewModelProvider(this).get(modelClass);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Stops the binding from observing data for the destroyed view.
            binding.unbind();
        }
    }
}
