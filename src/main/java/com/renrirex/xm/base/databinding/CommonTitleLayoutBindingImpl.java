/*
 * Binding for a layout with no variables, so setVariable accepts nothing and executeBindings has
 * nothing to do.
 */
package com.renrirex.xm.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonTitleLayoutBindingImpl extends CommonTitleLayoutBinding {

    public CommonTitleLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Clears the tag set at inflation before setRootTag records this binding on the root.
        root.setTag(null);
        setRootTag(root);
        // Schedules a first pass, which binds nothing.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // With no variables, nothing is ever pending.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // False marks every variable id as unknown to this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
