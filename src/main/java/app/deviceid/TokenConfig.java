/*
 * Holds settings for a token service: string fields, an int flag, a timeout, a retry count, header
 * and parameter maps, and a set of PglITokenObserver listeners. The protected constructor fills
 * every string field with one decoded default, sets flag and retryCount to -1, and sets timeoutMs
 * to 99999. Builder is the public way to create one. Its constructor takes the required values and
 * rejects empty ones, and its setters return the subclass type T so calls can be chained.
 */
package app.deviceid;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.volcengine.mobsecBiz.metasec.listener.PglITokenObserver;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TokenConfig {
    protected String appKey;
    protected Set<PglITokenObserver> observers;
    protected int flag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int timeoutMs;
    protected int retryCount;

    protected TokenConfig() {
        String s = decrypt_string.decrypt(new int[]{});
        this.appKey = s;
        this.deviceToken = s;
        this.signatureHash = s;
        this.sessionId = s;
        this.clientId = s;
        this.language = s;
        this.appId = s;
        this.channel = s;
        this.domain = s;
        this.flag = -1;
        this.retryCount = -1;
        this.timeoutMs = 99999;
        this.headers = new HashMap<String, String>();
        this.params = new HashMap<String, String>();
        this.observers = new HashSet<PglITokenObserver>();
    }

    protected String deviceToken;
    protected String signatureHash;
    protected String sessionId;
    protected String clientId;
    protected String language;
    protected String appId;
    protected String channel;
    protected String domain;

    /**
     * Non-strings, including null, map to the decoded default. Strings come back with surrounding
     * whitespace removed, so " abc " gives "abc".
     */
    String asTrimmedString(Object v) {
        if (v == null || !(v instanceof String)) {
            return decrypt_string.decrypt(new int[]{});
        }
        return ((String) v).trim();
    }

    public interface Callback2 {
    }

    public static abstract class Builder<T extends TokenConfig.Callback2> extends TokenConfig implements TokenConfig.Callback2 {
        public Builder(String appId, String channel, String domain, int timeoutMs) {
            super();
            this.appId = appId;
            this.channel = channel;
            this.domain = domain;
            this.timeoutMs = timeoutMs;
            // Validation runs after the fields are assigned. appId is also rejected when it equals
            // the decoded default, while channel and domain only need to be non-empty.
            if (TextUtils.isEmpty(appId) || decrypt_string.decrypt(new int[]{}).equals(appId) || TextUtils.isEmpty(channel) || TextUtils.isEmpty(domain))
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{}));
        }

        public T setFlag(int flag) {
            this.flag = flag;
            return (T) this;
        }

        public T setSignatureHash(String signatureHash) {
            this.signatureHash = signatureHash;
            return (T) this;
        }

        public T putParam(String k, String v) {
            this.params.put(k, v);
            return (T) this;
        }

        /**
         * Sets flag to 1 and returns the base type, so unlike the public setters it does not keep
         * the chain typed as T.
         */
        protected TokenConfig enableFlag() {
            this.flag = 1;
            return this;
        }

        /**
         * Null observers are ignored. The set keeps each observer only once, based on equals and
         * hashCode.
         */
        public T addObserver(PglITokenObserver observer) {
            if (observer != null) {
                this.observers.add(observer);
            }
            return (T) this;
        }
    }
}
