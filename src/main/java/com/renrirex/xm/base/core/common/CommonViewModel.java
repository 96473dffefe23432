/*
 * Holds a title bar's state as LiveData for the layout to observe. The back and right-icon actions
 * are plain fields, and the page's loading state starts as LOADING.
 */
package com.renrirex.xm.base.core.common;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.renrirex.xm.base.core.binding.BindingAction;
import com.renrirex.xm.base.core.binding.PageStatus;

/**
 * State of a screen with the binding title bar (binding_title_layout): title, back arrow, right
 * icon and their actions, and the page's loading state.
 */
public class CommonViewModel extends ViewModel {
    public final MutableLiveData<CharSequence> title = new MutableLiveData<>();
    /**
     * By default the back arrow shows and the right icon is hidden, with icon id 0.
     */
    public final MutableLiveData<Boolean> showBack = new MutableLiveData<>(true);
    public final MutableLiveData<Boolean> showRightIcon = new MutableLiveData<>(false);
    public final MutableLiveData<Integer> rightIcon = new MutableLiveData<>(0);
    /**
     * Plain fields rather than LiveData, so changing them notifies no observer.
     */
    public BindingAction back;
    public BindingAction rightAction;
    private final MutableLiveData<PageStatus> pageState = new MutableLiveData<>(PageStatus.LOADING);

    public void setTitle(CharSequence text) {
        // setValue must be called on the main thread.
        title.setValue(text);
    }

    public void setBackAction(BindingAction action) {
        back = action;
    }

    public PageStatus getPageState() {
        // Reads the current value, so a state just posted may not show yet.
        return pageState.getValue();
    }

    public void postPageState(PageStatus status) {
        // postValue may be called from any thread; the value lands on the main thread later, and
        // several posts before then keep only the last.
        pageState.postValue(status);
    }
}
