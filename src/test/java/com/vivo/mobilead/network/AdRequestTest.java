package com.vivo.mobilead.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.response.AdListParser;
import com.vivo.mobilead.response.AdObjectParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdServerStandIn;

/**
 * Jobs a and b: ad list and ad lookup requests, and how their answers are parsed.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    private final List<Object> results = new ArrayList<>();

    private final ListListener listListener = new ListListener() {
        @Override
        public void onSuccess(List<AdInfo> ads) {
            results.add(ads);
        }

        @Override
        public void onFailed(int code, String message) {
            results.add(code);
        }
    };

    @Before
    public void setUp() throws Exception {
        AdServerStandIn.start();
        VivoAdHelper.from().init(RuntimeEnvironment.getApplication(), "app");
    }

    private static ResponseData answer(String body) {
        String[] type = AdServerStandIn.contentType();
        Map<String, String> headers = new HashMap<>();
        headers.put(type[0], type[1]);
        return new ResponseData(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), headers);
    }

    /** The form body is encoded with a hidden charset name, so the POST stops there: 40216. */
    @Test
    public void adListRequestFailsAtTheBodyCharset() throws Exception {
        AdListTask task = new AdListTask("app", "pos1", 3, 1, 0, 0, 0, "t", null, null, listListener,
                0, -1, null, null, 0, 0);
        assertNull(task.call());
        assertEquals(40216, results.get(0));

        List<AdInfo> found = new ArrayList<>();
        assertNull(new InfoTask("uuid1", new InfoListener() {
            @Override
            public void onSuccess(AdInfo ad) {
                found.add(ad);
            }

            @Override
            public void onFailed(int code, String message) {
                results.add(code);
            }
        }).call());
        assertEquals(40216, results.get(1));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void adListAnswerBecomesAdInfos() throws Exception {
        ParamRequest request = new ParamRequest(2, RequestMethod.AD_LIST_URL, null, null, new AdListParser(3, 0));
        List<AdInfo> ads = (List<AdInfo>) request.parseResponse(answer(AdServerStandIn.adList(1, 2, "pos1").toString()));
        assertEquals(2, ads.size());
        assertEquals("ad1", ads.get(1).getTitle());
        assertEquals("pos1", ads.get(0).getPosId());
    }

    @Test
    public void badAnswersGiveTheirErrorCodes() throws Exception {
        ParamRequest request = new ParamRequest(2, RequestMethod.AD_LIST_URL, null, null, new AdListParser(3, 0));
        assertCode(402120, request, "{not json");
        assertCode(5, request, AdServerStandIn.adList(5, 1, "pos1").toString());
        ParamRequest lookup = new ParamRequest(2, RequestMethod.AD_INFO_URL, null, null, new AdObjectParser());
        assertCode(7, lookup, AdServerStandIn.adInfo(7, "u").toString());
    }

    @Test
    public void adLookupAnswerBecomesAdInfo() throws Exception {
        ParamRequest request = new ParamRequest(2, RequestMethod.AD_INFO_URL, null, null, new AdObjectParser());
        AdInfo ad = (AdInfo) request.parseResponse(answer(AdServerStandIn.adInfo(1, "uuid1").toString()));
        assertEquals("uuid1", ad.getTitle());
    }

    private static void assertCode(int code, ParamRequest request, String body) {
        try {
            request.parseResponse(answer(body));
            fail("no error for " + body);
        } catch (RequestException e) {
            assertEquals(code, e.getCode());
        }
    }
}
