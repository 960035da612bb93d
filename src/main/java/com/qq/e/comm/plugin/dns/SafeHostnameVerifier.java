/*
 * Checks a TLS session's certificate against the host given at construction, not the connected
 * hostname. Connected hostnames found in the switcher's secondary list are checked as themselves,
 * but only when the stored host equals one fixed value.
 */
package com.qq.e.comm.plugin.dns;

import android.text.TextUtils;

import com.common.decrypt_string;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class SafeHostnameVerifier implements HostnameVerifier {
  final String host;
  final HostSwitcher hostSwitcher;

  SafeHostnameVerifier(HostSwitcher hostSwitcher, String host) {
    this.hostSwitcher = hostSwitcher;
    this.host = host;
  }

  @Override
  public boolean verify(String hostname, SSLSession session) {
    if (TextUtils.equals(decrypt_string.decrypt(new int[]{55074, 76, 87, 78, 78}), host)
        && hostSwitcher.secondaryHosts.contains(hostname)) {
      // In this case the platform's default verifier checks the certificate against the hostname
      // actually reached.
      return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
  }
}
