/*
 * Registers one route, for a mobile OTP Fragment, with TheRouter by passing a RouteItem of a
 * RouterIndex constant, the class name string, an empty action and a description to
 * RouteMapKt.addRouteItem.
 */
package a;

@SuppressWarnings("all")
public class RouterMap__TheRouter__995631723 implements com.therouter.router.IRouterMapAPT {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    /**
     * One-element JSON record for the same screen, not read by addRoute.
     */
    public static final String ROUTERMAP = "[{\"path\":\"https://mobile.baowugroup.com/otp/fragment/mobile/otp\",\"className\":\"com.baosight.feature.otp.MobileOtpFragment\",\"action\":\"\",\"description\":\"手机令牌\",\"params\":{}}]";


    /**
     * Single registration; the class is named by string only.
     */
    public static void addRoute() {
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.OTP_FRAGMENT_MOBILE_OTP,
                 "com.renrirex.feature.otp.MobileOtpFragment",
                 "",
                 "手机令牌"));
    }

}
