/*
 * Push message service that takes all of its behaviour from JPushMessageService.
 */
package com.renrirex.feature.jiguang;

import cn.jpush.android.service.JPushMessageService;

public class PushMessageService extends JPushMessageService {

}
