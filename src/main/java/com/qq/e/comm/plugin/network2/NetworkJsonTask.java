/*
 * Fetches a URL with an HTTP GET, trying to send it over the cellular network, and wraps the body,
 * an error code and a message in a JSONObject for a callback. run calls requestJson, which checks
 * the host against an allow-list that initHosts loads from the data cache and checks that mobile
 * data is on. On Lollipop and newer it then requests a cellular Network (requestViaNetwork); on
 * older releases it uses reflected ConnectivityManager calls (requestWithFallback). The errorCode
 * field is shared state: each step may set it, and buildResult reads it, reports it and turns it
 * into the result. errorCode is never reset, so each instance serves one run.
 */
package com.qq.e.comm.plugin.network2;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.env.PluginManager;
import com.qq.e.comm.plugin.net.UserAgent;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportExtras;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.ReflectUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Exchanger;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

class NetworkJsonTask implements Runnable {
    private final ConnectivityManager connectivityManager;
    /**
     * Checked only when allowAll is false; initHosts guarantees it is non-null after construction.
     */
    private List<String> hosts;
    private final ResultCallback callback;
    private final String url;
    /**
     * Maximum wait for a cellular network, taken from the data cache with a default of 5000 ms.
     */
    private final int timeoutMs;
    /**
     * 0 means no failure so far; the values 1 to 6 set along the way select the message in
     * buildResult.
     */
    private int errorCode = 0;
    private boolean allowAll = false;

    NetworkJsonTask(String url2, ResultCallback callback) {
        this.url = url2;
        this.callback = callback;
        this.connectivityManager = (ConnectivityManager) PluginManager.getInstance().getAppContext().getSystemService(decrypt_string.decrypt(new int[]{56030, 189, 177, 176, 176, 187, 189, 170, 183, 168, 183, 170, 167}));
        // Must run in the constructor, because requestJson reads hosts and allowAll without null
        // checks.
        initHosts();
        this.timeoutMs = PluginManager.getInstance().getDataCache().getInt(decrypt_string.decrypt(new int[]{39098, 217, 212, 200, 206}), 5000);
    }

    interface ResultCallback {
        void onResult(JSONObject jSONObject);
    }

    /**
     * When z is true, network is ignored and the default route is used. Any exception or non-200
     * final status returns the same constant failure string. The finally block closes the streams
     * and disconnects whichever connection is current at that point.
     */
    private String fetchContent(URL url2, Network network, boolean z) {
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        HttpURLConnection connection = null;
        try {
            connection = openConnection(url2, network, z);
            connection.setRequestMethod("GET");
            // These fixed 10 s timeouts are independent of timeoutMs; followRedirects copies them
            // to every hop.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestProperty(UserAgent.getUserAgentHeader(), UserAgent.getUserAgent());
            // A redirect replaces the connection, and followRedirects disconnects the old one
            // itself.
            connection = followRedirects(connection, network, z);
            if (connection == null || connection.getResponseCode() != 200) {
                return decrypt_string.decrypt(new int[]{2754});
            }
            inputStream = connection.getInputStream();
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] bArr = new byte[4096];
            while (true) {
                int read = inputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                byteArrayOutputStream.write(bArr, 0, read);
            }
            byteArrayOutputStream.flush();
            String contentEncoding = connection.getContentEncoding();
            if (TextUtils.isEmpty(contentEncoding)) {
                // Used as the charset name when the response carries no content encoding.
                contentEncoding = decrypt_string.decrypt(new int[]{56894, 107, 106, 120, 19, 6});
            }
            return byteArrayOutputStream.toString(contentEncoding);
        } catch (Exception e) {
            Logger2.logException(e.getMessage(), e);
            return decrypt_string.decrypt(new int[]{2754});
        } finally {
            closeQuietly(inputStream);
            closeQuietly(byteArrayOutputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * With no Network and z false, openConnection may first request a route on pre-Lollipop
     * releases.
     */
    private String fetchContentDefault(URL url2, boolean z) {
        return fetchContent(url2, null, z);
    }

    /**
     * Follows up to 5 redirects by hand, carrying over the timeouts and request headers.
     */
    private HttpURLConnection followRedirects(HttpURLConnection httpURLConnection, Network network, boolean z) throws IOException {
        if (httpURLConnection == null) {
            return null;
        }
        // Captured before the first connect, because HttpURLConnection.getRequestProperties throws
        // IllegalStateException once connected.
        int connectTimeout = httpURLConnection.getConnectTimeout();
        int readTimeout = httpURLConnection.getReadTimeout();
        Map<String, List<String>> requestProperties = httpURLConnection.getRequestProperties();
        int i = 0;
        while (true) {
            int i2 = i + 1;
            // i counts redirects already followed. After the fifth, the new connection is returned
            // unconnected, and fetchContent's status check then decides the outcome.
            if (i >= 5) {
                return httpURLConnection;
            }
            httpURLConnection.connect();
            int responseCode;
            try {
                responseCode = httpURLConnection.getResponseCode();
            } catch (IndexOutOfBoundsException e) {
                // Wrapped so this failure leaves through the declared IOException, keeping the
                // message.
                throw new IOException(e.getMessage());
            }
            // Only 301, 302 and 303 are followed; any other status, 307 and 308 included, returns
            // the current connection.
            if (responseCode == 302 || responseCode == 301 || responseCode == 303) {
                String headerField = httpURLConnection.getHeaderField(decrypt_string.decrypt(new int[]{15142, 74, 73, 69, 71, 82, 79, 73, 72}));
                httpURLConnection.disconnect();
                // The target is resolved against the current URL, so a relative header value still
                // works; getURL stays readable after disconnect.
                httpURLConnection = openConnection(new URL(httpURLConnection.getURL(), headerField), network, z);
                httpURLConnection.setConnectTimeout(connectTimeout);
                httpURLConnection.setReadTimeout(readTimeout);
                // addRequestProperty keeps every value of a multi-valued header, so the user agent
                // set in fetchContent reaches each hop.
                if (requestProperties != null) {
                    for (Map.Entry<String, List<String>> entry : requestProperties.entrySet()) {
                        String key = entry.getKey();
                        List<String> value = entry.getValue();
                        if (value != null && !value.isEmpty()) {
                            for (String str : value) {
                                httpURLConnection.addRequestProperty(key, str);
                            }
                        }
                    }
                }
                i = i2;
            } else {
                return httpURLConnection;
            }
        }
    }

    private JSONObject buildResult(String str) {
        String str2;
        String decrypt = decrypt_string.decrypt(new int[]{12361, 36, 58, 46});
        // An empty body overwrites any code except 6 with 1, including 2, 3, 4 or 5. A disallowed
        // host calls this with null and keeps code 6, so its message gets the URL appended.
        if (TextUtils.isEmpty(str) && this.errorCode != 6) {
            this.errorCode = 1;
        }
        switch (this.errorCode) {
            case 0:
                str2 = decrypt_string.decrypt(new int[]{44305, 130838, 118387, 119360, 119757, 81163, 81218, 118529, 130958});
                break;
            case 1:
                str2 = decrypt_string.decrypt(new int[]{18521, 79624, 79493, 122176, 115638});
                break;
            case 2:
                str2 = decrypt_string.decrypt(new int[]{25778, 73033, 79386, 72675, 72302, 66456, 125804, 67351});
                break;
            case 3:
                str2 = decrypt_string.decrypt(new int[]{4022, 92758, 89521, 93396, 94439, 94570, 106412, 106469, 92405, 104934});
                break;
            case 4:
                str2 = decrypt_string.decrypt(new int[]{63347, 107892, 103441, 100386, 100783, 92009, 91936, 97014, 103045});
                break;
            case 5:
                str2 = decrypt_string.decrypt(new int[]{37317, 115650, 127655, 126612, 126745, 66015, 65942, 116980, 72928});
                break;
            case 6:
                str2 = decrypt_string.decrypt(new int[]{62067, 107948, 108158, 113790, 107867, 99342, 108158, 106790, 73}) + this.url;
                break;
            default:
                str2 = decrypt_string.decrypt(new int[]{6058});
                break;
        }
        // putOpt skips null values, so for code 6 the body key is absent and only the nested code
        // and message object is present.
        JSONObject jSONObject = new JSONObject();
        String decrypt2 = decrypt_string.decrypt(new int[]{13455, 253, 234, 252, 255, 224, 225, 252, 234});
        try {
            jSONObject.putOpt(decrypt2, str);
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.putOpt(decrypt_string.decrypt(new int[]{4777, 202, 198, 205, 204}), Integer.valueOf(this.errorCode));
            jSONObject2.putOpt(decrypt, str2);
            jSONObject.putOpt(decrypt_string.decrypt(new int[]{14001, 212, 201, 197, 195, 208}), jSONObject2);
        } catch (JSONException e) {
            Logger2.logException(e.getMessage(), e);
        }
        ReportExtras reportParams2 = new ReportExtras();
        if (!TextUtils.isEmpty(str2)) {
            reportParams2.put(decrypt, str2);
        }
        // Event 1130009 is reported on every call, success included, with the error code and the
        // message.
        ReportManager.report(1130009, null, Integer.valueOf(this.errorCode), reportParams2);
        return jSONObject;
    }

    private JSONObject requestViaNetwork(URL url2) {
        // Capability 12 is NET_CAPABILITY_INTERNET and transport 0 is TRANSPORT_CELLULAR.
        NetworkRequest build = new NetworkRequest.Builder().addCapability(12).addTransportType(0).build();
        // Hands the Network from the callback thread to this thread; each side waits at most
        // timeoutMs.
        final Exchanger exchanger = new Exchanger<>();
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override // android.net.ConnectivityManager.NetworkCallback
            public void onAvailable(Network network) {
                Logger2.logArgs(decrypt_string.decrypt(new int[]{10528, 79, 78, 97, 86, 65, 73, 76, 65, 66, 76, 69, 26, 0, 95776, 94443, 91743, 89096, 85072, 84558, 87665, 88060}), new Object[0]);
                try {
                    // If this thread has already timed out, this exchange times out too and is
                    // only logged.
                    exchanger.exchange(network, (long) NetworkJsonTask.this.timeoutMs, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    Logger2.logException(e.getMessage(), e);
                }
                super.onAvailable(network);
            }
        };
        Network network = null;
        boolean registered = false;
        try {
            this.connectivityManager.requestNetwork(build, networkCallback);
            registered = true;
            // This side offers null and receives the network; a TimeoutException leaves network
            // null.
            network = (Network) exchanger.exchange(null, (long) this.timeoutMs, TimeUnit.MILLISECONDS);
        } catch (SecurityException e) {
            // requestNetwork can throw SecurityException when the app lacks the needed permission.
            this.errorCode = 3;
        } catch (Exception e2) {
            Logger2.logException(e2.getMessage(), e2);
        }
        // Runs after the catches so that code 3 is kept rather than replaced by 4.
        if (network == null && this.errorCode == 0) {
            this.errorCode = 4;
        }
        // The fetch runs even with a null network, over the default route, so the result can hold
        // both a body and code 4 when the body is non-empty.
        JSONObject buildResult = buildResult(fetchContent(url2, network, false));
        // Unregistered only after the fetch, so the requested network stays held while the
        // connection uses it.
        if (registered) {
            this.connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        return buildResult;
    }

    private void initHosts() {
        // The default equals the allow-all marker, so a missing setting lets every host through. A
        // cached empty string leaves hosts as an empty list and allowAll false, so every host is
        // rejected with code 6.
        String stringWithDefault = PluginManager.getInstance().getDataCache().getStringWithDefault(decrypt_string.decrypt(new int[]{3706, 25, 20, 8, 18, 13}), decrypt_string.decrypt(new int[]{8258, 104}));
        try {
            if (!TextUtils.isEmpty(stringWithDefault)) {
                if (decrypt_string.decrypt(new int[]{8258, 104}).equals(stringWithDefault)) {
                    this.allowAll = true;
                } else {
                    // Arrays.asList gives a fixed-size list, which is fine because hosts is only
                    // read through contains.
                    this.hosts = Arrays.asList(stringWithDefault.split(decrypt_string.decrypt(new int[]{12117, 121})));
                }
            }
        } catch (Exception e) {
            // On failure, hosts falls back to the empty list below.
            Logger2.logException(decrypt_string.decrypt(new int[]{53155, 113118, 105390, 105718, 83520, 108595, 104082, 82566}), e);
        }
        if (this.hosts == null) {
            this.hosts = new ArrayList<>();
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException unused) {
            }
        }
    }

    /**
     * A failed name lookup gives false without calling the routing method.
     */
    private boolean requestRouteToHost(int i, String str) {
        InetAddress inetAddress;
        try {
            inetAddress = InetAddress.getByName(str);
        } catch (Exception unused) {
            inetAddress = null;
        }
        if (inetAddress != null) {
            return requestRouteToAddress(i, inetAddress);
        }
        return false;
    }

    private boolean requestRouteToAddress(int i, InetAddress inetAddress) {
        // A ConnectivityManager method taking (int, InetAddress) is looked up by reflection; any
        // result that isn't a Boolean counts as false.
        Method method = ReflectUtil.findMethod(ConnectivityManager.class, decrypt_string.decrypt(new int[]{3665, 35, 52, 32, 36, 52, 34, 37, 3, 62, 36, 37, 52, 5, 62, 25, 62, 34, 37, 16, 53, 53, 35, 52, 34, 34}), true, new Class[]{Integer.TYPE, InetAddress.class});
        Object invokeMethod = ReflectUtil.invokeMethod(this.connectivityManager, method, true, new Object[]{Integer.valueOf(i), inetAddress});
        if (invokeMethod instanceof Boolean) {
            return ((Boolean) invokeMethod).booleanValue();
        }
        return false;
    }

    private HttpURLConnection openConnection(URL url2, Network network, boolean z) throws IOException {
        URLConnection openConnection;
        // Three cases: z forces the default route; a Network binds the connection to it;
        // otherwise, before Lollipop, a route for network type 5 is requested before opening.
        if (!z) {
            if (network != null) {
                openConnection = network.openConnection(url2);
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    // A failed route request sets code 5, but the connection is still opened on
                    // the default route.
                    this.errorCode = requestRouteToHost(5, url2.getHost()) ? this.errorCode : 5;
                }
                openConnection = url2.openConnection();
            }
        } else {
            openConnection = url2.openConnection();
        }
        // The cast assumes an http or https URL; any other scheme throws ClassCastException, which
        // fetchContent catches.
        return (HttpURLConnection) openConnection;
    }

    private JSONObject requestJson(String str) {
        int i;
        URL url2;
        try {
            url2 = new URL(str);
        } catch (MalformedURLException unused) {
            // Code 1 is set, and buildResult gets a constant body instead of a fetched one.
            this.errorCode = 1;
            url2 = null;
        }
        if (url2 == null) {
            return buildResult(decrypt_string.decrypt(new int[]{50283}));
        }
        ConnectivityManager connectivityManager2 = this.connectivityManager;
        if (connectivityManager2 == null) {
            i = 5;
        } else {
            String host = url2.getHost();
            // The match is exact and case-sensitive. For example, with hosts [a.com] a request to
            // b.com gets code 6 and makes no request.
            if (this.allowAll || this.hosts.contains(host)) {
                if (isMobileDataEnabled()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        return requestViaNetwork(url2);
                    }
                    return requestWithFallback(url2);
                }
                // With mobile data off, code 2 is set and the page is still fetched over the
                // default route below.
                i = 2;
            } else {
                this.errorCode = 6;
                return buildResult(null);
            }
        }
        this.errorCode = i;
        // z is true here, so openConnection skips both the Network and the route request.
        return buildResult(fetchContentDefault(url2, true));
    }

    private JSONObject requestWithFallback(URL url2) {
        boolean z;
        // Type 0 is TYPE_MOBILE. If the feature can't be started, code 5 is set and the fetch
        // falls back to the default route.
        if (!startUsingNetworkFeature(0, decrypt_string.decrypt(new int[]{19653, 160, 171, 164, 167, 169, 160, 141, 140, 149, 151, 140}))) {
            this.errorCode = 5;
            z = true;
        } else if (!waitForMobileConnected()) {
            this.errorCode = 4;
            z = true;
        } else {
            // z false makes openConnection request a route for type 5 to the host before
            // connecting.
            z = false;
        }
        return buildResult(fetchContentDefault(url2, z));
    }

    private boolean isMobileDataEnabled() {
        Method method = ReflectUtil.findMethod(ConnectivityManager.class, decrypt_string.decrypt(new int[]{51229, 122, 120, 105, 80, 114, 127, 116, 113, 120, 89, 124, 105, 124, 88, 115, 124, 127, 113, 120, 121}), true, new Class[0]);
        Object invokeMethod = ReflectUtil.invokeMethod(this.connectivityManager, method, true, new Object[0]);
        if (invokeMethod instanceof Boolean) {
            return ((Boolean) invokeMethod).booleanValue();
        }
        // Any non-Boolean result, such as one from a failed reflected call, is treated as enabled,
        // so the request still proceeds.
        return true;
    }

    private boolean startUsingNetworkFeature(int i, String str) {
        Method method = ReflectUtil.findMethod(ConnectivityManager.class, decrypt_string.decrypt(new int[]{56793, 170, 173, 184, 171, 173, 140, 170, 176, 183, 190, 151, 188, 173, 174, 182, 171, 178, 159, 188, 184, 173, 172, 171, 188}), true, new Class[]{Integer.TYPE, String.class});
        Object invokeMethod = ReflectUtil.invokeMethod(this.connectivityManager, method, true, new Object[]{Integer.valueOf(i), str});
        // Success means an Integer result other than -1; anything else, including a non-Integer
        // result, counts as failure.
        return (invokeMethod instanceof Integer) && ((Integer) invokeMethod).intValue() != -1;
    }

    private boolean waitForMobileConnected() {
        // The wait is split into 25 polls of network type 5, TYPE_MOBILE_HIPRI. With the default
        // 5000 ms each sleep is 200 ms, about 5 s in total.
        int i = this.timeoutMs / 25;
        for (int i2 = 0; i2 < 25; i2++) {
            NetworkInfo networkInfo = this.connectivityManager.getNetworkInfo(5);
            // Missing NetworkInfo for the type ends the wait at once with failure.
            if (networkInfo == null) {
                return false;
            }
            if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
            // SystemClock.sleep ignores interrupts, so the wait can't be cut short.
            SystemClock.sleep((long) i);
        }
        return false;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Runs on whichever thread executes this task; buildResult always returns an object, so
        // the callback never receives null.
        JSONObject requestJson = requestJson(this.url);
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onResult(requestJson);
        }
    }
}
