/*
 * Builds a payment-order request from YDPayParams and the current UToken, posts it to the SDK
 * host, and turns the JSON reply into a YDOrderBean. getOrder fills a sorted map of fields, signs
 * it through YDUtils.payParamsSortFormat and a lowercase MD5 digest, adds two entries the digest
 * does not cover, then sends the map and signature through YDHttpUtils.OwnChannelHttpPost.
 * parseOrderResult accepts a reply only when its status field is zero, and reads three strings
 * from a nested object. Any failure is printed or logged and reported to the caller as null.
 */
package com.valtevio.rhsdk.utils;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.YDOrderBean;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.verify.UToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 向服务器端请求支付订单
 *
 */
public class YDOrderUtils {
    /**
     * Evaluated once at class initialisation from the YDSDK singleton, so the host URL must
     * already be set when this class is first used; later changes to the host are not picked up.
     */
    private static final String ORDER_URL = YDSDK.getInstance().getHostURL() +
            decrypt_string.decrypt(new int[] {48579, 236, 187, 187, 187, 236, 172, 177, 167, 166, 177, 236, 187, 187, 187});

    public static final String ORDER_PRIKEY = "";

    /**
     * Returns null in three cases: there is no user token, any step throws, or the server answers
     * with a non-zero status. Callers must check for null before using the order.
     */
    public static YDOrderBean getOrder(YDPayParams params) {
        try {
            UToken uToken = YDSDK.getInstance().getUToken();
            // Checked first because the user id is the first value put into the signed map.
            if (uToken == null) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[] {37994, 62, 2, 15, 74, 31, 25, 15, 24, 74, 4, 5, 29, 74, 4, 5, 30, 74, 6, 5, 13, 3, 4, 15, 14, 68, 74, 30, 2, 15, 74, 30, 5, 1, 15, 4, 74, 3, 25, 74, 4, 31, 6, 6}));
                return null;
            }
            // A TreeMap iterates its keys in ascending String order, so the map given to
            // payParamsSortFormat has the same key order whatever the insertion order below.
            TreeMap<String, String> infoMap = new TreeMap<>();
            // Read once, so the timestamp sent is the moment the request was assembled, in
            // milliseconds.
            long currentTime = System.currentTimeMillis();

            // When the SDK reports support for this feature, the channel depends on the pay
            // platform. Platforms 1 and 3 query the same channel name, and 2 queries another.
            // Platform 3 also fixes payMethod. Any other platform value keeps defaultValue for
            // both. Without support, the SDK's general channel is used.
            boolean isUserSupport = YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[] {7789, 2, 26, 3, 29, 12, 20}));
            String defaultValue = decrypt_string.decrypt(new int[] {8251});
            String currChannel = defaultValue;
            String payMethod = defaultValue;
            if (isUserSupport) {
                if (params.getPayPlatform() == 1) {
                    currChannel = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[] {46023, 144, 130, 142, 159, 142, 137, 152, 151, 134, 158})));
                } else if (params.getPayPlatform() == 2) {
                    currChannel = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[] {40286, 31, 18, 23, 1, 14, 31, 7})));
                } else if (params.getPayPlatform() == 3) {
                    currChannel = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[] {46023, 144, 130, 142, 159, 142, 137, 152, 151, 134, 158})));
                    payMethod = decrypt_string.decrypt(new int[] {22502, 145, 158, 185, 142, 211, 185, 133, 142});
                }
            } else {
                currChannel = String.valueOf(YDSDK.getInstance().getChannel());
            }
            // Only an empty payMethod is derived from the channel, so a non-empty value chosen for
            // platform 3 is kept as is.
            if (TextUtils.isEmpty(payMethod)) {
                payMethod = YDUtils.getPayMethod(currChannel);
            }

            infoMap.put(decrypt_string.decrypt(new int[] {56126, 95, 93, 93, 81, 75, 80, 74, 112, 75, 83}), uToken.getUserId());
            infoMap.put(decrypt_string.decrypt(new int[] {28658, 145, 130, 189, 128, 150, 151, 128, 187, 150}), params.getOrderID());
            infoMap.put(decrypt_string.decrypt(new int[] {10068, 36, 53, 45, 25, 49, 32, 60, 59, 48}), payMethod);
            // The price is scaled by 100 before being turned into text, so a price of 6 is sent as
            // 600.
            infoMap.put(decrypt_string.decrypt(new int[] {60483, 34, 46, 44, 54, 45, 55}), String.valueOf(params.getPrice()*100));
            infoMap.put(decrypt_string.decrypt(new int[] {14248, 203, 221, 218, 218, 205, 198, 203, 209}), decrypt_string.decrypt(new int[] {22782, 189, 176, 167}));
            infoMap.put(decrypt_string.decrypt(new int[] {55868, 76, 78, 83, 88, 73, 95, 72, 127, 83, 88, 89}), params.getProductId());
            infoMap.put(decrypt_string.decrypt(new int[] {36907, 91, 89, 68, 79, 94, 72, 95, 101, 74, 70, 78}), params.getProductName());
            infoMap.put(decrypt_string.decrypt(new int[] {39053, 253, 255, 226, 233, 248, 238, 249, 206, 226, 248, 227, 249}), decrypt_string.decrypt(new int[] {44149, 68}));
            infoMap.put(decrypt_string.decrypt(new int[] {22063, 95, 78, 86, 106, 87, 95}), defaultValue);
            infoMap.put(decrypt_string.decrypt(new int[] {43903, 30, 11, 11, 30, 28, 23}), params.getExtension());
            infoMap.put(decrypt_string.decrypt(new int[] {1941, 250, 231, 241, 240, 231, 209, 240, 230, 246}), params.getProductDesc());
            // The pay plugin supplies this value from the same params, and it is part of the
            // signed content.
            infoMap.put(decrypt_string.decrypt(new int[] {20378, 255, 226, 238, 255, 244, 233, 243, 245, 244}), YDPay.getInstance().getPrepareOrder(params));
            infoMap.put(decrypt_string.decrypt(new int[] {5622, 130, 159, 155, 147, 133, 130, 151, 155, 134}), String.valueOf(currentTime));
            infoMap.put(decrypt_string.decrypt(new int[] {59573, 214, 197, 224, 198, 208, 199, 252, 209}), params.getRoleId());

            // The key is passed to payParamsSortFormat together with the sorted map, and the hash
            // is taken over that formatted string.
            String priKey = decrypt_string.decrypt(new int[] {51989, 64, 65, 83, 56, 45});
            String sign = YDUtils.payParamsSortFormat(infoMap, priKey);
            // Lowercased so the hex signature always has one case, whatever case EncryptUtils.md5
            // returns.
            sign = EncryptUtils.md5(sign).toLowerCase();
            // These two entries are added after the signature is computed, so they are sent but
            // not covered by it. Moving them above the signing would change the digest.
            infoMap.put(decrypt_string.decrypt(new int[] {14655, 75, 87, 86, 77, 91, 124, 87, 94, 81, 81, 90, 83, 118, 91}), currChannel);
            infoMap.put(decrypt_string.decrypt(new int[] {46919, 36, 40, 42, 55, 40, 41, 34, 41, 51, 14, 35}), decrypt_string.decrypt(new int[] {13894, 119, 112}));

            // The signature is passed to the HTTP helper as its own argument, not as a map entry.
            String resultStr = YDHttpUtils.OwnChannelHttpPost(ORDER_URL, infoMap, sign);
            return parseOrderResult(resultStr);
        }catch (Exception e){
            // Network, encoding and parsing errors all end here and give null.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Joins key=value pairs with one separator constant, and appends the app key after the
     * extension with no separator. It logs the plain string, URL-encodes it with a charset name
     * constant, signs that with RSAUtils.sign, and URL-encodes the signature again. The price goes
     * to getPriceDf as text and is multiplied by 100, so an unparsable price contributes 0.
     */
    private static String generateSign(UToken token, YDPayParams params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        sb.append(decrypt_string.decrypt(new int[] {3396, 49, 55, 33, 54, 13, 32, 121}))
                .append(token.getUserId())
                .append(decrypt_string.decrypt(new int[] {7434, 44}))
                .append(decrypt_string.decrypt(new int[] {32319, 79, 77, 80, 91, 74, 92, 75, 113, 94, 82, 90, 2}) )
                .append(params.getProductName()).append(decrypt_string.decrypt(new int[] {7434, 44}))
                .append(decrypt_string.decrypt(new int[] {11574, 70, 68, 89, 82, 67, 85, 66, 114, 83, 69, 85, 11}) )
                .append(params.getProductDesc())
                .append(decrypt_string.decrypt(new int[] {7434, 44}))
                .append(decrypt_string.decrypt(new int[] {20407, 218, 216, 217, 210, 206, 138})).append(getPriceDf(params.getPrice()+decrypt_string.decrypt(new int[] {9507})) * 100)
                .append(decrypt_string.decrypt(new int[] {7434, 44}))
                .append(decrypt_string.decrypt(new int[] {45729, 211, 206, 205, 196, 232, 229, 156}) ).append(params.getRoleId())
                .append(decrypt_string.decrypt(new int[] {7434, 44}))
                .append(decrypt_string.decrypt(new int[] {45874, 64, 93, 94, 87, 124, 83, 95, 87, 15})).append(params.getRoleName())
                .append(decrypt_string.decrypt(new int[] {7434, 44}))
                .append(decrypt_string.decrypt(new int[] {23816, 123, 109, 122, 126, 109, 122, 65, 76, 53})).append(params.getServerId())
                .append(decrypt_string.decrypt(new int[] {7434, 44}))
                .append(decrypt_string.decrypt(new int[] {43632, 3, 21, 2, 6, 21, 2, 62, 17, 29, 21, 77})).append(params.getServerName())
                .append(decrypt_string.decrypt(new int[] {7434, 44}))
                .append(decrypt_string.decrypt(new int[] {5303, 210, 207, 195, 210, 217, 196, 222, 216, 217, 138})).append(params.getExtension())
                .append(YDSDK.getInstance().getAppKey());
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[] {47356, 168, 148, 153, 220, 153, 146, 159, 147, 152, 153, 152, 220, 155, 153, 136, 179, 142, 152, 153, 142, 181, 184, 220, 143, 149, 155, 146, 220, 149, 143, 220}) + sb.toString());
        String signMd5 = sb.toString();
        // The same charset constant is used for both URL encodings and for the RSA call.
        String signUrlEncoded = URLEncoder.encode(signMd5, decrypt_string.decrypt(new int[] {40354, 247, 246, 228, 143, 154}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[] {29316, 208, 236, 225, 164, 225, 234, 231, 235, 224, 225, 224, 164, 227, 225, 240, 203, 246, 224, 225, 246, 205, 192, 164, 247, 237, 227, 234, 164, 225, 234, 231, 235, 224, 225, 164, 237, 247, 164}) + signUrlEncoded);
        // The RSA result is converted with toString and encoded a second time, so the returned
        // value is safe to place in a URL query.
        String signRsa = URLEncoder.encode(RSAUtils.sign(signUrlEncoded, decrypt_string.decrypt(new int[] {9507}), decrypt_string.decrypt(new int[] {40354, 247, 246, 228, 143, 154})).toString(), decrypt_string.decrypt(new int[] {40354, 247, 246, 228, 143, 154}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[] {19092, 192, 252, 241, 180, 243, 241, 224, 219, 230, 240, 241, 230, 221, 208, 180, 231, 253, 243, 250, 180, 253, 231, 180}) + signRsa);

        return signRsa;
    }

    /**
     * Parses an integer price and returns 0 for anything Integer.parseInt rejects, including null.
     * For example, "12" gives 12, while "12.5" or "" give 0.
     */
    private static int getPriceDf(String priceStr){
        int res = 0;
        try {
            res = Integer.parseInt(priceStr);
        }catch (NumberFormatException e){}
        return res;
    }

    /**
     * A reply that is null, not JSON, or missing any field read below throws inside the try, so
     * the method returns null.
     */
    private static YDOrderBean parseOrderResult(String jsonResult){
        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            int code = jsonObject.getInt(decrypt_string.decrypt(new int[] {4950, 34, 55, 36, 37, 9, 36, 51, 34}));
            // A non-zero status is logged, and a tip with the code appended is shown through the
            // SDK context before null is returned.
            if (code != 0){
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[] {30351, 162, 162, 83588, 232, 234, 251, 175, 224, 253, 235, 234, 253, 175, 233, 238, 230, 227, 234, 235, 161, 175, 251, 231, 234, 175, 252, 251, 238, 251, 234, 175, 230, 252, 175, 181}) + code);
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[] {16682, 70449, 73680, 117384, 70271, 71707, 117775, 114214, 117469, 80679, 70948, 119015, 117503, 114224}) + code);
                return null;
            }
            // The three strings are read from the nested object and passed to YDOrderBean in this
            // order. A missing one makes getString throw.
            JSONObject dataObj = jsonObject.getJSONObject(decrypt_string.decrypt(new int[] {37479, 3, 6, 19, 6}));
            String firstField = dataObj.getString(decrypt_string.decrypt(new int[] {48860, 177, 185, 174, 187, 185, 147, 174, 184, 185, 174, 149, 184}));
            String secondField = dataObj.getString(decrypt_string.decrypt(new int[] {63661, 206, 221, 226, 223, 201, 200, 223, 228, 201}));
            String thirdField = dataObj.getString(decrypt_string.decrypt(new int[] {11121, 18, 30, 31, 5, 20, 31, 5}));
            return new YDOrderBean(firstField, secondField, thirdField);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
