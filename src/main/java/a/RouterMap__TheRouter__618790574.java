/*
 * Registers eleven routes with TheRouter in one addRoute call, two whose class names end in
 * Fragment and nine ending in Activity. Each route is a RouteItem of a RouterIndex path constant,
 * the target's fully qualified class name as a string, an empty action and a description, handed
 * to RouteMapKt.addRouteItem one after another. Two screens come in Pad and plain pairs registered
 * under distinct path constants, so which variant opens depends only on the constant the caller
 * routes to. ROUTERMAP lists the same kind of records as JSON but is not read by addRoute.
 */
package a;

@SuppressWarnings("all")
public class RouterMap__TheRouter__618790574 implements com.therouter.router.IRouterMapAPT {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    /**
     * JSON array of eleven route records in the same order addRoute registers them; every action
     * is empty and every params is an empty object, while its path and class name strings are
     * literals of their own rather than the values addRoute uses.
     */
    public static final String ROUTERMAP = "[{\"path\":\"https://mobile.baowugroup.com/appstore/fragment/account/unlock/settings\",\"className\":\"com.baosight.feature.appstore.ui.security.UnlockSettingFragment\",\"action\":\"\",\"description\":\"解锁方式\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/fragment/account/login/mode\",\"className\":\"com.baosight.feature.appstore.ui.security.LoginModeFragment\",\"action\":\"\",\"description\":\"登录方式\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/sandbox/inner\",\"className\":\"com.baosight.feature.appstore.ui.sandbox.inner.InnerBoxActivity\",\"action\":\"\",\"description\":\"内部网页沙盒\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/sandbox/html/pad\",\"className\":\"com.baosight.feature.appstore.ui.sandbox.html.HtmlBoxActivityPad\",\"action\":\"\",\"description\":\"接入应用沙盒Pad\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/sandbox/html\",\"className\":\"com.baosight.feature.appstore.ui.sandbox.html.HtmlBoxActivity\",\"action\":\"\",\"description\":\"接入应用沙盒\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/web/pad\",\"className\":\"com.baosight.feature.appstore.ui.page.WebPageActivityPad\",\"action\":\"\",\"description\":\"网页加载Pad\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/web\",\"className\":\"com.baosight.feature.appstore.ui.page.WebPageActivity\",\"action\":\"\",\"description\":\"网页加载\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/launch\",\"className\":\"com.baosight.feature.appstore.ui.launch.LaunchActivity\",\"action\":\"\",\"description\":\"启动页\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/home\",\"className\":\"com.baosight.feature.appstore.ui.home.HomeActivity\",\"action\":\"\",\"description\":\"首页\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/auth\",\"className\":\"com.baosight.feature.appstore.ui.auth.AuthActivity\",\"action\":\"\",\"description\":\"认证\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/appstore/activity/app\",\"className\":\"com.baosight.feature.appstore.ui.app.AccessAppActivity\",\"action\":\"\",\"description\":\"应用中间页\",\"params\":{}}]";


    /**
     * Runs eleven addRouteItem calls in sequence with no branching; adding or removing a route
     * means adding or removing one whole call, keeping the same four-argument order.
     */
    public static void addRoute() {
        // First of two Fragment targets; the route only names the class, and how a Fragment path
        // is opened is left to the code that resolves the route.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.APPSTORE_FRAGMENT_UNLOCK_SETTINGS,
                 "com.renrirex.feature.appstore.ui.security.UnlockSettingFragment",
                 "",
                 "解锁方式"));
        // Second Fragment target, sharing the security package with the entry above but under its
        // own path constant.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.APPSTORE_FRAGMENT_LOGIN_MODE,
                 "com.renrirex.feature.appstore.ui.security.LoginModeFragment",
                 "",
                 "登录方式"));
        // Activity route for the inner sandbox page; like every entry here, the class is given as
        // a string, so a renamed or moved class is not caught at compile time.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_INNER_SANDBOX,
                 "com.renrirex.feature.appstore.ui.sandbox.inner.InnerBoxActivity",
                 "",
                 "内部网页沙盒"));
        // Pad variant of the HTML sandbox; it is a separate class from the plain variant below and
        // is registered under a different path constant.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_HTML_SANDBOX_PAD,
                 "com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivityPad",
                 "",
                 "接入应用沙盒Pad"));
        // Plain HTML sandbox route, the counterpart of the Pad entry above.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_HTML_SANDBOX,
                 "com.renrirex.feature.appstore.ui.sandbox.html.HtmlBoxActivity",
                 "",
                 "接入应用沙盒"));
        // Pad variant of the web page screen, again a distinct class and constant from its plain
        // counterpart.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_WEB_PAGE_PAD,
                 "com.renrirex.feature.appstore.ui.page.WebPageActivityPad",
                 "",
                 "网页加载Pad"));
        // Plain web page route, paired with the Pad entry above.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_WEB_PAGE,
                 "com.renrirex.feature.appstore.ui.page.WebPageActivity",
                 "",
                 "网页加载"));
        // Launch screen route, registered like the others with an empty action.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_LAUNCH,
                 "com.renrirex.feature.appstore.ui.launch.LaunchActivity",
                 "",
                 "启动页"));
        // Home screen route; its position in the sequence changes nothing else, since each call
        // adds one independent item.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_HOME,
                 "com.renrirex.feature.appstore.ui.home.HomeActivity",
                 "",
                 "首页"));
        // Auth screen route, with the same empty action as every other entry.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_AUTH,
                 "com.renrirex.feature.appstore.ui.auth.AuthActivity",
                 "",
                 "认证"));
        // Last of the eleven items; new routes are appended after it in the same form.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.APPSTORE_ACTIVITY_APP,
                 "com.renrirex.feature.appstore.ui.app.AccessAppActivity",
                 "",
                 "应用中间页"));
    }

}
