/*
 * Gathers integrity data about the host app through the context kept in AppContextHolder: target
 * SDK, package name, version name, debuggable flag and signing-certificate details. getApkInfo is
 * the main entry. It fills a map under four keys built once at class load. It records the
 * installed APK path and checks that the path starts with an expected prefix plus the package
 * name. It then reads the first signer certificate from the APK's signature block through
 * SignatureBlockReader, stores the hash of an android Signature built from it, and adds the signer
 * hash codes that PackageManager reports. Failures are written into the map under one error key
 * rather than thrown, so a later failure replaces an earlier message. Member names for ReflectUtil
 * calls are produced at run time by decrypt_string.decrypt and decodeString.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.antifraud.io.ReflectUtil;
import com.vivo.mobilead.antifraud.io.StringUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 完整性检查类
 */
public final class PackageInfoHelper {

    /**
     * Map key under which putSigners stores the list of signer hash codes.
     */
    private static final String signersKey;
    /**
     * Map key for the APK path that was checked and opened.
     */
    private static final String pathKey;
    /**
     * Map key for the hash of the first signer certificate read directly from the APK file.
     */
    private static final String hashKey;
    /**
     * Map key for error text; because Map.put replaces the value, only the last error written by a
     * method survives in the map.
     */
    private static final String errorKey;

    static {
        // Every key is built once at class load by passing an int array through
        // decrypt_string.decrypt and then StringUtils.decode. If either call throws here, class
        // initialization fails and every later use of PackageInfoHelper fails with it.
        signersKey = StringUtils.decode(decrypt_string.decrypt(new int[]{2840  ,
                32  ,
                123  ,
                33  ,
                46  ,
                33  ,
                32  ,
                33  ,
                41  ,
                33  ,
                46  ,
                33  ,
                41  ,
                33  ,
                32  ,
                122  ,
                46  ,
                33  ,
                41  ,
                33  ,
                33  ,
                33  ,
                40  ,
                }));
        pathKey = StringUtils.decode(decrypt_string.decrypt(new int[]{16229  ,
                92  ,
                0  ,
                93  ,
                3  ,
                92  ,
                81  ,
                4  ,
                3  ,
                92  ,
                0  ,
                93  ,
                7  ,
                92  ,
                82  ,
                }));
        hashKey = StringUtils.decode(decrypt_string.decrypt(new int[]{48200  ,
                113  ,
                45  ,
                112  ,
                46  ,
                113  ,
                124  ,
                41  ,
                43  ,
                113  ,
                126  ,
                113  ,
                112  ,
                113  ,
                121  ,
                42  ,
                127  ,
                113  ,
                45  ,
                112  ,
                43  ,
                113  ,
                127  ,
                42  ,
                43  ,
                113  ,
                120  ,
                113  ,
                42  ,
                113  ,
                41  ,
                }));
        errorKey = StringUtils.decode(decrypt_string.decrypt(new int[]{63884  ,
                181  ,
                237  ,
                180  ,
                187  ,
                180  ,
                234  ,
                }));
    }

    /**
     * Returns 0 when AppContextHolder.context has not been set; otherwise returns the
     * targetSdkVersion from the app's ApplicationInfo.
     */
    public static int getTargetSdkVersion() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return 0;
        }
        return context.getApplicationInfo().targetSdkVersion;
    }


    /**
     * Reads a byte array field from the given object by reflection, parses those bytes with a
     * CertificateFactory, and returns the subject DN of the resulting X509 certificate. A null
     * instance or any exception along the way returns the default string built on the first line.
     */
    public static String getCertSubject(Object instance) {
        String ret = decrypt_string.decrypt(new int[]{21375  ,});
        if (null == instance) {
            return ret;
        }
        try {
            String fieldName = decrypt_string.decrypt(new int[]{46578  ,
                    202  ,
                    144  ,
                    203  ,
                    194  ,
                    144  ,
                    150  ,
                    202  ,
                    196  ,
                    202  ,
                    144  ,
                    203  ,
                    147  ,
                    144  ,
                    151  ,
                    202  ,
                    150  ,
                    202  ,
                    150  ,
                    203  ,
                    151  ,
                    202  ,
                    196  ,
                    });
            // The field name goes through decodeString after decryption, while certificateType
            // below is used straight from decrypt_string.decrypt; each constant must be produced
            // by the same steps that built it.
            byte[] certBytes = (byte[]) ReflectUtil.getField(instance, decodeString(fieldName));
            String certificateType = decrypt_string.decrypt(new int[]{25392  ,
                    104  ,
                    30  ,
                    5  ,
                    0  ,
                    9  ,
                    });
            CertificateFactory certificateFactory = CertificateFactory
                    .getInstance(certificateType);
            // If the factory yields a certificate that is not X509, the cast throws
            // ClassCastException, which the catch swallows, and ret keeps its default.
            X509Certificate certificate = (X509Certificate) certificateFactory
                    .generateCertificate(new ByteArrayInputStream(certBytes));
            ret = certificate.getSubjectDN().toString();
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Adds the hash codes of the app's current signers under signersKey. The branch needs API 28
     * (P) or later, where PackageInfo.signingInfo exists; on older releases the map gets no
     * signersKey entry. Only NameNotFoundException is caught here, so any other runtime exception
     * reaches the caller.
     */
    private static void putSigners(Map<String, Object> map) {
        Context context = AppContextHolder.context;
        if (context == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                SigningInfo signingInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
                // getApkContentsSigners gives the signers of the current APK contents, one
                // Signature per signer; the loop keeps only each hashCode, in the order returned.
                Signature[] signatures = signingInfo.getApkContentsSigners();
                List<Integer> signers = new ArrayList<>();
                for (Signature signature : signatures) {
                    signers.add(signature.hashCode());
                }
                map.put(signersKey, signers);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same checks as the else branch of getApkInfo, but on a caller-supplied path and
     * map. A null or empty path records an error and returns before pathKey is set. A prefix
     * mismatch only records an error; the file is still opened and read.
     */
    private static void putFileSignatureHash(Map<String, Object> map, String path) {
        if (TextUtils.isEmpty(path)) {
            map.put(errorKey, decodeString(decrypt_string.decrypt(new int[]{25168  ,
                    105  ,
                    53  ,
                    104  ,
                    54  ,
                    105  ,
                    100  ,
                    49  ,
                    54  ,
                    105  ,
                    53  ,
                    104  ,
                    50  ,
                    105  ,
                    103  ,
                    52  ,
                    54  ,
                    105  ,
                    102  ,
                    104  ,
                    51  ,
                    52  ,
                    54  ,
                    105  ,
                    97  ,
                    104  ,
                    49  ,
                    105  ,
                    99  ,
                    105  ,
                    99  ,
                    })));
            return;
        }
        map.put(pathKey, path);
        // Expected prefix: a decoded constant immediately followed by the package name from the
        // reflective getPackageName. For package name p, the path must begin with that constant
        // followed directly by p to pass.
        String pckPath = decodeString(decrypt_string.decrypt(new int[]{29513  ,
                45  ,
                121  ,
                112  ,
                43  ,
                112  ,
                44  ,
                113  ,
                43  ,
                112  ,
                44  ,
                45  ,
                121  ,
                112  ,
                44  ,
                113  ,
                47  ,
                113  ,
                47  ,
                45  ,
                121  ,
                })) + PackageInfoHelper.getPackageName();
        // On a mismatch the error text is the package name placed between two decoded pieces.
        // Execution continues, so a later read failure overwrites this message, while a successful
        // read leaves it stored next to hashKey.
        if (!path.startsWith(pckPath)) {
            map.put(errorKey,
                    decodeString(decrypt_string.decrypt(new int[]{32456  ,
                            241  ,
                            173  ,
                            240  ,
                            174  ,
                            241  ,
                            252  ,
                            169  ,
                            174  ,
                            241  ,
                            173  ,
                            240  ,
                            170  ,
                            241  ,
                            255  ,
                            172  ,
                            174  ,
                            241  ,
                            254  ,
                            240  ,
                            171  ,
                            172  ,
                            174  ,
                            241  ,
                            249  ,
                            241  ,
                            248  ,
                            240  ,
                            170  ,
                            172  ,
                            174  ,
                            240  ,
                            171  ,
                            240  ,
                            170  ,
                            241  ,
                            173  ,
                            240  ,
                            172  ,
                            240  ,
                            170  ,
                            172  ,
                            174  ,
                            240  ,
                            240  ,
                            241  ,
                            254  ,
                            240  ,
                            170  ,
                            241  ,
                            255  ,
                            172  ,
                            174  ,
                            172  ,
                            240  ,
                            172  ,
                            248  ,
                            241  ,
                            170  ,
                            241  ,
                            173  ,
                            240  ,
                            170  ,
                            241  ,
                            173  ,
                            172  ,
                            248  ,
                            241  ,
                            173  ,
                            240  ,
                            174  ,
                            240  ,
                            174  ,
                            172  ,
                            248  ,
                            })) + PackageInfoHelper.getPackageName() + decrypt_string.decrypt(new int[]{39639  ,
                            240  ,
                            }));
        }
        RandomAccessFile randomAccessFile = null;
        try {
            // Mode string for opening the APK with RandomAccessFile.
            String r = decrypt_string.decrypt(new int[]{11472  ,
                    162  ,
                    });
            randomAccessFile = new RandomAccessFile(path, r);
            // find locates the signature block in the file and read parses it. signers[0][0] is
            // the first entry of the first signer row; an empty result throws an index exception,
            // which the Throwable catch turns into an error entry.
            byte[] encoded = SignatureBlockReader.Block.read(randomAccessFile, SignatureBlockReader.Block.find(randomAccessFile))
                    .signers[0][0].getEncoded();
            // Wrapping the encoded certificate bytes in an android Signature gives a hashCode
            // built the same way as the values putSigners stores.
            Signature signature = new Signature(encoded);
            map.put(hashKey, signature.hashCode());
        } catch (Throwable e) {
            // getMessage can be null; HashMap accepts null values, so errorKey may then map to
            // null.
            map.put(errorKey, e.getMessage());
        } finally {
            // The finally block releases the file handle whether the read succeeded or not; an
            // exception from close is ignored.
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Calls a PackageManager method with the signature (String, int) through reflection, passing
     * GET_SIGNATURES, and then reads an array field from the returned object. It returns null when
     * there is no context, when any step throws, when the call yields null, or when the array is
     * empty, so callers never receive an empty array.
     */
    private static Object[] getPackageSignatures(String packageName) {// NOSONAR
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        PackageManager pm;
        try {
            pm = context.getPackageManager();
        } catch (Throwable e) {
            return null;
        }
        Object packageInfo;
        String methodName = decrypt_string.decrypt(new int[]{42014  ,
                39  ,
                38  ,
                39  ,
                127  ,
                38  ,
                124  ,
                127  ,
                120  ,
                39  ,
                123  ,
                39  ,
                125  ,
                39  ,
                42  ,
                39  ,
                123  ,
                39  ,
                38  ,
                39  ,
                127  ,
                124  ,
                40  ,
                39  ,
                47  ,
                39  ,
                39  ,
                39  ,
                46  ,
                });
        try {
            packageInfo = ReflectUtil.invokeMethod(pm,
                    decodeString(methodName),
                    new Class[]{String.class, int.class},
                    new Object[]{packageName, PackageManager.GET_SIGNATURES});
            if (packageInfo == null) {
                return null;
            }
        } catch (Throwable e) {
            return null;
        }
        String fieldName = decrypt_string.decrypt(new int[]{11532  ,
                52  ,
                111  ,
                53  ,
                58  ,
                53  ,
                52  ,
                53  ,
                61  ,
                53  ,
                105  ,
                52  ,
                110  ,
                52  ,
                109  ,
                52  ,
                104  ,
                53  ,
                109  ,
                52  ,
                111  ,
                });
        try {
            // The cast to Object[] throws ClassCastException on a primitive array; that is caught
            // and null is returned.
            Object[] result = (Object[]) ReflectUtil.getArrayField(packageInfo, decodeString(fieldName));
            if (result != null && result.length > 0) {
                return result;
            }
        } catch (Throwable e) {
            return null;
        }
        return null;
    }

    /**
     * Reads a String field from the Context by reflection rather than calling
     * Context.getPackageName. It returns the decrypted default when there is no context or when
     * the lookup or cast throws.
     */
    public static String getPackageName() {
        Context context = AppContextHolder.context;
        String builder = decrypt_string.decrypt(new int[]{10201  ,});
        if (context == null) {
            return builder;
        }
        String fieldName = decrypt_string.decrypt(new int[]{43355  ,
                98  ,
                99  ,
                98  ,
                58  ,
                99  ,
                57  ,
                58  ,
                61  ,
                98  ,
                62  ,
                98  ,
                56  ,
                98  ,
                111  ,
                98  ,
                62  ,
                98  ,
                99  ,
                98  ,
                58  ,
                57  ,
                106  ,
                98  ,
                62  ,
                98  ,
                105  ,
                98  ,
                58  ,
                });
        try {
            builder = (String) ReflectUtil.getField(context, decodeString(fieldName));
        } catch (Exception ex) {
        }
        return builder;
    }

    /**
     * Looks up signatures for the package named by Context.getPackageName, not by the reflective
     * getPackageName, and returns only the first element. It returns null when there is no context
     * or when no signatures come back.
     */
    public static Object getPackageSignature() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return null;
        }
        Object[] signatures = getPackageSignatures(context.getPackageName());
        if (signatures != null && signatures.length > 0) {
            return signatures[0];
        }
        return null;
    }

    /**
     * Looks up PackageInfo for the name from the reflective getPackageName. If that name is the
     * default, or any exception is thrown (for example NameNotFoundException), the decrypted
     * default is returned. A null versionName also keeps the default.
     */
    public static String getVersionName() {
        Context context = AppContextHolder.context;
        String builder = decrypt_string.decrypt(new int[]{32381  ,});
        if (context == null) {
            return builder;
        }
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        try {
            packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            if (packageInfo.versionName != null) {
                builder = packageInfo.versionName;
            }
        } catch (Exception e) {
        }
        return builder;
    }

    /**
     * Reads a field from the given object, creates a second object through a static factory method
     * with one String argument, feeds the field value to a method that takes byte[], then reads a
     * byte array result and hex-encodes it. Each step that fails returns the default string, so a
     * partial hex string is never returned.
     */
    private static String getCertFingerprint(Object instance) {
        String cert = decrypt_string.decrypt(new int[]{32977  ,});
        if (null == instance) {
            return cert;
        }
        StringBuilder hexString = null;
        try {
            // The StringBuilder is created before any reflection so the loop at the end can append
            // to it; a Throwable during construction returns the default.
            hexString = new StringBuilder();
        } catch (Throwable e) {
            return cert;
        }
        String field = decrypt_string.decrypt(new int[]{2403  ,
                91  ,
                1  ,
                90  ,
                83  ,
                1  ,
                7  ,
                91  ,
                85  ,
                91  ,
                1  ,
                90  ,
                2  ,
                1  ,
                6  ,
                91  ,
                7  ,
                91  ,
                7  ,
                90  ,
                6  ,
                91  ,
                85  ,
                });
        Object array = null;
        try {
            array = ReflectUtil.getField(instance,
                    decodeString(field));
        } catch (Throwable e) {
            return cert;
        }
        String str = decrypt_string.decrypt(new int[]{55981  ,
                148  ,
                152  ,
                148  ,
                200  ,
                149  ,
                148  ,
                148  ,
                200  ,
                201  ,
                156  ,
                149  ,
                206  ,
                148  ,
                204  ,
                148  ,
                206  ,
                149  ,
                204  ,
                149  ,
                201  ,
                148  ,
                155  ,
                149  ,
                207  ,
                149  ,
                155  ,
                201  ,
                156  ,
                207  ,
                159  ,
                148  ,
                204  ,
                149  ,
                206  ,
                149  ,
                206  ,
                148  ,
                200  ,
                148  ,
                149  ,
                148  ,
                204  ,
                207  ,
                207  ,
                148  ,
                155  ,
                148  ,
                149  ,
                148  ,
                204  ,
                149  ,
                206  ,
                149  ,
                207  ,
                });
        String className = null;
        try {
            className = decodeString(str);
        } catch (Throwable e) {
            return cert;
        }
        String factoryMethod = decrypt_string.decrypt(new int[]{32750  ,
                215  ,
                214  ,
                215  ,
                143  ,
                214  ,
                140  ,
                140  ,
                216  ,
                215  ,
                223  ,
                214  ,
                141  ,
                214  ,
                140  ,
                215  ,
                139  ,
                215  ,
                223  ,
                215  ,
                141  ,
                215  ,
                143  ,
                });
        Object instanceDigest = null;
        String methodName = null;
        Class[] paramsTypeDigest = null;
        String algorithm = null;
        Object[] paramsDigest = null;
        try {
            methodName = decodeString(factoryMethod);
            paramsTypeDigest = new Class[]{String.class};
            algorithm = decrypt_string.decrypt(new int[]{27418  ,
                    120  ,
                    40  ,
                    120  ,
                    120  ,
                    121  ,
                    123  ,
                    });
            paramsDigest = new Object[]{algorithm};
            // The class name, method name and argument all come from decoded constants;
            // invokeMethod is called with a class name rather than an instance, and the returned
            // object is used for the remaining reflective calls.
            instanceDigest = ReflectUtil.invokeMethod(className, methodName,
                    paramsTypeDigest, paramsDigest);
        } catch (Throwable e) {
            return cert;
        }
        try {
            // The value read here is discarded; this step only decides whether to go on, since any
            // throw returns the default.
            ReflectUtil.getField(instanceDigest,
                    decodeString(decrypt_string.decrypt(new int[]{41687  ,
                            239  ,
                            179  ,
                            238  ,
                            182  ,
                            239  ,
                            180  ,
                            238  ,
                            182  ,
                            239  ,
                            181  ,
                            })));
        } catch (Throwable e) {
            return cert;
        }
        try {
            // Passes the field value read from instance as the single byte[] argument; if that
            // value is not a byte array, the reflective call can throw, and the default is
            // returned.
            ReflectUtil.invokeMethod(instanceDigest, decodeString(decrypt_string.decrypt(new int[]{38250  ,
                    82  ,
                    11  ,
                    82  ,
                    12  ,
                    83  ,
                    8  ,
                    83  ,
                    15  ,
                    82  ,
                    8  ,
                    83  ,
                    11  ,
                    })), new Class[]{byte[].class}, new Object[]{array});
        } catch (Throwable e) {
            return cert;
        }
        try {
            byte[] digestBytes = (byte[]) ReflectUtil.getField(instanceDigest,
                    decodeString(decrypt_string.decrypt(new int[]{22112  ,
                            89  ,
                            2  ,
                            89  ,
                            86  ,
                            89  ,
                            88  ,
                            89  ,
                            1  ,
                            88  ,
                            3  ,
                            88  ,
                            2  ,
                            })));
            // Each byte is masked with 0xFF to get 0..255 before hex conversion. For example, byte
            // -1 becomes 255 and "ff", while byte 10 becomes 10 and "a", a single character, which
            // first receives the decoded pad string.
            for (int i = 0, length = digestBytes.length; i < length; ++i) {
                int tmp = digestBytes[i] & 0xFF;
                String str2 = Integer.toHexString(tmp);
                if (str2.length() == 1) {
                    hexString.append(decrypt_string.decrypt(new int[]{40714  ,
                            58  ,
                            }));// NOSONAR
                }
                // Calls toHexString again instead of reusing str2; the value is identical, so each
                // byte adds the pad, if needed, and then its hex digits.
                hexString.append(Integer.toHexString(tmp));
            }
        } catch (Throwable e) {
            return cert;
        }

        return hexString.toString();
    }

    /**
     * Thin wrapper over StringUtils.decode. It is applied after decrypt_string.decrypt for member
     * names, class names and messages, but not to constants used straight after decryption, such
     * as the file mode or the hex pad.
     */
    private static String decodeString(String ex) {
        String test = StringUtils.decode(ex);
        return test;
    }

    /**
     * Main entry: always returns a new map, never null. With no context, the map holds only an
     * error entry. Otherwise it holds pathKey and hashKey or errorKey from reading the APK, plus
     * signersKey on API 28 and later.
     */
    public static Map<String, Object> getApkInfo() {
        Map<String, Object> map = new HashMap<>();
        Context context = AppContextHolder.context;
        if (context == null) {
            map.put(errorKey, decodeString(decrypt_string.decrypt(new int[]{54040  ,
                    33  ,
                    123  ,
                    32  ,
                    122  ,
                    32  ,
                    47  ,
                    124  ,
                    126  ,
                    33  ,
                    46  ,
                    32  ,
                    123  ,
                    124  ,
                    126  ,
                    33  ,
                    41  ,
                    32  ,
                    121  ,
                    33  ,
                    43  ,
                    33  ,
                    43  ,
                    })));
            return map;
        }
        // sourceDir is the path of the installed base APK, the file whose signature block is read
        // below.
        String path = context.getApplicationInfo().sourceDir;
        if (TextUtils.isEmpty(path)) {
            map.put(errorKey, decodeString(decrypt_string.decrypt(new int[]{60668  ,
                    197  ,
                    153  ,
                    196  ,
                    154  ,
                    197  ,
                    200  ,
                    157  ,
                    154  ,
                    197  ,
                    153  ,
                    196  ,
                    158  ,
                    197  ,
                    203  ,
                    152  ,
                    154  ,
                    197  ,
                    202  ,
                    196  ,
                    159  ,
                    152  ,
                    154  ,
                    197  ,
                    205  ,
                    196  ,
                    157  ,
                    197  ,
                    207  ,
                    197  ,
                    207  ,
                    })));
        } else {
            // The path is stored before the prefix check, so it is present even when the check or
            // the read fails.
            map.put(pathKey, path);
            String pckPath = decodeString(decrypt_string.decrypt(new int[]{36510  ,
                    250  ,
                    174  ,
                    167  ,
                    252  ,
                    167  ,
                    251  ,
                    166  ,
                    252  ,
                    167  ,
                    251  ,
                    250  ,
                    174  ,
                    167  ,
                    251  ,
                    166  ,
                    248  ,
                    166  ,
                    248  ,
                    250  ,
                    174  ,
                    })) + PackageInfoHelper.getPackageName();
            // A mismatch only records the error and does not return; reading still proceeds, and a
            // read failure replaces this message.
            if (!path.startsWith(pckPath)) {
                map.put(errorKey,
                        decodeString(decrypt_string.decrypt(new int[]{42099  ,
                                74  ,
                                22  ,
                                75  ,
                                21  ,
                                74  ,
                                71  ,
                                18  ,
                                21  ,
                                74  ,
                                22  ,
                                75  ,
                                17  ,
                                74  ,
                                68  ,
                                23  ,
                                21  ,
                                74  ,
                                69  ,
                                75  ,
                                16  ,
                                23  ,
                                21  ,
                                74  ,
                                66  ,
                                74  ,
                                67  ,
                                75  ,
                                17  ,
                                23  ,
                                21  ,
                                75  ,
                                16  ,
                                75  ,
                                17  ,
                                74  ,
                                22  ,
                                75  ,
                                23  ,
                                75  ,
                                17  ,
                                23  ,
                                21  ,
                                75  ,
                                75  ,
                                74  ,
                                69  ,
                                75  ,
                                17  ,
                                74  ,
                                68  ,
                                23  ,
                                21  ,
                                23  ,
                                75  ,
                                23  ,
                                67  ,
                                74  ,
                                17  ,
                                74  ,
                                22  ,
                                75  ,
                                17  ,
                                74  ,
                                22  ,
                                23  ,
                                67  ,
                                74  ,
                                22  ,
                                75  ,
                                21  ,
                                75  ,
                                21  ,
                                23  ,
                                67  ,
                                })) + PackageInfoHelper.getPackageName() + decrypt_string.decrypt(new int[]{25427  ,
                                116  ,
                                }));
            }
            RandomAccessFile randomAccessFile = null;
            try {
                String r = decrypt_string.decrypt(new int[]{46601  ,
                        123  ,
                        });// NOSONAR
                randomAccessFile = new RandomAccessFile(path, r);
                // Reads the first certificate of the first signer from the APK's own signature
                // block, independent of what PackageManager reports.
                byte[] encoded = SignatureBlockReader.Block.read(randomAccessFile, SignatureBlockReader.Block.find(randomAccessFile))
                        .signers[0][0].getEncoded();
                Signature signature = new Signature(encoded);
                map.put(hashKey, signature.hashCode());
            } catch (Throwable e) {
                map.put(errorKey, e.getMessage());
            } finally {
                if (randomAccessFile != null) {
                    try {
                        randomAccessFile.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Runs in both branches, even after an empty path, so a signer list can sit next to an
        // error. Its uncaught runtime exceptions propagate out of getApkInfo.
        putSigners(map);
        return map;
    }

    /**
     * Returns 1 when FLAG_DEBUGGABLE is set in ApplicationInfo.flags, else 0; FLAG_DEBUGGABLE is a
     * single positive bit, so the 0 < test equals a non-zero test. There is no null check on
     * AppContextHolder.context here, so the context must be set first or a NullPointerException is
     * thrown.
     */
    public static int isDebuggable() {
        int ret = 0;
        ApplicationInfo appInfo = AppContextHolder.context.getApplicationInfo();
        if (0 < (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE)) {
            ret = 1;
        }
        return ret;
    }

    /**
     * Holder of private fields with no accessors in this class; as a nested class, only code
     * inside PackageInfoHelper can reach those fields.
     */
    public static final class ApkInfo {
        private Map<String, Object> info;
        private List<String> paths;

        private String sourceDir;
        private int flags = 0;
        private int count = 0;
    }
}
