/*
 * Collects the settings for a bridge through chained setters, each returning the same builder, and
 * turns them into a BridgeDispatcher once they pass validation. Its fields are package-private so
 * that JsBridge.init and WebJsBridge can read them directly while they build a bridge. Both
 * constructors fill in a default bridge name and namespace and create the two ordered sets. The
 * second constructor also stores the host adapter, which changes what validate() demands.
 */
package com.bytedance.sdk.component.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.web.JsonAdapter;
import com.common.decrypt_string;

import java.util.LinkedHashSet;
import java.util.Set;

public class BridgeBuilder {

    /**
     * LinkedHashSet keeps the order in which names are added and drops duplicates. Both
     * constructors create the sets, so they are never null.
     */
    final Set<String> allowedMethods;
    final Set<String> allowedEvents;
    Context context;
    JsBridge bridge;
    JsonAdapter host;
    BridgeProvider provider;
    /**
     * Required: build() fails while this is null. It is set only through setSerializer.
     */
    JsonCodec serializer;
    EventReporter reporter;
    String namespace;
    boolean lazyLoad;
    boolean keepAlive;
    boolean debug;
    boolean strict;
    /**
     * When true, validate() accepts a builder with neither a host nor a bridge, and
     * WebJsBridge.configure skips attach().
     */
    boolean skipAttach;
    String bridgeName;
    UrlRuleSettings.PageBlocker callback;

    BridgeBuilder() {
        bridgeName = decrypt_string.decrypt(new int[]{42011, 82, 94, 72, 81, 72, 89, 105, 114, 127, 124, 126});
        namespace = decrypt_string.decrypt(new int[]{39436, 100, 99, 127, 120});

        allowedMethods = new LinkedHashSet<>();
        allowedEvents = new LinkedHashSet<>();
    }

    BridgeBuilder(JsonAdapter host) {
        bridgeName = decrypt_string.decrypt(new int[]{52735, 182, 186, 172, 181, 172, 189, 141, 150, 155, 152, 154});
        namespace = decrypt_string.decrypt(new int[]{12772, 140, 139, 151, 144});

        allowedMethods = new LinkedHashSet<>();
        allowedEvents = new LinkedHashSet<>();
        this.host = host;
    }

    public BridgeBuilder setBridge(JsBridge bridge){
        this.bridge = bridge;

        return this;
    }

    public BridgeBuilder setBridgeName(String bridge) {
        this.bridgeName = bridge;

        return this;
    }


    /**
     * Wraps the source with JsonCodec.create. Calling this is the only way to pass validation,
     * because validate() rejects a null serializer.
     */
    public BridgeBuilder setSerializer(BridgeSource source) {
        this.serializer = JsonCodec.create(source);

        return this;
    }

    public BridgeBuilder setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;

        return this;
    }


    public BridgeBuilder setDebug(boolean debug) {
        this.debug = debug;

        return this;
    }

    /**
     * One-way switch; no setter turns strict mode off again.
     */
    public BridgeBuilder setStrict() {
        this.strict = true;

        return this;
    }

    /**
     * The host's blocker, which UrlPolicy asks about a page that no rule covers; it has no say
     * in strict mode.
     */
    public BridgeBuilder setPageBlocker(UrlRuleSettings.PageBlocker callback) {
        this.callback = callback;

        return this;
    }

    /**
     * Validation runs first, so a BridgeDispatcher is never built from a builder that breaks the
     * rules in validate().
     */
    public BridgeDispatcher build() {
        validate();

        return new BridgeDispatcher(this);
    }

    /**
     * May return null, because no shown setter assigns context. WebJsBridge.getContext then falls
     * back to the host's views.
     */
    public Context getContext(){
        return this.context;
    }

    /**
     * Throws IllegalArgumentException in three cases: no host, skipAttach false and no bridge; a
     * host with an empty bridge name; or a null serializer. For example, a builder made with a
     * host, then setBridgeName(""), fails even after setSerializer.
     */
    private void validate(){
        if ((host == null && !skipAttach && bridge == null) || (TextUtils.isEmpty(bridgeName) && host != null) || (serializer == null)) {

            throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{8654, 156, 171, 191, 187, 171, 189, 186, 171, 170, 238, 175, 188, 169, 187, 163, 171, 160, 186, 189, 238, 175, 188, 171, 160, 233, 186, 238, 189, 171, 186, 238, 190, 188, 161, 190, 171, 188, 162, 183, 238, 185, 166, 171, 160, 238, 172, 187, 167, 162, 170, 167, 160, 169, 238, 132, 189, 140, 188, 167, 170, 169, 171, 224}));

        }

    }


}
