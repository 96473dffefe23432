/*
 * Registers one route, for a conversation Fragment, with TheRouter by passing a RouteItem built
 * from a RouterIndex path constant and a class name string to RouteMapKt.addRouteItem.
 */
package a;

@SuppressWarnings("all")
public class RouterMap__TheRouter__332629226 implements com.therouter.router.IRouterMapAPT {

    public static final String TAG = "Created by devuser, and APT Version is 1.1.2.";
    public static final String THEROUTER_APT_VERSION = "1.1.2";

    /**
     * One-element JSON array describing a single route record; addRoute does not read it.
     */
    public static final String ROUTERMAP = "[{\"path\":\"https://mobile.baowugroup.com/im/fragment/conversation\",\"className\":\"com.baosight.feature.im.ui.conversation.ConversationFragment\",\"action\":\"\",\"description\":\"消息列表\",\"params\":{}}]";


    /**
     * Action is the empty string, as in the JSON record's action field.
     */
    public static void addRoute() {
        com.therouter.router.RouteMapKt.addRouteItem(
             new com.therouter.router.RouteItem(
                 com.renrirex.xm.router.RouterIndex.IM_FRAGMENT_CONVERSATION,
                 "com.renrirex.feature.im.ui.conversation.ConversationFragment",
                 "",
                 "消息列表"));
    }

}
