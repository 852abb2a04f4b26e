package app.visual.volc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The signing inputs derived from the request: algorithm, signed header names, the date part of
 * X-Date (yyyyMMdd, UTC) and the credential scope "date/region/service/request". getShortDate()
 * gives that scope, which is what the string to sign and the Authorization credential carry.
 */
public class SignParams {
    private String algorithm;
    private String signedHeaders;
    private byte[] signingKey;
    private String credentialScope;
    private final String date;

    public SignParams() {
        this(new Date());
    }

    public SignParams(Date time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        date = format.format(time);
    }

    public String getDate() {
        return date;
    }

    public String getShortDate() {
        return credentialScope;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public String getSignedHeaders() {
        return signedHeaders;
    }

    public void setSignedHeaders(String signedHeaders) {
        this.signedHeaders = signedHeaders;
    }

    public byte[] getSigningKey() {
        return signingKey;
    }

    public void setSigningKey(byte[] signingKey) {
        this.signingKey = signingKey;
    }

    public void setCredentialScope(String credentialScope) {
        this.credentialScope = credentialScope;
    }
}
