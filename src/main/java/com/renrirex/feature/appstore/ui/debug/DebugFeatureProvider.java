/*
 * Lets another module append its own entries to the debug feature list.
 */
package com.renrirex.feature.appstore.ui.debug;

import android.content.Context;

import com.renrirex.feature.appstore.entity.bean.FeatureInfo;

import java.util.List;

public interface DebugFeatureProvider {

    List<FeatureInfo> injectFeature(Context context);
}
