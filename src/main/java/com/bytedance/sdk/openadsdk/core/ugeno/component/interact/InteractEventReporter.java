/*
 * Sends interaction telemetry for one ad through EventReporter2. Each method queues a NetTask
 * whose build() puts the given values into a JSONObject and returns a ReportPayload. That payload
 * carries the package name from adModel.lz(), a fixed type string and the JSON text. The methods
 * differ only in the fields they add and the fixed strings they pass. In this package the code
 * overload reports failures 100, 102 and 103, u(int) marks a feed start and f(int) marks an
 * accepted anchor size.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.interact;

import com.bytedance.sdk.openadsdk.core.reporting.EventReporter2;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportCallback;
import com.bytedance.sdk.openadsdk.core.telemetry.payload.ReportPayload;
import com.bytedance.sdk.openadsdk.dispatch.task.NetTask;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class InteractEventReporter {
    /**
     * The field is read only inside each build(), so a null adModel fails when the task builds and
     * not in the constructor.
     */
    AdModel adModel;

    /**
     * Package-private, so only classes in this package create reporters.
     */
    InteractEventReporter(AdModel adModel) {
        this.adModel = adModel;
    }

    public void u(final int type, final int code, final Map<String, Object> extras) {
        // The second argument to sendRequest is a fixed string passed beside the task; the JSON
        // itself is produced later by build().
        EventReporter2.getInstance().sendRequest(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                JSONObject json = new JSONObject();
                // Integer.valueOf never yields null, so putOpt always stores type and code, as
                // numbers.
                json.putOpt(decrypt_string.decrypt(new int[]{18151, 149, 130, 137, 131, 130, 149, 184, 147, 158, 151, 130}), Integer.valueOf(type));
                json.putOpt(decrypt_string.decrypt(new int[]{64043, 78, 89, 89, 68, 89, 116, 72, 68, 79, 78}), Integer.valueOf(code));
                // extras may be null. Its entries are copied after type and code, so an extras key
                // equal to either field name overwrites that field. A null key makes put throw,
                // and build() passes the exception on through its throws clause. For example,
                // PlayableComponent sends a map holding the anchor's width and height with code
                // 103.
                if (extras != null) {
                    for (Map.Entry<String, Object> entry : extras.entrySet()) {
                        json.put(entry.getKey(), entry.getValue());
                    }
                }
                // The JSON text goes into the payload through setIpAddress, next to the ad's
                // package name and this method's fixed type string.
                return ReportPayload.create().setPackageName(InteractEventReporter.this.adModel.lz()).setType(decrypt_string.decrypt(new int[]{62502, 85, 82, 71, 82, 85, 121, 67, 71, 85, 95, 121, 86, 74, 71, 95, 71, 68, 74, 67, 121, 64, 71, 79, 74, 67, 66})).setIpAddress(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{35078, 117, 114, 103, 114, 117, 89, 99, 103, 117, 127, 89, 118, 106, 103, 127, 103, 100, 106, 99, 89, 96, 103, 111, 106, 99, 98}));
    }

    /**
     * Sends only the type field; PlayableFeedComponent calls it when it starts, before it builds
     * its web view.
     */
    public void u(final int type) {
        EventReporter2.getInstance().sendRequest(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                JSONObject json = new JSONObject();
                json.putOpt(decrypt_string.decrypt(new int[]{8536, 42, 61, 54, 60, 61, 42, 7, 44, 33, 40, 61}), Integer.valueOf(type));
                return ReportPayload.create().setPackageName(InteractEventReporter.this.adModel.lz()).setType(decrypt_string.decrypt(new int[]{27467, 56, 63, 42, 63, 56, 20, 46, 42, 56, 50, 20, 59, 39, 42, 50, 42, 41, 39, 46, 20, 57, 46, 37, 47, 46, 57, 20, 46, 51, 46, 40})).setIpAddress(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{52155, 200, 207, 218, 207, 200, 228, 222, 218, 200, 194, 228, 203, 215, 218, 194, 218, 217, 215, 222, 228, 201, 222, 213, 223, 222, 201, 228, 222, 195, 222, 216}));
    }

    /**
     * Sends only the type field, under a different type string than u(int). PlayableComponent
     * calls it once the anchor size check passes and before the playable is moved into its
     * container.
     */
    public void f(final int type) {
        EventReporter2.getInstance().sendRequest(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                JSONObject json = new JSONObject();
                json.putOpt(decrypt_string.decrypt(new int[]{26699, 57, 46, 37, 47, 46, 57, 20, 63, 50, 59, 46}), Integer.valueOf(type));
                return ReportPayload.create().setPackageName(InteractEventReporter.this.adModel.lz()).setType(decrypt_string.decrypt(new int[]{832, 51, 52, 33, 52, 51, 31, 37, 33, 51, 57, 31, 48, 44, 33, 57, 33, 34, 44, 37, 31, 41, 46, 42, 37, 35, 52, 31, 54, 41, 37, 55})).setIpAddress(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{38683, 104, 111, 122, 111, 104, 68, 126, 122, 104, 98, 68, 107, 119, 122, 98, 122, 121, 119, 126, 68, 114, 117, 113, 126, 120, 111, 68, 109, 114, 126, 108}));
    }

    /**
     * Adds the boolean flag beside type; Boolean.valueOf boxes it so that the JSON holds true or
     * false.
     */
    public void u(final int type, final boolean flag) {
        EventReporter2.getInstance().sendRequest(new NetTask() {
            @Override
            public ReportCallback build() throws Exception {
                JSONObject json = new JSONObject();
                json.putOpt(decrypt_string.decrypt(new int[]{33190, 212, 195, 200, 194, 195, 212, 249, 210, 223, 214, 195}), Integer.valueOf(type));
                json.putOpt(decrypt_string.decrypt(new int[]{6927, 102, 124, 80, 125, 96, 96, 123, 80, 108, 96, 97, 123, 110, 102, 97, 106, 125}), Boolean.valueOf(flag));
                return ReportPayload.create().setPackageName(InteractEventReporter.this.adModel.lz()).setType(decrypt_string.decrypt(new int[]{33781, 134, 129, 148, 129, 134, 170, 144, 148, 134, 140, 170, 133, 153, 148, 140, 148, 151, 153, 144, 170, 135, 144, 155, 145, 144, 135, 170, 134, 129, 148, 135, 129})).setIpAddress(json.toString());
            }
        }, decrypt_string.decrypt(new int[]{16363, 152, 159, 138, 159, 152, 180, 142, 138, 152, 146, 180, 155, 135, 138, 146, 138, 137, 135, 142, 180, 153, 142, 133, 143, 142, 153, 180, 152, 159, 138, 153, 159}));
    }
}
