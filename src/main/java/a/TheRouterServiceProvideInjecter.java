package a;

import android.content.Context;

import com.therouter.TheRouter;
import com.therouter.flow.Digraph;

/**
 * What TheRouter's build plugin would generate in place of the library's empty class of this
 * name: it registers the route tables (a/RouterMap__*) and service providers
 * (a/ServiceProvider__*) that are in the build. TheRouter.init (BaseApplication) calls it.
 * A module whose a/ServiceProvider__* file joins the build adds one line to trojan() and one to
 * addFlowTask(); a new a/RouterMap__* file adds one line to initDefaultRouteMap().
 */
@SuppressWarnings("all")
public class TheRouterServiceProvideInjecter {

    public static void trojan() {
        TheRouter.getRouterInject().addInterceptor(new ServiceProvider__TheRouter__480410255());
        TheRouter.getRouterInject().addInterceptor(new ServiceProvider__TheRouter__1411056848());
        TheRouter.getRouterInject().addInterceptor(new ServiceProvider__TheRouter__1666671753());
        TheRouter.getRouterInject().addInterceptor(new ServiceProvider__TheRouter__2105389627());
    }

    public static void autowiredInject(Object obj) {
    }

    public static void addFlowTask(Context context, Digraph digraph) {
        ServiceProvider__TheRouter__480410255.addFlowTask(context, digraph);
        ServiceProvider__TheRouter__1411056848.addFlowTask(context, digraph);
        ServiceProvider__TheRouter__1666671753.addFlowTask(context, digraph);
        ServiceProvider__TheRouter__2105389627.addFlowTask(context, digraph);
    }

    public static void initDefaultRouteMap() {
        RouterMap__TheRouter__1625056099.addRoute();
        RouterMap__TheRouter__332629226.addRoute();
        RouterMap__TheRouter__618790574.addRoute();
        RouterMap__TheRouter__995631723.addRoute();
    }
}
