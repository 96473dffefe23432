package com.renrirex.xm.base.core.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.renrirex.xm.router.provider.base.BaseCheckProvider;
import com.therouter.TheRouter;

/**
 * Base of every screen. A screen whose needCheck() is true runs the served BaseCheckProvider
 * (session check) when it is created.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (needCheck()) {
            BaseCheckProvider provider = TheRouter.get(BaseCheckProvider.class);
            if (provider != null) {
                provider.check(this);
            }
        }
    }

    protected boolean needCheck() {
        return false;
    }
}
