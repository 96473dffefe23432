package com.renrirex.feature.appstore.ui.sandbox.html;

/**
 * 网页沙盒（平板）
 */
public class HtmlBoxActivityPad extends HtmlBoxActivity {
}
