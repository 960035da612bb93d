/*
 * Collects a raw HTTP response that arrives in chunks and serves it only once all of it has been
 * appended. The first append call must carry the status line and header lines: parseHeaders turns
 * the first line into a StatusLine and the rest into Headers. Each later append goes into a byte
 * buffer as body. prepareStream then checks the status code, optionally decompresses the buffer
 * depending on a response header, and fills body and stream. getBytes, getBodyString and getStream
 * read only what prepareStream stored, so it has to run after the last append.
 */
package com.qq.e.comm.plugin.http;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.ads.comm.plugin.util.Logger2;
import com.qq.ads.comm.plugin.util.NetworkUtil;
import com.qq.ads.comm.plugin.util.StringUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

/**
 * 只读的response，知道内容全部append完成后返回
 */
public class BufferedResponse implements HttpResponse {

    /**
     * Stays null until the first chunk is parsed; getStatusCode then reports 0.
     */
    private StatusLine statusLine;
    public Headers headers;

    private byte[] body;
    private ByteArrayOutputStream buffer;
    private ByteArrayInputStream stream;
    private boolean headersParsed;
    /**
     * When true, a redirect status makes prepareStream fail; when false, a redirect counts as
     * complete with no body.
     */
    private boolean checkStatus = true;

    public BufferedResponse() {
    }

    public BufferedResponse(boolean checkStatus) {
        this.checkStatus = checkStatus;
    }

    /**
     * The whole chunk is read line by line with readLine, which strips line terminators; any
     * exception, including a ProtocolException from StatusLine.parse, is logged and turned into
     * false.
     */
    private boolean parseHeaders(byte[] data) {
        BufferedReader lineReader = null;
        try {
            lineReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(data), EncodingConstants.charset));
            String line;
            while ((line = lineReader.readLine()) != null) {
                if (statusLine == null) {
                    statusLine = StatusLine.parse(line);
                } else {
                    // Headers is created only once a second line exists, so a chunk holding just a
                    // status line leaves headers null and getHeader returns null.
                    if (headers == null) {
                        headers = new Headers();
                    }
                    // Lines equal to the fixed constant are skipped instead of being stored as
                    // headers.
                    if (!TextUtils.equals(decrypt_string.decrypt(new int[]{27978}), line)) {
                        headers.parseLine(line);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Logger2.logFormat(decrypt_string.decrypt(new int[]{21964, 171, 168, 184, 147, 184, 173, 171, 147, 184, 189, 185, 165, 175}), decrypt_string.decrypt(new int[]{62365, 96894, 103437, 245, 248, 252, 249, 248, 239, 109228, 97976, 68753, 106498, 107901, 68743, 184, 238}), e.toString());
        } finally {
            if (lineReader != null) {
                try {
                    lineReader.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    @Override
    public String getBodyString() throws IllegalStateException, IOException {
        byte[] data = getBytes();
        if (data == null) {
            return null;
        }
        if (data.length == 0) {
            return decrypt_string.decrypt(new int[]{38237});
        }
        return new String(data, EncodingConstants.charset);
    }

    @Override
    public String getHeader(String name) {
        String value = null;
        // Headers are looked up only after the first chunk parsed successfully; before that every
        // name gives null.
        if (headersParsed && headers != null) {
            value = headers.getValue(name);
        }
        return value;
    }

    public void append(byte[] data) throws IOException {
        // Only the first successful call parses headers; if parsing fails, headersParsed stays
        // false, so the next append tries to parse its data as headers again.
        if (!headersParsed) {
            if (!parseHeaders(data)) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{44496, 184, 164, 164, 160, 240, 184, 181, 177, 180, 181, 162, 240, 160, 177, 162, 163, 181, 240, 181, 162, 162, 191, 162}));
            }
            headersParsed = true;
        } else {
            if (buffer == null) {
                buffer = new ByteArrayOutputStream();
            }
            buffer.write(data);
        }
    }

    public byte[] getBytes() throws IllegalStateException, IOException {
        byte[] data = body;
        // An unset or empty body gives an empty array instead of null, e.g. before prepareStream
        // has run or after a 204.
        return data != null && data.length > 0 ? data : new byte[0];
    }

    public InputStream getStream() throws IllegalStateException, IOException {
        return stream;
    }

    @Override
    public void close() throws IllegalStateException, IOException {
        if (buffer != null) {
            buffer.close();
        }
        if (stream != null) {
            stream.close();
        }
    }

    public boolean prepareStream() {
        // Status 204, and redirects when checkStatus is false, succeed at once with body and
        // stream left null.
        if (getStatusCode() == 204 || (!checkStatus && NetworkUtil.isRedirectCode(getStatusCode()))) {
            // ignore
            return true;
        }
        if (checkStatus && NetworkUtil.isRedirectCode(getStatusCode())) {
            return false;
        }
        // No body chunk was appended, so there is nothing to expose.
        if (buffer == null) {
            return false;
        }
        String content_encoding = getHeader(decrypt_string.decrypt(new int[]{24648, 11, 39, 38, 60, 45, 38, 60, 101, 13, 38, 43, 39, 44, 33, 38, 47}));
        // The buffer is decompressed only when the header contains the fixed token; a null result
        // from decompress makes the call fail without setting body or stream.
        if (!TextUtils.isEmpty(content_encoding) && content_encoding.contains(decrypt_string.decrypt(new int[]{19533, 42, 55, 36, 61}))) {
            byte[] decomData = StringUtils.decompress(buffer.toByteArray());
            if (decomData == null) {
                return false;
            }
            body = decomData;
            stream = new ByteArrayInputStream(decomData);
            return true;
        }
        // Otherwise the buffered bytes are used unchanged as the body.
        body = buffer.toByteArray();
        stream = new ByteArrayInputStream(body);
        return true;

    }

    public boolean isHeadersParsed() {
        return headersParsed;
    }

    @Override
    public int getStatusCode() {
        return statusLine != null ? statusLine.code : 0;
    }

    private static final class StatusLine {
        public final String protocol;
        public final int code;
        public final String reason;

        public StatusLine(String protocol, int code, String reason) {
            this.protocol = protocol;
            this.code = code;
            this.reason = reason;
        }

        /**
         * Accepts two line forms. In the first, the line needs at least 9 characters with a space
         * at index 8 and a minor version digit of 0 or 1 at index 7, and the code starts at index
         * 9. In the second form the code starts at index 4. The code is always the three
         * characters after codeStart.
         */
        public static StatusLine parse(String statusLine) throws IOException {
            boolean hasReasonPhrase = statusLine.startsWith(decrypt_string.decrypt(new int[]{24769, 137, 149, 149, 145, 238, 240, 239}));
            String protocol;
            int codeStart;
            String errorLine = decrypt_string.decrypt(new int[]{42066, 7, 60, 55, 42, 34, 55, 49, 38, 55, 54, 114, 33, 38, 51, 38, 39, 33, 114, 62, 59, 60, 55, 104, 114});
            if (hasReasonPhrase) {
                if (statusLine.length() < 9 || statusLine.charAt(8) != ' ') {
                    throw new ProtocolException(errorLine + statusLine);
                }
                // The digit becomes its numeric value, e.g. '1' gives 1; any other character gives
                // a value outside 0 and 1 and reaches the default branch, which throws.
                int httpMinorVersion = statusLine.charAt(7) - '0';
                codeStart = 9;
                switch (httpMinorVersion) {
                    case 0:
                        protocol = decrypt_string.decrypt(new int[]{56249, 241, 237, 237, 233, 150, 136, 151, 137});
                        break;
                    case 1:
                        protocol = decrypt_string.decrypt(new int[]{31988, 188, 160, 160, 164, 219, 197, 218, 197});
                        break;
                    default:
                        throw new ProtocolException(errorLine + statusLine);
                }
            } else if (statusLine.startsWith(decrypt_string.decrypt(new int[]{60007, 46, 36, 62, 71}))) {
                protocol = decrypt_string.decrypt(new int[]{56249, 241, 237, 237, 233, 150, 136, 151, 137});
                codeStart = 4;
            } else {
                throw new ProtocolException(errorLine + statusLine);
            }

            // In the first form codeStart 9 gives reasonStart 12, so the code is substring(9, 12).
            // A longer line must have a space at index 12, and the reason starts at index 13; a
            // line ending right after the code gets a fixed reason.
            int reasonStart = codeStart + 3;
            if (statusLine.length() < reasonStart) {
                throw new ProtocolException(errorLine + statusLine);
            }
            int code;
            String reason;
            try {
                code = Integer.parseInt(statusLine.substring(codeStart, reasonStart));
            } catch (NumberFormatException e) {
                throw new ProtocolException(errorLine + statusLine);
            }

            if (statusLine.length() > reasonStart) {
                if (statusLine.charAt(reasonStart) != ' ') {
                    throw new ProtocolException(errorLine + statusLine);
                }
                reason = statusLine.substring(codeStart + 4);
            } else {
                reason = decrypt_string.decrypt(new int[]{57064});
            }

            return new StatusLine(protocol, code, reason);

        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(protocol);
            result.append(' ');
            result.append(code);
            if (reason != null) {
                result.append(' ');
                result.append(reason);
            }
            return result.toString();
        }

    }

    /**
     * Names and values sit side by side in one list, with names at even indexes and their values
     * at the next odd index.
     */
    private static final class Headers {
        private final List<String> entries = new ArrayList<>(20);

        Headers parseLine(String line) {
            String keyDelimiter = decrypt_string.decrypt(new int[]{3080, 50});

            // The search starts at index 1, so a delimiter at position 0 is not treated as
            // splitting off an empty name; such lines are handled by the next branch.
            int index = line.indexOf(keyDelimiter, 1);
            if (index != -1) {
                // The value starts one character after the delimiter and is trimmed in add; a line
                // with no delimiter is stored under a fixed name with the whole line as value.
                return add(line.substring(0, index), line.substring(index + 1));
            } else if (line.startsWith(keyDelimiter)) {
                return add(decrypt_string.decrypt(new int[]{38042}), line.substring(1));
            } else {
                return add(decrypt_string.decrypt(new int[]{38042}), line);
            }
        }

        Headers add(String name, String value) {
            entries.add(name);
            entries.add(value.trim());
            return this;
        }

        public String getValue(String name) {
            // Scans from the last pair backwards and compares case-insensitively, so when a name
            // occurs twice the later value is returned.
            for (int i = entries.size() - 2; i >= 0; i -= 2) {
                if (name.equalsIgnoreCase(entries.get(i))) {
                    return entries.get(i + 1);
                }
            }
            return null;
        }
    }
}
