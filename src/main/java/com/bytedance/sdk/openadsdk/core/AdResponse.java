package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.ad.model.slot.AdSlot;
import com.bytedance.sdk.openadsdk.core.settings2.AdModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad answer read for a slot, such as the markup that a bidding host hands in with its slot:
 * ParseResult.parse gives the answer's parser (none for a null answer), whose parse reads the
 * answer's ads (under the same key as AdRequester's answers) with AdParser, in the server's order.
 */
public final class AdResponse {
    static final String KEY_ADS = "ads";

    private AdResponse() {
    }

    /** The ad server's answer to a reward check: its data (null when the answer has none). */
    public static final class RewardResult {
        public final Data data;

        public RewardResult(JSONObject answer) {
            JSONObject json = answer == null ? null : answer.optJSONObject("data");
            this.data = json == null ? null : new Data(json.optBoolean("valid"));
        }

        public static final class Data {
            private final boolean valid;

            Data(boolean valid) {
                this.valid = valid;
            }

            /** Whether the reward is granted. */
            public boolean isValid() {
                return valid;
            }
        }
    }

    public static final class ParseResult {
        /** Null when there was no answer to read. */
        public final Parser parser;

        private ParseResult(Parser parser) {
            this.parser = parser;
        }

        /** The extra argument is the caller's; the parse reads nothing from it. */
        public static ParseResult parse(JSONObject answer, AdSlot slot, Object extra) {
            return new ParseResult(answer == null ? null : new Parser(slot));
        }
    }

    public static final class Parser {
        private final AdSlot slot;
        private List<AdModel> ads;

        Parser(AdSlot slot) {
            this.slot = slot;
        }

        /** Each ad read keeps the slot it was asked for. An answer without an ad list gives none. */
        public void parse(JSONObject answer) {
            JSONArray list = answer == null ? null : answer.optJSONArray(KEY_ADS);
            if (list == null) {
                ads = null;
                return;
            }
            ads = new ArrayList<>();
            for (int i = 0; i < list.length(); i++) {
                AdModel ad = AdParser.parse(list.optJSONObject(i));
                if (ad != null) {
                    ad.setAdSlot(slot);
                    ads.add(ad);
                }
            }
        }

        /** Null before parse or when the answer held no ad list. */
        public List<AdModel> getAds() {
            return ads;
        }
    }
}
