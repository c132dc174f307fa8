/*
 * Fetches a URL with GET into a DatedData holding the body bytes and the Last-Modified time. A
 * positive modifiedDate makes the request conditional. A 304 returns null bytes with that same
 * date, any code other than 200 or 304 throws IOException, and the connection is disconnected on
 * every path.
 */
package com.vc.utils.network;

import com.vc.data.struct.DatedData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    public static DatedData executeDatedDataHttpRequest(String url, long modifiedDate, int maxBytes) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("GET");
            if (modifiedDate > 0) {
                connection.setIfModifiedSince(modifiedDate);
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return new DatedData(null, modifiedDate);
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int total = 0;
                int read;
                // Reads no more than maxBytes, with each read limited to the bytes left: with
                // maxBytes 10000, that is at most 8192 bytes and then 1808; anything beyond is not
                // read.
                while (total < maxBytes && (read = in.read(buffer, 0, Math.min(buffer.length, maxBytes - total))) != -1) {
                    out.write(buffer, 0, read);
                    total += read;
                }
            }
            return new DatedData(out.toByteArray(), connection.getLastModified());
        } finally {
            connection.disconnect();
        }
    }
}
