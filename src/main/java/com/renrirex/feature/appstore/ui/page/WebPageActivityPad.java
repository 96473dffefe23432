package com.renrirex.feature.appstore.ui.page;

/**
 * 网页加载（平板）
 */
public class WebPageActivityPad extends WebPageActivity {
}
