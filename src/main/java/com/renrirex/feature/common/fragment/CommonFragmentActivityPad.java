package com.renrirex.feature.common.fragment;

/**
 * 平板上的通用FragmentActivity(路由 /activity/common/fragment/pad),与手机版相同地承载页面
 */
public class CommonFragmentActivityPad extends CommonFragmentActivity {
}
