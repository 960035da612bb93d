/*
 * Turns ad template descriptions into rendered view trees and hands them back wrapped in dialog or
 * layout controllers. A single shared instance registers one component builder per layout element
 * kind in its ViewFactory, then resolves an ad's spec from a cache, an offline store or a local
 * config store. It parses the spec's body into a Template and renders it through a fresh
 * DlContext. Parsed templates and resolved specs are kept in instance maps and stores, so repeated
 * requests for the same template id skip parsing and lookup. The public methods also expose the
 * offline store's contents for outgoing requests and let templates be parsed ahead of time.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.adinfo.AdSpec;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.report.ReportParams;
import com.qq.e.comm.plugin.request.AdType;
import com.qq.e.comm.plugin.settings.PrefConfig;
import com.qq.e.dl.DataContext;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.Renderer;
import com.qq.e.dl.layout.ViewFactory;
import com.qq.e.dl.layout.widget.text.builder.TextBuilder;
import com.qq.e.dl.layout.container.RenderResult;
import com.qq.e.dl.model.Template;
import com.qq.e.dl.model.TemplateStore;
import com.qq.e.dl.value.ValueRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DynamicViewLoader {
    // Holds the builders registered in the constructor; renderModel walks a Template and asks the
    // builder registered for each element's key to create its view.
    private final ViewFactory viewFactory = new ViewFactory();
    // Specs resolved by loadViewInternal, keyed by template id. Later calls reuse them instead of
    // querying offlineCache; it is concurrent so loads from different threads can share it.
    private final ConcurrentHashMap<String, AdSpec> specCache = new ConcurrentHashMap();
    // Parsed templates for the offline and product paths. It is kept apart from localTemplateStore
    // so local config templates and their error state do not mix with these.
    private final TemplateStore templateStore = new TemplateStore();
    private final LocalConfigStore localConfigStore = new LocalConfigStore();
    private final OfflineCache offlineCache = new OfflineCache();
    // Filled together with localTemplateStore in loadLocalTemplate, so a template found already
    // parsed can still be paired with the spec it came from.
    private final Map<String, AdSpec> localSpecs = new HashMap();
    private final TemplateStore localTemplateStore = new TemplateStore();
    // One listener and one renderer instance are shared by every DlContext this loader builds.
    private final DataContext eventListener = new ImageLoaderImpl();
    private final Renderer renderer = new DefaultRenderer();
    // Read once in the static block; it chooses which offline lookup loadViewInternal uses for the
    // support-name template.
    private static final boolean RESOLVE_BY_NAME;
    // True unless the pref value is nonzero, in which case fillTemplateInfo returns at once.
    private static final boolean TEMPLATE_FILL_DISABLED;

    // Private, so the only instance is the one SingletonHolder builds on first use. Each builder
    // is bound to the key the template uses for that element kind. ImageComponent.Factory is
    // registered twice, as two separate instances under two keys, so both keys render through the
    // same component type.
    private DynamicViewLoader() {
        GlobalConfig.Factory globalConfigBuilder = new GlobalConfig.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{26015,216,219,203,219,211,201,246,251,250,240,201,246,250,232}), globalConfigBuilder);
        DynamicTextLayer.Factory textLayerFactory = new DynamicTextLayer.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{59672,95,92,76,92,84,72,106,119,127,106,125,107,107,90,109,108,108,119,118}), textLayerFactory);
        ImageComponent.Factory imageFactory = new ImageComponent.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{5321,142,141,157,141,133,159,166,165,188,164,172,159,160,172,190}), imageFactory);
        ActionView.Factory actionViewFactory = new ActionView.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{20136,239,236,252,236,228,239,201,197,205,237,198,220,218,209,254,193,205,223}), actionViewFactory);
        DynamicProgressLayer.Factory progressLayerFactory = new DynamicProgressLayer.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{55298,69,70,86,70,78,82,112,109,101,112,103,113,113,84,107,103,117}), progressLayerFactory);
        ApkDownloadView.Factory apkDownloadFactory = new ApkDownloadView.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{3638,113,114,98,114,122,114,89,65,88,90,89,87,82,102,68,89,81,68,83,69,69,96,95,83,65}), apkDownloadFactory);
        WidgetComponent.WidgetFactory widgetFactory = new WidgetComponent.WidgetFactory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{25641,110,109,125,109,101,123,76,94,72,91,77,125,64,89,127,64,76,94}), widgetFactory);
        ImageComponent.Factory image2Factory = new ImageComponent.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{1377,38,37,53,37,45,32,5,45,14,6,14,55,8,4,22}), image2Factory);
        ButtonComponent.Factory buttonFactory = new ButtonComponent.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{48695,112,115,99,115,123,116,99,118,97,94,82,64}), buttonFactory);
        LinearComponent.Factory linearFactory = new LinearComponent.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{52982,177,178,162,178,186,183,134,134,191,152,144,153,160,159,147,129}), linearFactory);
        PlaybackComponent.PlaybackComponentFactory playbackFactory = new PlaybackComponent.PlaybackComponentFactory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{28120,159,156,140,156,148,136,183,168,173,168,142,177,189,175}), playbackFactory);
        LandingComponent.Factory landingFactory = new LandingComponent.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{64934,225,226,242,226,234,234,199,200,194,207,200,193,246,199,193,195,240,207,194,195,201,240,207,195,209}), landingFactory);
        TextBuilder textFactory = new TextBuilder();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{10644,211,208,192,208,216,195,241,246,194,253,241,227}), textFactory);
        MediaComponent.MediaFactory mediaFactory = new MediaComponent.MediaFactory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{16052,243,240,224,240,248,224,195,221,199,192,226,221,209,195}), mediaFactory);
        ContainerComponent.Factory containerFactory = new ContainerComponent.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{40001,6,5,21,5,13,0,52,53,46,2,45,40,34,42,23,40,36,54}), containerFactory);
        VideoComponent.VideoComponentFactory videoFactory = new VideoComponent.VideoComponentFactory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{23270,161,162,178,162,170,168,137,144,131,138,182,135,129,131,176,143,131,145 }), videoFactory);
        LoadingArcComponent.Factory loadingArcFactory = new LoadingArcComponent.Factory();
        this.viewFactory.registerBuilder(decrypt_string.decrypt(new int[]{44150,49,50,34,50,58,53,31,4,21,26,19,38,4,25,17,4,19,5,5,32,31,19,1}), loadingArcFactory);
        // Runs once per process because the constructor runs only once, so the ValueListener is
        // registered globally a single time.
        ValueRegistry.register(new ValueListener());
    }

    // The holder class is initialised on the first call, so the loader and its registrations are
    // created lazily under the JVM's class-initialisation guarantee.
    public static DynamicViewLoader getInstance() {
        return DynamicViewLoader.SingletonHolder.instance;
    }

    // Returns null when no local config exists for the id, when the body fails to parse, or when
    // rendering yields no root view. A template already in localTemplateStore is reused together
    // with the spec stored for it in localSpecs. Otherwise the config is loaded for this type and
    // id and its body is parsed. Each attempt is reported with the store's last error, or 0 on
    // success.
    private DynamicLayoutController loadLocalTemplate(Context context, AdInfo2 adInfo2, int type, String primaryTemplateId) {
        Template tmpl = this.localTemplateStore.get(primaryTemplateId);
        AdSpec layoutSpec;
        if(null == tmpl) {
            layoutSpec = this.localConfigStore.loadLocalConfig(type, primaryTemplateId);
            if(layoutSpec == null) {
                return null;
            }

            tmpl = this.localTemplateStore.load(primaryTemplateId, layoutSpec.loadBody());
            // The spec is stored even when parsing failed. The next call still finds no template,
            // so it reloads the config and parses again.
            this.localSpecs.put(primaryTemplateId, layoutSpec);
        } else {
            layoutSpec = this.localSpecs.get(primaryTemplateId);
        }

        if(null == tmpl) {
            AdStatReporter.reportAdRetry(adInfo2.getAdType(), type, primaryTemplateId, this.localTemplateStore.lastError());
            return null;
        }

        AdStatReporter.reportAdRetry(adInfo2.getAdType(), type, primaryTemplateId, 0);
        RenderResult renderResult = this.renderAndReport(context, adInfo2, type, primaryTemplateId, tmpl);
        return renderResult == null ? null : new DynamicLayoutController(renderResult, adInfo2, layoutSpec);
    }

    // Returns null for a missing spec, a positive errorCode seen after loadBody, or an empty body.
    // errorCode is checked after loadBody so a failure flagged while loading stops parsing before
    // the body is used.
    private Template parseTemplate(AdType adType, AdSpec adSpec, String templateId) {
        if(null == adSpec) {
            return null;
        }

        String tmplContent = adSpec.loadBody();
        if(adSpec.errorCode > 0) {
            return null;
        }

        if(TextUtils.isEmpty(tmplContent)) {
            return null;
        }

        Template tmpl = this.templateStore.load(templateId, tmplContent);
        if(null == tmpl) {
            // Code 11 marks a body that was present but did not parse; renderFromCache later
            // reports it as the load result.
            adSpec.errorCode = 11;
            return null;
        }
        return tmpl;
    }

    // A render counts as successful only when it produced a root view. Stage detail 0 is reported
    // on success and 1 on failure, and the caller receives null on failure.
    private RenderResult renderAndReport(Context context, AdInfo2 adInfo2, int type, String templateId, Template tmpl) {
        RenderResult result = this.render(context, adInfo2, tmpl);
        if(null != result && null != result.getRootView()) {
            AdStatReporter.reportAdStageDetail(adInfo2.getAdType(), type, templateId, 0);
            return result;
        } else {
            AdStatReporter.reportAdStageDetail(adInfo2.getAdType(), type, templateId, 1);
            return null;
        }
    }

    private RenderResult render(Context context, AdInfo2 adInfo2, Template tmpl) {
        // A new context is built for every render, so the player controller and visibility
        // reporter are bound to this ad alone and not shared between views.
        DlContext renderCtx = new DlContext(context);
        renderCtx.setEventListener(this.eventListener);
        renderCtx.setRenderer(this.renderer);
        AbstractPlayerController playerCtrl = new DefaultPlayerController();
        playerCtrl.setReporter(adInfo2);
        renderCtx.setLayoutCallback(playerCtrl);
        VisibilityReporter visibilityReporter = new VisibilityReporter();
        visibilityReporter.setReporter(adInfo2);
        renderCtx.setLayoutCallback(visibilityReporter);
        String bgColor = BackgroundColorResolver.getBackgroundColor(adInfo2);
        // The background colour is applied only when the resolver returns text; an empty value
        // leaves the context's default.
        if(!TextUtils.isEmpty(bgColor)) {
            renderCtx.setName(bgColor);
        }

        renderCtx.setConfig(adInfo2.getAdType());
        renderCtx.setExtraConfig(ReportParams.from(adInfo2));
        return this.viewFactory.renderModel(renderCtx, tmpl);
    }

    // Reports exactly one load result per call: the spec's errorCode when no template is
    // available, 2 when rendering produced no root view, and 0 on success. It returns the result
    // only on success.
    private RenderResult renderFromCache(Context context, AdSpec adSpec, AdInfo2 adInfo2, Template tmpl) {
        int errorCode = 0;
        if(null == tmpl) {
            // Error 13 is refined by whether the ad was preloaded
            if(adSpec.errorCode == 13) {
                // The spec is changed in place, so the refined code stays on the spec. For
                // example, errorCode 13 with an ad whose isLoaded() is true becomes 16 and is
                // reported as 16; with isLoaded() false it becomes 17.
                adSpec.errorCode = 17;
                if(adInfo2.isLoaded()) {
                    adSpec.errorCode = 16;
                }
            }

            errorCode = adSpec.errorCode;
        } else {
            RenderResult result = this.render(context, adInfo2, tmpl);
            if(null != result && null != result.getRootView()) {
                AdStatReporter.reportLoadResult(0, adInfo2, adSpec);
                return result;
            }

            errorCode = 2;
        }

        AdStatReporter.reportLoadResult(errorCode, adInfo2, adSpec);
        return null;
    }

    // The type argument only picks the two template ids; both local loads pass the fixed type 2.
    // The fallback id is tried when the primary yields no controller or a controller without a
    // root view, and its result is returned as is, possibly null.
    public DynamicLayoutController loadTemplate(Context context, AdInfo2 adInfo2, int type) {
        String primaryTemplateId = TemplateIdResolver.primaryId(adInfo2, type);
        DynamicLayoutController result = this.loadLocalTemplate(context, adInfo2, 2, primaryTemplateId);
        if(result == null || null == result.getRootView()) {
            String fallbackTemplateId = TemplateIdResolver.fallbackId(adInfo2, type);
            result = this.loadLocalTemplate(context, adInfo2, 2, fallbackTemplateId);
        }

        return result;
    }

    public DialogComponent loadView(Context context, AdInfo2 adInfo2) {
        // Same as loadViewWithFallback with fallback enabled and the non-dynamic support check.
        return this.loadViewWithFallback(context, adInfo2, true);
    }

    public DialogComponent loadViewWithFallback(Context context, AdInfo2 adInfo2, boolean fallback) {
        return this.loadViewInternal(context, adInfo2, fallback, false);
    }

    // Tries up to three templates in order and returns the first that renders: the product's own
    // cached template, then one named by support name plus product title, then one named by
    // support name alone. The product path runs only when fallback was requested and the support
    // check's first value is false, and it uses only an already-parsed template, never parsing. A
    // successful render from the second or third path also replaces the ad's product with the spec
    // used, and marks the DialogComponent with true instead of false.
    public DialogComponent loadViewInternal(Context context, AdInfo2 adInfo2, boolean fallback, boolean isDynamic) {
        RenderResult renderResult;
        AdSpec offlineSpec;
        if(null == context || null == adInfo2) {
            return null;
        }

        Pair<Boolean, String> supportInfo = AdTypeSupport.buildSupportDescription(adInfo2, isDynamic);
        boolean needFallback = fallback && !supportInfo.first;
        String supportName = supportInfo.second;
        AdSpec product = adInfo2.getProduct();
        AdType adType = adInfo2.getAdType();
        String templateId;
        Template tmpl;
        if (needFallback && null != product) {
            templateId = product.getId();
            tmpl = this.templateStore.get(templateId);
            renderResult = this.renderFromCache(context, product, adInfo2, tmpl);
            if (null != renderResult) {
                return new DialogComponent(renderResult, adInfo2, false);
            }
        }

        // Without a support name neither of the remaining lookups has a key, so the call ends here
        // even if the product path failed.
        if(TextUtils.isEmpty(supportName)) {
            return null;
        }

        String blankName = null == product ? null : product.getTitle();
        AdSpec blankSpec;
        if(!TextUtils.isEmpty(blankName)) {
            // The key joins the support name and the product title with a fixed separator, so each
            // titled product gets its own cache entry and offline lookup.
            templateId = supportName + decrypt_string.decrypt(new int[]{59087,144}) + blankName;
            tmpl = this.templateStore.get(templateId);
            blankSpec = this.specCache.get(templateId);
            if(null == blankSpec) {
                blankSpec = this.offlineCache.resolveByName(adType, templateId, true);
            }

            // A spec with a positive errorCode is neither cached nor rendered, so the next call
            // resolves it again; the code then falls through to the support-name template.
            if(blankSpec.errorCode <= 0) {
                this.specCache.put(templateId, blankSpec);
                if(null == tmpl) {
                    tmpl = this.parseTemplate(adType, blankSpec, templateId);
                }

                renderResult = this.renderFromCache(context, blankSpec, adInfo2, tmpl);
                if(null != renderResult) {
                    adInfo2.setProduct(blankSpec);
                    return new DialogComponent(renderResult, adInfo2, true);
                }
            }
        }

        // Last attempt: the template keyed by the support name alone.
        templateId = supportName;
        tmpl = this.templateStore.get(templateId);
        blankSpec = this.specCache.get(supportName);
        if(null == blankSpec) {
            if(RESOLVE_BY_NAME) {
                blankSpec = this.offlineCache.resolveByName(adType, supportName, false);
                // In by-name mode a result is cached only when its errorCode is not positive.
                if(blankSpec.errorCode <= 0) {
                    this.specCache.put(supportName, blankSpec);
                }
            } else {
                // Otherwise the name is wrapped in a new spec for the offline lookup, and any
                // non-null result is cached whatever its errorCode.
                offlineSpec = new AdSpec(supportName);
                AdSpec loadedSpec = this.offlineCache.resolve(adType, offlineSpec, true);
                if(null != loadedSpec) {
                    this.specCache.put(supportName, loadedSpec);
                    blankSpec = loadedSpec;
                }
            }
        }

        if(null == blankSpec) {
            return null;
        }

        // Parses only when no template is already stored under the support name; a parse failure
        // reaches renderFromCache as null and is reported through the spec's errorCode.
        renderResult = this.renderFromCache(context, blankSpec, adInfo2, null == tmpl ? this.parseTemplate(adType, blankSpec, templateId) : tmpl);
        if(null == renderResult) {
            return null;
        } else {
            adInfo2.setProduct(blankSpec);
            return new DialogComponent(renderResult, adInfo2, true);
        }
    }

    /** The kind's offline templates as a request's headers (template id, version); null when none. */
    public Map<String, String> getTemplateHeaders(AdType adType) {
        return this.offlineCache.toHeaderMap(adType);
    }

    public JSONArray getTemplateList(AdType adType) {
        // Same offline entries as getTemplateHeaders, returned as a JSON array for the kind.
        return this.offlineCache.toJsonArray(adType);
    }

    // Fills two fields of a nested object in the given JSON in place from the offline cache. It
    // acts only when filling is enabled, the nested object exists, its name field is empty and its
    // id field is set. The outcome is reported as 0 on success, the lookup's code when no cached
    // entry is found, or 1000 when writing fails.
    public void fillTemplateInfo(AdType adType, JSONObject jsonObject) {
        String extraKey = decrypt_string.decrypt(new int[]{60165,115,96,119});
        if(TEMPLATE_FILL_DISABLED) {
            return;
        } else {
            JSONObject tmpl = jsonObject.optJSONObject(decrypt_string.decrypt(new int[]{39725,89,93,65,114,68,67,75,66,114,67,76,89,68,91,72}));
            if(null == tmpl) {
                return;
            } else {
                String namekey = decrypt_string.decrypt(new int[]{56544,132,129,148,129});
                String tmplId = tmpl.optString(namekey);
                if(!TextUtils.isEmpty(tmplId)) {
                    // A name already present means the object is complete, so nothing is looked up
                    // or reported.
                    return;
                } else {
                    String targetId = tmpl.optString(decrypt_string.decrypt(new int[]{46776,209,220}));
                    if(TextUtils.isEmpty(targetId)) {
                        return;
                    } else {
                        Pair<Integer, JSONObject> result = this.offlineCache.lookup(adType, targetId);
                        JSONObject jsonTmpl = result.second;
                        if(null == jsonTmpl) {
                            AdStatReporter.reportAdMessage(adType, targetId, result.first.intValue());
                            return;
                        } else {
                            try {
                                // Both values are copied from the cached entry under the same
                                // keys; optString turns a missing field into an empty string
                                // instead of failing.
                                tmpl.put(namekey, jsonTmpl.optString(namekey));
                                tmpl.put(extraKey, jsonTmpl.optString(extraKey));
                                AdStatReporter.reportAdMessage(adType, targetId, 0);
                            } catch (JSONException e) {
                                AdStatReporter.reportAdMessage(adType, targetId, 1000);
                            }

                        }
                    }
                }
            }
        }
    }

    // Parses a product's template ahead of display so loadViewInternal can find it already in
    // templateStore. It returns quietly for a null ad, a null product or an empty id.
    public void preloadTemplate(AdInfo2 adInfo2) {
        if(null == adInfo2) {
            return;
        } else {
            AdSpec product = adInfo2.getProduct();
            if(null == product) {
                return;
            } else {
                String tmplId = product.getId();
                if(TextUtils.isEmpty(tmplId)) {
                    return;
                } else {
                    AdType adType = adInfo2.getAdType();
                    Template template = this.templateStore.get(tmplId);
                    AdSpec loadedProd;
                    // A blank product is resolved through the offline cache and parsed only when
                    // nothing is parsed yet, and nothing is saved back.
                    if(product.isBlank()) {
                        if(null == template) {
                            loadedProd = this.offlineCache.resolve(adType, product, false);
                            this.parseTemplate(adType, loadedProd, tmplId);
                        }

                    } else if(null == template || this.offlineCache.isNewer(adType, product)) {
                        template = this.parseTemplate(adType, product, tmplId);
                        if(null != template) {
                            // The entry is saved only after its body parsed, so a body that fails
                            // to parse is not written to the offline cache.
                            this.offlineCache.saveEntry(adType, product);
                        }

                    }
                }
            }
        }
    }

    public void clearTemplates(AdType adType) {
        // Only delegates to offlineCache.loadIndex for the kind; specCache and both template
        // stores keep their entries.
        this.offlineCache.loadIndex(adType);
    }

    static {
        // Bit 0x20 of the cached flags selects resolving templates by name
        int flags = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{59063,195,216}), 15);
        // The default 15 has this bit clear (15 & 32 == 0), so by-name resolution stays off unless
        // the cached value sets it; for example 47 & 32 == 32 turns it on.
        RESOLVE_BY_NAME = (flags & 32) != 0;
        int fillSwitch = PrefConfig.getIntByKey(decrypt_string.decrypt(new int[]{61805,11,25,29}), decrypt_string.decrypt(new int[]{53575,6,23,23}), decrypt_string.decrypt(new int[]{38649}), 0);
        // With the default of 0 the switch reads as disabled, so template filling happens only
        // when the pref holds a nonzero value.
        TEMPLATE_FILL_DISABLED = fillSwitch == 0;
    }

    // Holder class, so the instance is built on the first getInstance call and not when
    // DynamicViewLoader itself is loaded.
    private static class SingletonHolder {
        private static final DynamicViewLoader instance = new DynamicViewLoader();
    }

}
