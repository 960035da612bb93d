/*
 * Checks that a TLS peer's certificate covers the requested host name. verify takes the first peer
 * certificate from the session and passes it to verifyHostname. verifyHostname uses hostPattern to
 * choose between exact, case-insensitive matching against iPAddress subject alternative names (tag
 * 7) and pattern matching against dNSName entries (tag 2). Only SAN entries are consulted. The
 * strict flag, fixed at construction, affects only how wildcard patterns are accepted.
 */
package com.vivo.unionsdk.tls;

import com.common.decrypt_string;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier {
    public StrictHostnameVerifier(boolean strict) {
        this.strict = strict;
    }
    /**
     * Compiled once; a host that matches this pattern in full is routed to the IP-address SAN
     * check instead of the DNS one.
     */
    private static final Pattern hostPattern = Pattern.compile(decrypt_string.decrypt(new int[]{39471, 7, 116, 31, 2, 22, 78, 2, 73, 110, 2, 105, 114, 5, 21, 116, 31, 2, 22, 78, 2, 73, 110, 2, 105, 21, 1, 114, 5, 6, 83, 7, 116, 115, 75, 1, 114, 4, 6}));

    private final boolean strict;

    static boolean isIpAddress(String host) {
        return hostPattern.matcher(host).matches();
    }

    private boolean matchIpSan(String hostname, X509Certificate certificate) {
        // Tag 7 is the X.509 iPAddress general-name type, so only IP entries are compared; an
        // empty list yields false.
        List<String> subjectAlternativeNames = getSubjectAltNames(certificate, 7);
        int size = subjectAlternativeNames.size();
        for (int i = 0; i < size; i++) {
            if (hostname.equalsIgnoreCase(subjectAlternativeNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean verifyHostname(String hostname, X509Certificate x509Certificate) {
        return isIpAddress(hostname) ? matchIpSan(hostname, x509Certificate) : matchDnsSan(hostname, x509Certificate);
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Only the leaf certificate at index 0 is checked; an SSLException from
            // getPeerCertificates is reported as a mismatch rather than thrown.
            return verifyHostname(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException _ex) {
            return false;
        }
    }

    private boolean matchDnsSan(String hostname, X509Certificate x509Certificate) {
        // Non-printable or non-ASCII names are rejected before any comparison.
        if (!isPrintableAscii(hostname)) {
            return false;
        }
        // Locale.US keeps lowercasing independent of the device locale; SAN patterns are
        // lowercased in matchHostname, so both sides compare case-insensitively.
        String lowerCase = hostname.toLowerCase(Locale.US);
        // Tag 2 is the dNSName type; the first SAN that matches ends the scan.
        List<String> subjectAlternativeNames = getSubjectAltNames(x509Certificate, 2);
        int size = subjectAlternativeNames.size();
        for (int i = 0; i < size; i++) {
            if (matchHostname(lowerCase, subjectAlternativeNames.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each SAN entry is a list whose first item is the Integer tag and second the value; entries
     * that are null, too short, of another tag or with a null value are skipped. No SAN extension
     * or a parse failure gives an empty list, which makes every match fail.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        ArrayList arrayList = new ArrayList();
        try {
            Collection<?> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            Iterator<?> it = subjectAlternativeNames.iterator();
            while (it.hasNext()) {
                List list = (List) it.next();
                if (list != null && list.size() >= 2) {
                    Integer num = (Integer) list.get(0);
                    if (num != null && num.intValue() == type) {
                        String str = (String) list.get(1);
                        if (str != null) {
                            arrayList.add(str);
                        }
                    }
                }
            }
            return arrayList;
        } catch (CertificateParsingException _ex) {
            return Collections.emptyList();
        }
    }

    private boolean matchHostname(String host, String pattern) {
        String edgeMark = decrypt_string.decrypt(new int[]{26797, 131});
        String trailingMark = decrypt_string.decrypt(new int[]{54648, 86, 86});
        // Host and pattern are each rejected if null, empty, starting with edgeMark or ending with
        // trailingMark; these guards run before either side is normalized.
        if ((host != null) && !host.isEmpty() && !host.startsWith(edgeMark) && !host.endsWith(trailingMark)) {
            if ((pattern != null) && !pattern.isEmpty() && !pattern.startsWith(edgeMark) && !pattern.endsWith(trailingMark)) {
                // Appending '.' to each side that lacks edgeMark lets both sides be compared in
                // the same form.
                if (!host.endsWith(edgeMark)) {
                    host = host + '.';
                }
                if (!pattern.endsWith(edgeMark)) {
                    pattern = pattern + '.';
                }
                if (!isPrintableAscii(pattern)) {
                    return false;
                } else {
                    String lowerCase = pattern.toLowerCase(Locale.US);
                    String prefixMark = decrypt_string.decrypt(new int[]{41353, 163, 167});
                    // A pattern lacking this marker string is compared by plain equality with the
                    // host, which the caller already lowercased.
                    if (!lowerCase.contains(decrypt_string.decrypt(new int[]{39782, 76}))) {
                        return host.equals(lowerCase);
                    } else if (lowerCase.startsWith(prefixMark) && lowerCase.indexOf('*', 1) == -1) {
                        // A host shorter than the pattern is rejected outright.
                        if (host.length() < lowerCase.length()) {
                            return false;
                        } else if (prefixMark.equals(lowerCase)) {
                            return false;
                        } else if (this.strict && lowerCase.substring(2, lowerCase.length() - 1).indexOf('.') < 0) {
                            return false;
                        } else {
                            // Dropping the first character leaves the suffix the host has to end
                            // with.
                            String substring = lowerCase.substring(1);
                            if (!host.endsWith(substring)) {
                                return false;
                            } else {
                                // length is the size of the host part left of the suffix, and that
                                // part may not contain '.'. For example, a leading part "a"
                                // passes, while "a.b" fails because lastIndexOf finds the dot.
                                int length = host.length() - substring.length();
                                return length <= 0 || host.lastIndexOf('.', length - 1) == -1;
                            }
                        }
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * Only characters 0x21 to 0x7E pass, so spaces, control and non-ASCII characters fail; null
     * fails, while an empty string passes.
     */
    static boolean isPrintableAscii(String str) {
        if (str == null) {
            return false;
        }
        for (char c : str.toCharArray()) {
            if (c <= ' ' || c >= 127) {
                return false;
            }
        }
        return true;
    }
}
