/*
 * Registers three page routes with TheRouter's route table when addRoute is called. Each route is
 * a RouteItem that pairs a RouterIndex path constant with the target class's fully qualified name
 * as a string, an empty action and a description, and is handed to RouteMapKt.addRouteItem.
 * ROUTERMAP is a JSON listing of route records that addRoute never reads.
 */
package a;

@SuppressWarnings("all")
public class RouterMap__TheRouter__1625056099 implements com.therouter.router.IRouterMapAPT {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    /**
     * JSON array of three records, each with path, className, action, description and params
     * fields; its path and class strings are literals of their own, not the values addRoute
     * passes.
     */
    public static final String ROUTERMAP = "[{\"path\":\"https://mobile.baowugroup.com/activity/feature/scan\",\"className\":\"com.baosight.feature.common.scan.BarcodeScanningActivity\",\"action\":\"\",\"description\":\"扫码\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/activity/common/fragment/pad\",\"className\":\"com.baosight.feature.common.fragment.CommonFragmentActivityPad\",\"action\":\"\",\"description\":\"通用FragmentActivity\",\"params\":{}},{\"path\":\"https://mobile.baowugroup.com/activity/common/fragment\",\"className\":\"com.baosight.feature.common.fragment.CommonFragmentActivity\",\"action\":\"\",\"description\":\"通用FragmentActivity\",\"params\":{}}]";


    /**
     * Adds the three items in a fixed order; RouteItem arguments go by position as path, class
     * name, action and description, matching the field order of ROUTERMAP.
     */
    public static void addRoute() {
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.ACTIVITY_FEATURE_SCAN,
                 "com.renrirex.feature.common.scan.BarcodeScanningActivity",
                 "",
                 "扫码"));
        // The Pad route and the plain route below point at two different classes, so a caller
        // selects the variant by choosing the path constant.
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.ACTIVITY_COMMON_FRAGMENT_PAD,
                 "com.renrirex.feature.common.fragment.CommonFragmentActivityPad",
                 "",
                 "通用FragmentActivity"));
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.ACTIVITY_COMMON_FRAGMENT,
                 "com.renrirex.feature.common.fragment.CommonFragmentActivity",
                 "",
                 "通用FragmentActivity"));
    }

}
