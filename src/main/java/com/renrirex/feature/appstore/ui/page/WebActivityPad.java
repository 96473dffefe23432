package com.renrirex.feature.appstore.ui.page;

/**
 * 网页（平板）
 */
public class WebActivityPad extends WebActivity {
}
