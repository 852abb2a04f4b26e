package app.visual.volc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;

/**
 * Keys, region and service of one signed request, and its X-Date: the UTC time the request was
 * made, as yyyyMMdd'T'HHmmss'Z'.
 */
public class SignerConfig {
    private String accessKey;
    private String secretKey;
    private String region;
    private String service;
    private Mac signer;
    private final String xDate;

    public SignerConfig() {
        this(new Date());
    }

    public SignerConfig(Date time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        xDate = format.format(time);
    }

    public String getXDate() {
        return xDate;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public Mac getSigner() {
        return signer;
    }

    public void setSigner(Mac signer) {
        this.signer = signer;
    }
}
