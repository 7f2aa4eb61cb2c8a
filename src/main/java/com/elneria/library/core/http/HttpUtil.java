/*
 * Builds the Apache HttpClient pieces for sending requests: a pooled client with TLS sockets,
 * query strings and POST bodies from a params map, and GZIP and stream helpers. A params map goes
 * through toPairs for query strings and url-encoded forms, and through MultipartEntity for
 * multipart bodies. In both, a Collection value yields one entry per item under the same key, and
 * a null value becomes empty text. MultipartEntity works out its length before writing, so the
 * upload listener can be told progress against a known total. All methods are static and keep no
 * state between calls.
 */
package com.elneria.library.core.http;

import org.apache.http.HttpEntity;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SchemeLayeredSocketFactory;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * HTTP 工具
 */
public class HttpUtil {

    /**
     * Used for the client's content charset, URL encoding, form bodies and every byte conversion
     * of multipart text, so all of them agree on UTF-8.
     */
    private static final String CHARSET = "UTF-8";

    /**
     * A thread-safe client: retryCount retries of idempotent requests, timeout in milliseconds for
     * both connecting and reading.
     */
    public static DefaultHttpClient getClient(int retryCount, int timeout) {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, CHARSET);
        // The same timeout, in milliseconds, bounds connecting and each socket read;
        // TlsSocketFactory reads both values back from these params for https.
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        SchemeRegistry registry = new SchemeRegistry();
        // http uses plain sockets on port 80 by default; https goes through TlsSocketFactory on
        // port 443.
        registry.register(new Scheme("http", 80, PlainSocketFactory.getSocketFactory()));
        registry.register(new Scheme("https", 443, new TlsSocketFactory()));
        PoolingClientConnectionManager manager = new PoolingClientConnectionManager(registry);
        // At most 20 pooled connections in all and 10 to any one route; further requests wait for
        // a connection to free up.
        manager.setMaxTotal(20);
        manager.setDefaultMaxPerRoute(10);
        DefaultHttpClient client = new DefaultHttpClient(manager, params);
        // Allows up to retryCount retries; false means a request whose body was already fully sent
        // is not sent again.
        client.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(retryCount, false));
        return client;
    }

    /**
     * Params as a query string without "?": "a=1&b=x%20y", values URL-encoded in UTF-8; a
     * collection value repeats its key. Empty for a null or empty map.
     */
    public static String convertParamss(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (NameValuePair pair : toPairs(params)) {
            // The separator goes before every pair but the first, so there is no leading or
            // trailing '&'. For example, {"id": [1, 2]} gives "id=1&id=2".
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Both name and value are encoded, so an '&' or '=' inside a value cannot split the
            // pair.
            sb.append(encode(pair.getName())).append('=').append(encode(pair.getValue()));
        }
        return sb.toString();
    }

    /**
     * The POST body of the params: a url-encoded form, or multipart/form-data when isMultipart.
     */
    public static HttpEntity covertMap2HttpEntity(Map<String, Object> params, boolean isMultipart)
            throws UnsupportedEncodingException {
        // Multipart bodies built here have no progress listener; convertUploadEntity is the
        // variant that takes one.
        if (isMultipart) {
            return new MultipartEntity(params, null);
        }
        // A null or empty map gives an empty form body, since toPairs returns an empty list for
        // both.
        return new UrlEncodedFormEntity(toPairs(params), CHARSET);
    }

    /**
     * Whether the params carry a file, alone or in a collection, which makes the POST an upload.
     */
    public static boolean isUpload(Map<String, Object> params) {
        if (params == null) {
            return false;
        }
        // Only top-level values and the items of a Collection value are checked; a File nested
        // deeper, or inside a Map or an array, is not seen.
        for (Object value : params.values()) {
            if (value instanceof File) {
                return true;
            }
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    if (item instanceof File) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A multipart/form-data body with the files as file parts and the rest as fields; the
     * listener, when given, hears the bytes written.
     */
    public static HttpEntity convertUploadEntity(Map<String, Object> params, UploadFileListener listener) {
        return new MultipartEntity(params, listener);
    }

    /**
     * GZIP 压缩
     */
    public static byte[] compressToByte(byte[] data) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        try {
            gzip.write(data);
        } finally {
            gzip.close();
        }
        // The bytes are read only after close, because the GZIP trailer is written on close;
        // reading earlier would give truncated data.
        return bytes.toByteArray();
    }

    /**
     * GZIP 解压
     */
    public static byte[] decompress(byte[] data) throws IOException {
        // Throws IOException when the data is not in GZIP format; the whole inflated result is
        // held in memory.
        return covertInputstream2Bytes(new GZIPInputStream(new java.io.ByteArrayInputStream(data)));
    }

    /**
     * Reads the stream to its end and closes it.
     */
    public static byte[] covertInputstream2Bytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks, writing only the n bytes that each read returned, until read
            // signals the end with -1.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed on both success and failure, so callers must not use it
            // afterwards.
            in.close();
        }
    }

    /**
     * Flattens params into name-value pairs in the map's iteration order. A Collection gives one
     * pair per item and null becomes the empty string, so {"tag": ["a", "b"], "n": null} gives
     * tag=a, tag=b and n with an empty value.
     */
    private static List<NameValuePair> toPairs(Map<String, Object> params) {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        if (params == null) {
            return pairs;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Collection) {
                for (Object item : (Collection<?>) value) {
                    pairs.add(new BasicNameValuePair(entry.getKey(), item == null ? "" : item.toString()));
                }
            } else {
                pairs.add(new BasicNameValuePair(entry.getKey(), value == null ? "" : value.toString()));
            }
        }
        return pairs;
    }

    /**
     * Every Java platform must support UTF-8, so the catch only turns the checked exception into
     * an unchecked one and is not expected to run.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, CHARSET);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * multipart/form-data body written straight to the connection.
     */
    private static class MultipartEntity extends AbstractHttpEntity {

        /**
         * Each entity gets a fresh random boundary. The UUID's dashes are removed, so the boundary
         * is plain ASCII, which getContentLength relies on when it counts the closing line in
         * characters.
         */
        private final String mBoundary = "----elneria" + UUID.randomUUID().toString().replace("-", "");
        private final Map<String, Object> mParams;
        private final UploadFileListener mListener;

        MultipartEntity(Map<String, Object> params, UploadFileListener listener) {
            mParams = params;
            mListener = listener;
            // The boundary must be in the content type so the server can split the parts.
            setContentType("multipart/form-data; boundary=" + mBoundary);
        }

        /**
         * Each part header ends with a blank line. A File part names the file and is sent as
         * octet-stream; anything else, null included, becomes a UTF-8 text part.
         */
        private byte[] head(String name, Object value) throws UnsupportedEncodingException {
            StringBuilder sb = new StringBuilder("--").append(mBoundary).append("\r\n");
            if (value instanceof File) {
                sb.append("Content-Disposition: form-data; name=\"").append(name)
                        .append("\"; filename=\"").append(((File) value).getName()).append("\"\r\n")
                        .append("Content-Type: application/octet-stream\r\n\r\n");
            } else {
                sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n")
                        .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
            }
            return sb.toString().getBytes(CHARSET);
        }

        /**
         * Rebuilt from the live map on each call, and a Collection value becomes one part per item
         * under the same name.
         */
        private List<Object[]> parts() {
            List<Object[]> parts = new ArrayList<Object[]>();
            if (mParams == null) {
                return parts;
            }
            for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof Collection) {
                    for (Object item : (Collection<?>) value) {
                        parts.add(new Object[]{entry.getKey(), item});
                    }
                } else {
                    parts.add(new Object[]{entry.getKey(), value});
                }
            }
            return parts;
        }

        private static byte[] text(Object value) throws UnsupportedEncodingException {
            return (value == null ? "" : value.toString()).getBytes(CHARSET);
        }

        @Override
        public long getContentLength() {
            try {
                long length = 0;
                for (Object[] part : parts()) {
                    // Each part counts its header, its body and the 2-byte CRLF after the body.
                    // For example, a text field a=hi adds its header bytes plus 2 plus 2.
                    length += head((String) part[0], part[1]).length + 2;
                    // File bodies are counted by File.length without being read; text is counted
                    // by its UTF-8 byte count.
                    length += part[1] instanceof File ? ((File) part[1]).length() : text(part[1]).length;
                }
                return length + ("--" + mBoundary + "--\r\n").length();
            } catch (UnsupportedEncodingException e) {
                // -1 is HttpClient's value for an unknown length.
                return -1;
            }
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            // The total is computed once, up front, and passed to every progress call.
            long total = getContentLength();
            long written = 0;
            for (Object[] part : parts()) {
                byte[] head = head((String) part[0], part[1]);
                out.write(head);
                written += head.length;
                if (part[1] instanceof File) {
                    InputStream in = new FileInputStream((File) part[1]);
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            written += n;
                            // Progress is reported after every file chunk and again after each
                            // part's CRLF; text parts are reported only at their end.
                            if (mListener != null) {
                                mListener.onProgress(written, total);
                            }
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    byte[] body = text(part[1]);
                    out.write(body);
                    written += body.length;
                }
                out.write("\r\n".getBytes(CHARSET));
                written += 2;
                if (mListener != null) {
                    mListener.onProgress(written, total);
                }
            }
            // The closing boundary is not added to written, so the last progress call reports
            // total minus the length of this line.
            out.write(("--" + mBoundary + "--\r\n").getBytes(CHARSET));
            out.flush();
        }

        @Override
        public InputStream getContent() throws IOException {
            // Builds the whole body in memory, files included.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeTo(out);
            return new java.io.ByteArrayInputStream(out.toByteArray());
        }

        @Override
        public boolean isRepeatable() {
            // Repeatable because writeTo reads the map and the files again on each call, so the
            // client can resend the body on a retry.
            return true;
        }

        @Override
        public boolean isStreaming() {
            return false;
        }
    }
    /**
     * https sockets from the platform's default TLS factory, with the host name checked by the
     * platform's default verifier.
     */
    private static class TlsSocketFactory implements SchemeLayeredSocketFactory {

        /**
         * Every https socket uses the platform's default TLS settings, its trust store included.
         */
        private final SSLSocketFactory mFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();

        @Override
        public Socket createSocket(HttpParams params) throws IOException {
            return mFactory.createSocket();
        }

        @Override
        public Socket connectSocket(Socket sock, InetSocketAddress remote, InetSocketAddress local,
                                    HttpParams params) throws IOException {
            // The pool may pass in a socket from createSocket; a new one is made here only when it
            // passes none.
            Socket socket = sock != null ? sock : createSocket(params);
            if (local != null) {
                socket.bind(local);
            }
            // The read timeout is set before connecting, so the handshake in verify is bounded by
            // it too.
            socket.setSoTimeout(HttpConnectionParams.getSoTimeout(params));
            socket.connect(remote, HttpConnectionParams.getConnectionTimeout(params));
            // Sockets from createSocket are already TLS, so they are only handshaken and checked;
            // a plain socket is wrapped by createLayeredSocket.
            if (socket instanceof SSLSocket) {
                verify((SSLSocket) socket, remote.getHostName());
                return socket;
            }
            return createLayeredSocket(socket, remote.getHostName(), remote.getPort(), params);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpParams params)
                throws IOException {
            // With autoClose set to true, closing the TLS socket also closes the plain socket it
            // wraps.
            SSLSocket ssl = (SSLSocket) mFactory.createSocket(socket, target, port, true);
            verify(ssl, target);
            return ssl;
        }

        private static void verify(SSLSocket socket, String host) throws IOException {
            // The handshake must finish first, so that the session holds the peer certificate the
            // verifier checks.
            socket.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
                // The socket is closed before throwing, so a connection that fails the name check
                // is not left open.
                socket.close();
                throw new javax.net.ssl.SSLPeerUnverifiedException("host name does not match: " + host);
            }
        }

        @Override
        public boolean isSecure(Socket sock) {
            // Returns true only when TLS is in use; plain sockets from the http scheme give false.
            return sock instanceof SSLSocket;
        }
    }
}
