package com.tencent.turingfd.sdk.ams.au;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

/**
 * The transport to the risk server: the data goes in an Apricot packet POSTed to the server, whose
 * reply packet must carry the expected command and the request's nonce. The server's URL is the
 * system property turingfd.server.url; unset, nothing is sent.
 */
public class Haw {
    public static final String URL_PROPERTY = "turingfd.server.url";
    public static final Haw channel = new Haw();

    /** Stage 1 is the connection, 2 the HTTP status, 3 the reply packet. */
    public Kiwifruit request(int kind, byte[] data, int command, int replyCommand, Map<String, String> headers) {
        String url = System.getProperty(URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            return new Kiwifruit(-10005, 0, 1, null);
        }
        Apricot packet = new Apricot();
        packet.serial = (short) command;
        packet.kind = (byte) kind;
        packet.nonce = UUID.randomUUID().toString();
        packet.signature = Dew.EMPTY;
        packet.body = data;
        packet.createdAt = (int) (System.currentTimeMillis() / 1000L);
        packet.headers = headers;
        Draco out = new Draco(data.length + 128);
        packet.writeTo(out);
        int stage = 1;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (OutputStream body = connection.getOutputStream()) {
                body.write(out.toByteArray());
            }
            stage = 2;
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new Kiwifruit(-10005, status, stage, null);
            }
            stage = 3;
            Apricot reply = new Apricot();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                reply.readFrom(new Dorado(bytes.toByteArray()));
            }
            if (reply.serial != (short) replyCommand || !packet.nonce.equals(reply.nonce)) {
                return new Kiwifruit(-10009, reply.serial, stage, null);
            }
            if (reply.status != 0) {
                return new Kiwifruit(-10009, reply.status, stage, null);
            }
            return new Kiwifruit(0, 0, 0, reply.body);
        } catch (Throwable e) {
            return new Kiwifruit(-10005, 0, stage, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
