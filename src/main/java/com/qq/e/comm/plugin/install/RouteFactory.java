/*
 * Chooses which handler chain processes an AdContext. create checks the ad's route flags and the
 * context's fields in a fixed priority order. It returns either a RouteChain subclass, whose
 * handler order is fixed in its constructor, or a HandlerChain built from an explicit class list.
 * Whether HandlerChain variants replace the standard and basic routes depends on a cached setting
 * and on the context's newRouteAllowed flag.
 */
package com.qq.e.comm.plugin.install;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;

class RouteFactory {
    /**
     * Read once when the class is loaded, so later changes to the cached value are not seen. A
     * missing value defaults to 0, which keeps the legacy routes.
     */
    private static final boolean useNewRoutes = PluginManager.getInstance().getDataCache()
            .getInt(decrypt_string.decrypt(new int[]{59980, 40, 45, 35, 36}), 0) == 1;

    public static ShowDispatcher createDefault() {
        return new MinimalRoute();
    }

    /**
     * The order of checks matters: the chain-route flag wins over all others, then the simple
     * route, then useStandardRoute, then extendedTarget, then the action route. For example,
     * useStandardRoute true with useNewRoutes true but newRouteAllowed false returns
     * StandardRoute.
     */
    public static ShowDispatcher create(AdContext adContext) {
        if (adContext.adInfo.usesChainRoute()) {
            return new HandlerChain(new Class[]{SharedStepHandler.class, ExtendedStepHandler.class,
                    ExtendedNextStepHandler.class});
        }
        if (adContext.adInfo.usesSimpleRoute()) {
            return new SimpleRoute();
        }
        if (adContext.useStandardRoute) {
            if (!useNewRoutes || !adContext.newRouteAllowed) {
                return new StandardRoute();
            }
            return new HandlerChain(new Class[]{SharedStepHandler.class, StandardStepHandler.class,
                    StandardNextStepHandler.class, StandardLastStepHandler.class, ClosingHandler.class});
        } else if (adContext.extendedTarget != null) {
            return new ExtendedRoute();
        } else {
            if (adContext.adInfo.usesActionRoute()) {
                return new ActionRoute();
            }
            if (!useNewRoutes || !adContext.newRouteAllowed) {
                return new BasicRoute();
            }
            return new HandlerChain(new Class[]{SharedStepHandler.class, BasicStepHandler.class});
        }
    }

    private static class StandardRoute extends RouteChain {

        public StandardRoute() {
            // RequestHandler comes first, so the request runs before any step handler.
            // FallbackHandler and ClosingHandler are tried only after every step handler has
            // failed or been skipped.
            handlers.add(RequestHandler.class);
            handlers.add(SharedStepHandler.class);
            handlers.add(StandardStepHandler.class);
            handlers.add(StandardNextStepHandler.class);
            handlers.add(StandardLastStepHandler.class);
            handlers.add(FallbackHandler.class);
            handlers.add(ClosingHandler.class);
        }
    }

    private static class MinimalRoute extends RouteChain {

        public MinimalRoute() {
            // Unlike the other routes, this one has no RequestHandler.
            handlers.add(MinimalStepHandler.class);
            handlers.add(MinimalFallbackHandler.class);
        }
    }

    private static class BasicRoute extends RouteChain {

        public BasicRoute() {
            handlers.add(RequestHandler.class);
            handlers.add(SharedStepHandler.class);
            handlers.add(BasicStepHandler.class);
            handlers.add(FallbackHandler.class);
        }
    }

    private static class ActionRoute extends RouteChain {

        public ActionRoute() {
            handlers.add(RequestHandler.class);
            handlers.add(ActionStepHandler.class);
            handlers.add(FallbackHandler.class);
        }
    }

    private static class SimpleRoute extends RouteChain {

        public SimpleRoute() {
            handlers.add(RequestHandler.class);
            // Has no fallback handler, so if both handlers fail the chain finishes without one.
            handlers.add(SimpleStepHandler.class);
        }
    }

    private static class ExtendedRoute extends RouteChain {

        public ExtendedRoute() {
            handlers.add(RequestHandler.class);
            handlers.add(SharedStepHandler.class);
            handlers.add(ExtendedStepHandler.class);
            handlers.add(ExtendedNextStepHandler.class);
            handlers.add(FallbackHandler.class);
        }
    }
}
