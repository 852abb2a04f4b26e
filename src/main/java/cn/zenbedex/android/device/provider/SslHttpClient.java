/*
 * Sends HTTP or HTTPS requests that carry a byte body, and returns the response body as one
 * string. post turns a parameter map into a query string on the URL, then calls send, which opens
 * the connection, applies headers and timeouts through setHeaders and, for the secure scheme, TLS
 * settings through setSsl. setSsl picks a hostname verifier and trust managers by tlsMode and
 * installs a CustomSocketFactory, which may narrow every socket it makes to ENABLED_PROTOCOLS. All
 * string constants are kept encoded and turned back into text at run time by decode.
 */
package cn.zenbedex.android.device.provider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import cn.zenbedex.android.device.config.SdkConfig;
import cn.zenbedex.android.device.net.PlatformHostnameVerifier;

public class SslHttpClient {

    public static final String DEFAULT_LABEL = decode("7201063c5e0606", 37);
    /**
     * getEnabledProtocols hands out this array itself, not a copy, so changing its elements
     * changes the protocols every later socket gets.
     */
    public static final String ENABLED_PROTOCOLS[] = new String[] {decode("7206013b590101", 34)};

    public static final HostnameVerifier HOSTNAME_VERIFIER = new PlatformHostnameVerifier();

    public interface HeaderListener {
        void onHeaders(Map<String, List<String>> headers);
    }

    public static String[] getEnabledProtocols() {
        return ENABLED_PROTOCOLS;
    }

    /**
     * Reads str as pairs of lowercase hex digits; a trailing odd digit is dropped. The first byte
     * is XORed with 38, and each later byte with the already decoded byte before it and with (str1
     * ^ 60), so a str1 of 60 leaves only the chaining. Any exception, such as a null str, is
     * printed and yields an empty string.
     */
    public static String decode(String str, int str1) {
        try {
            int length = str.length() / 2;
            char[] ch_arr = str.toCharArray();
            byte[] bs = new byte[length];
            for (int i = 0; i < length; i++) {
                bs[i] = (byte) (("0123456789abcdef".indexOf(ch_arr[i * 2]) << 4) | "0123456789abcdef".indexOf(ch_arr[(i * 2) + 1]));
            }
            byte content = (byte) (str1 ^ 60);
            bs[0] = (byte) (bs[0] ^ 38);
            for (int i = 1; i < length; i++) {
                bs[i] = (byte) ((bs[i] ^ bs[(i - 1)]) ^ content);
            }
            return new String(bs, "UTF-8");
        }
        catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    /**
     * params must not be null; entries whose value is null are skipped entirely.
     */
    public static String post(String url, Map<String, String> params, byte[] body, int tlsMode, HeaderListener headerListener) throws Exception {

        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        Map.Entry<String, String> entry;
        while (iter.hasNext()) {
            entry = iter.next();

            if (entry.getValue() == null) {
                continue;
            }

            // Each kept entry adds its key, a decoded separator, the URL-encoded value and a
            // one-character decoded delimiter.
            builder.append(entry.getKey())
                    .append(decode("1b", 26))
                    .append(URLEncoder.encode(entry.getValue(), decode("536b78217f", 86))).append(decode("00", 1));
        }

        // Removes the delimiter left after the last entry.
        if (!params.isEmpty()) {
            builder.deleteCharAt(builder.length() - 1);
        }

        // The decoded separator is appended even when no parameters were added.
        url += decode("19", 41) + builder.toString();

        URL cUrl = new URL(url);
        return send(cUrl, body, decode("477d6c7069666e79716a6d2d2c607b7d7d35326b6a7b6860", 80), tlsMode, headerListener);
    }

    /**
     * Returns the response body on status 200, and otherwise a decoded message ending in the
     * status code, which callers get as a normal return value rather than an exception.
     */
    public static String send(URL url, byte[] body, String headerValue, int tlsMode, HeaderListener headerListener) throws Exception {
        HttpURLConnection connection;
        // A protocol equal to the decoded name is cast to HttpsURLConnection, so that name must
        // select a connection type that supports TLS settings.
        if (decode("4e071b1f18", 39).equals(url.getProtocol())) {
            // Proxy.NO_PROXY makes the request go directly and ignore any system proxy.
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection(Proxy.NO_PROXY);
            setSsl(conn, tlsMode);
            connection = conn;
        } else {
            connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        }
        setHeaders(connection, headerValue);
        connection.setRequestMethod(decode("763f3c27", 28));

        // Getting the output stream sends the request; body must not be null, since write would
        // then throw.
        OutputStream outputStream = connection.getOutputStream();

        outputStream.write(body);
        outputStream.flush();
        final int HTTP_STATUS_OK = 200;
        final int code = connection.getResponseCode();

        if (code != HTTP_STATUS_OK) {
            final String msg = decode("654e63626964753624656a676b632a6e307574617d637f7427216e696327", 94) + code;
            PlatformHostnameVerifier.report(msg);
            return msg;
        }

        // Listener failures are swallowed so a header hook cannot abort reading the body.
        if (headerListener != null) {
            try {
                headerListener.onHeaders(connection.getHeaderFields());
            } catch (Exception ignore) {}
        }

        InputStream inputStream = connection.getInputStream();

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, decode("537f6c356b", 66)));
        String line;
        StringBuilder builder = new StringBuilder();
        // readLine removes line endings, so the lines of a multi-line body are joined with no
        // separators.
        while ((line = reader.readLine()) != null) {
            builder.append(line);
        }

        inputStream.close();
        outputStream.close();

        return builder.toString();
    }

    /**
     * setDoOutput(true) is what lets send call getOutputStream; both timeouts come from
     * SdkConfig.TIMEOUT_MS.
     */
    public static void setHeaders(HttpURLConnection connect, String headerValue) {

        connect.setRequestProperty(decode("65624f545f4554173763475b", 114),
                headerValue);

        connect.setConnectTimeout(SdkConfig.TIMEOUT_MS);
        connect.setReadTimeout(SdkConfig.TIMEOUT_MS);
        connect.setDoOutput(true);
    }

    /**
     * Mode 1 uses a fresh PlatformHostnameVerifier and PlatformTrustManager. Mode 2 uses the
     * shared HOSTNAME_VERIFIER with the platform's default trust managers, since null is passed to
     * init. Any other mode leaves the connection's own verifier and also uses the default trust.
     */
    public static void setSsl(HttpsURLConnection connect, int tlsMode) {

        CustomSocketFactory factory;
        if (tlsMode == 1) {
            connect.setHostnameVerifier(new PlatformHostnameVerifier());
            factory = new CustomSocketFactory(null, trustManagers(), null);
        } else if (tlsMode == 2) {
            connect.setHostnameVerifier(HOSTNAME_VERIFIER);
            factory = new CustomSocketFactory(null, null, null);
        } else {
            factory = new CustomSocketFactory(null, null, null);
        }

        connect.setSSLSocketFactory(factory);
    }

    public static TrustManager[] trustManagers() {
        return new TrustManager[] {new PlatformTrustManager()};
    }

    public static class CustomSocketFactory extends SSLSocketFactory {

        /**
         * Stays null if SSLContext.getInstance throws in the constructor, and then each
         * createSocket call would fail with NullPointerException.
         */
        public SSLContext sslContext;

        public CustomSocketFactory(KeyManager[] keyManagers, TrustManager[] trustManagers, SecureRandom secureRandom) {
            try {
                // Inside this class, decode refers to the nested method below, not the outer one.
                sslContext = SSLContext.getInstance(decode("4e5f58", 30));
                sslContext.init(keyManagers, trustManagers, secureRandom);
            } catch (Exception e) {
            }
        }

        /**
         * Same scheme as the outer decode, but it XORs the first byte with 26 and uses str1 ^ 89
         * as the chaining key, so the two cannot be swapped.
         */
        public static String decode(String str, int str1) {
            try {
                int length = str.length() / 2;
                char[] ch_arr = str.toCharArray();
                byte[] bs = new byte[length];
                for (int i = 0; i < length; i++) {
                    bs[i] = (byte) (("0123456789abcdef".indexOf(ch_arr[i * 2]) << 4) | "0123456789abcdef".indexOf(ch_arr[(i * 2) + 1]));
                }
                byte content = (byte) (str1 ^ 89);
                bs[0] = (byte) (bs[0] ^ 26);
                for (int i = 1; i < length; i++) {
                    bs[i] = (byte) ((bs[i] ^ bs[(i - 1)]) ^ content);
                }
                return new String(bs, "UTF-8");
            }
            catch (Exception e2) {
                e2.printStackTrace();
                return "";
            }
        }

        @Override
        public Socket createSocket(String s, int i) throws IOException, UnknownHostException {
            SSLSocket ss = (SSLSocket) sslContext.getSocketFactory().createSocket(s, i);
            // When SdkConfig.LIMIT_PROTOCOLS is set, the socket offers only ENABLED_PROTOCOLS. The
            // other overloads repeat this check.
            if (SdkConfig.LIMIT_PROTOCOLS) {
                ss.setEnabledProtocols(SslHttpClient.getEnabledProtocols());
            }
            return ss;
        }

        @Override
        public Socket createSocket(String s, int i, InetAddress inetAddress, int i1) throws IOException,
                UnknownHostException {
            // The local address and port arguments are not passed on; the socket is made as in the
            // two-argument form.
            SSLSocket ss = (SSLSocket) sslContext.getSocketFactory().createSocket(s, i);
            if (SdkConfig.LIMIT_PROTOCOLS) {
                ss.setEnabledProtocols(SslHttpClient.getEnabledProtocols());
            }
            return ss;
        }

        @Override
        public Socket createSocket(InetAddress inetAddress, int i) throws IOException {
            SSLSocket ss = (SSLSocket) sslContext.getSocketFactory().createSocket(inetAddress, i);
            if (SdkConfig.LIMIT_PROTOCOLS) {
                ss.setEnabledProtocols(SslHttpClient.getEnabledProtocols());
            }
            return ss;
        }

        @Override
        public Socket createSocket(InetAddress inetAddress, int i, InetAddress inetAddress1, int i1) throws IOException {
            SSLSocket ss = (SSLSocket) sslContext.getSocketFactory().createSocket(inetAddress, i, inetAddress1, i1);
            if (SdkConfig.LIMIT_PROTOCOLS) {
                ss.setEnabledProtocols(SslHttpClient.getEnabledProtocols());
            }
            return ss;
        }

        @Override
        public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
            // Layers TLS over an existing connected socket; b controls whether closing the TLS
            // socket also closes that socket.
            SSLSocket ss = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, s, i, b);
            if (SdkConfig.LIMIT_PROTOCOLS) {
                ss.setEnabledProtocols(SslHttpClient.getEnabledProtocols());
            }
            return ss;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            // Cipher suite queries go straight to the context's own factory; the protocol limit
            // does not affect them.
            return sslContext.getSocketFactory().getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return sslContext.getSocketFactory().getSupportedCipherSuites();
        }
    }
}
