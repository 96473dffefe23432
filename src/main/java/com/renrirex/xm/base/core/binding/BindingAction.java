package com.renrirex.xm.base.core.binding;

/**
 * An action a layout binds to a click (ViewBindingAdapter.clickBind).
 */
public class BindingAction {

    public interface Action {
        void call();
    }

    private final Action action;

    public BindingAction(Action action) {
        this.action = action;
    }

    public void execute() {
        if (action != null) {
            action.call();
        }
    }
}
