/*
 * Renders a function name and string arguments into one script call. The name is followed by fixed
 * opening text, then the arguments joined with a fixed separator, then fixed closing text.
 * Arguments are inserted without quoting or escaping. A null name yields an empty string, and with
 * no arguments only the opening and closing text follow the name.
 */
package com.qq.e.comm.plugin.bridge2;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.StringUtil2;

class JsFunctionCall {
    private String functionName;
    private String[] arguments;

    public JsFunctionCall(String name, String...params) {
        functionName = name;
        arguments = params;
    }

    public String toScript() {
        StringBuilder builder = new StringBuilder();
        if (functionName != null) {
            builder.append(functionName);
            builder.append(decrypt_string.decrypt(new int[]{34244, 236}));
            if (arguments != null && arguments.length > 0) {
                builder.append(StringUtil2.join(decrypt_string.decrypt(new int[]{23710, 178}), arguments));
            }
            builder.append(decrypt_string.decrypt(new int[]{55199, 182}));
        }

        return builder.toString();
    }
}
