/*
 * Declares a data-bound activity for the picture editor layout binding; its only member returns
 * null as the data binding configuration.
 */
package com.renrirex.feature.common.editor;

import com.renrirex.feature.common.databinding.ActivityPictureEditorBinding;
import com.renrirex.xm.base.core.binding.DataBindingConfig;
import com.renrirex.xm.base.core.common.CommonBindingActivity;

public class PictureEditorActivity extends CommonBindingActivity<ActivityPictureEditorBinding> {

    @Override
    protected DataBindingConfig getDataBindingConfig() {
        return null;
    }
}
