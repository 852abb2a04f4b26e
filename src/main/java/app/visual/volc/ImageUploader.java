/*
 * Sends one image-processing request to a remote visual API and reports one result string, or an
 * error, through a callback. configure stores the inputs and credentials, then either fetches keys
 * through KeyInfro or goes straight to startRequest. startRequest runs a fixed chain: choose the
 * action, version and content type from type, URL-encode the inputs, hash the payload, fill the
 * signing state, build an HMAC Authorization header and enqueue an OkHttp POST. The steps pass
 * data through the instance's public fields rather than through parameters, so each step relies on
 * the earlier ones having already run. The response callback also uses type to choose which JSON
 * field to hand back.
 */
package app.visual.volc;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ny.key.AccountCallBack;
import com.ny.key.KeyInfro;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.PrefsHelper;

/**
 * Each call to configure overwrites the shared fields below, so a second call before the first
 * response arrives changes the type that the first response handler reads.
 */
public class ImageUploader {
    public static final String LOG_TAG = "123:";

    /**
     * Credentials come from PrefsHelper in configure or from the account callback. Both must be
     * non-empty before a request starts.
     */
    public String accessKey = "";
    public String secretKey = "";
    /**
     * These three holders are filled by prepareRequest and read by stringToSign, computeSignature,
     * buildCanonicalRequest and sendRequest.
     */
    public final SignerConfig signerConfig = new SignerConfig();
    public final SignParams signParams = new SignParams();
    public final HttpRequestSpec requestSpec = new HttpRequestSpec();
    /**
     * URL-encoded form of imageBase64, used only inside the hashed form string.
     */
    public String encodedImage = "";
    /**
     * The URL-encoded templateBase64, used only by type 17 when its payload hash is built.
     */
    public String encodedTemplate = "";
    public String imageBase64 = "";
    public String templateBase64 = "";
    /**
     * Hex SHA-256 of the body string chosen by buildPayload. It is sent as X-Content-Sha256 and is
     * also the last line of the canonical request.
     */
    public String payloadHash = "";
    public String cartoonType = "";
    /**
     * Read only by type 14, where it becomes the "target_age" field of the JSON body.
     */
    public int targetAge = 5;
    /**
     * Sent as "hair_type" for type 18 and as "type" for type 22.
     */
    public String styleOption = "0";
    /**
     * Every outcome, success or failure, reaches the caller through this listener. When it is
     * null, results are dropped silently.
     */
    public ResultCallback listener = null;
    public String action = "JPCartoon";
    public String version = "2020-08-26";
    public String contentType = "application/x-www-form-urlencoded";
    /**
     * Holds the JSON text for types 14 and 23. applyModelConfig fills it before buildPayload
     * hashes it and before sendRequest sends it.
     */
    public String jsonBody = "";


    // Request type; selects the API action, version and request body
    public int type = 1;

    /**
     * An UnsupportedEncodingException is only printed, which leaves encodedImage at its previous
     * value.
     */
    private void encodeImage() {
        try {
            encodedImage = URLEncoder.encode(imageBase64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives a signing key by chaining HMACs: the secret key over the date, then over the region,
     * then over the service, then over the literal "request". It then HMACs the string to sign
     * with that key and returns hex. If either step throws, the exception is printed and null is
     * returned.
     */
    private String computeSignature(String strCanonicalRequest) {
        byte[] bArrchrSigningKey = null;
        try {
            // The order date, region, service, "request" matches the credential scope that
            // credentialScope builds, so each of those values must already be set by
            // prepareRequest.
            bArrchrSigningKey = CryptoUtils.hmac((CryptoUtils.hmac((CryptoUtils.hmac((CryptoUtils.hmac((secretKey).getBytes(StandardCharsets.UTF_8), signParams.getDate())), signerConfig.getRegion())), signerConfig.getService())), "request");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String strSignature = null;
        try {
            // The value passed in is the output of stringToSign, not the raw canonical request,
            // despite the parameter's name.
            strSignature = CryptoUtils.toHex(CryptoUtils.hmac(bArrchrSigningKey, strCanonicalRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strSignature;
    }

    /**
     * Runs only when the stored keys are missing. On success it saves the keys and restarts the
     * normal flow, and on failure it reports an error.
     */
    private void fetchAccount() {
        KeyInfro.getAcccount("YOUR_ACCOUNT_ID", false, "YOUR_ACCOUNT_PASSWORD", new AccountCallBack() {
            @Override
            public void zijieInfro(String ak, String sk) {
                accessKey = ak;
                secretKey = sk;
                // Storing the keys lets later configure calls skip this lookup and call
                // startRequest directly.
                PrefsHelper.put("huoshan_ak", ak);
                PrefsHelper.put("huoshan_sk", sk);
                // The callback is invoked by KeyInfro, so the request may start from whatever
                // thread that library calls back on.
                startRequest();
            }

            @Override
            public void error() {
                if (listener != null) {
                    listener.error();
                }
            }
        });
    }

    /**
     * Region and service also feed the key derivation in computeSignature and the credential
     * scope. This must run after buildPayload, because the header map captures payloadHash.
     */
    private void prepareRequest() {
        signerConfig.setAccessKey(accessKey);
        signerConfig.setSecretKey(secretKey);
        signerConfig.setRegion("cn-north-1");
        signerConfig.setService("cv");
        signerConfig.setSigner(CryptoUtils.newSigner());

        signParams.setAlgorithm("HMAC-SHA256");
        signParams.setSignedHeaders(getSignedHeaders());
        // The X-Date from signerConfig must already be fixed here, because the same value later
        // appears in the headers, the string to sign and the X-Date request header.
        signParams.setSigningKey(CryptoUtils.sha256Bytes(signerConfig.getXDate()));
        // With region "cn-north-1" and service "cv" this yields "<date>/cn-north-1/cv/request".
        signParams.setCredentialScope(credentialScope("request"));

        requestSpec.setMethod("POST");
        requestSpec.setPath("/");
        // This query must match the one that sendRequest appends to the URL, because the canonical
        // request signs this copy.
        requestSpec.setQuery("Action=" + action + "&Version=" + version);
        requestSpec.setHeaders(buildHeaders(payloadHash));
    }

    /**
     * The string to sign has four lines in a fixed order: algorithm, X-Date, credential scope, and
     * the hex SHA-256 of the canonical request.
     */
    private String stringToSign(String strCanonicalRequest) {
        return TextUtils.join("\n", new String[]{signParams.getAlgorithm(),
                signerConfig.getXDate(), signParams.getShortDate(),
                CryptoUtils.sha256Hex(strCanonicalRequest)});
    }

    /**
     * Produces "content-type;host;x-content-sha256;x-date". The same list decides which headers
     * buildCanonicalRequest includes, and in what order.
     */
    private String getSignedHeaders() {
        List<String> headerNames = new ArrayList<>();
        headerNames.add("content-type");
        headerNames.add("host");
        headerNames.add("x-content-sha256");
        headerNames.add("x-date");
        // The names are already in alphabetical order. The sort keeps that true if a header is
        // added, since the signed list must be sorted.
        Collections.sort(headerNames);

        return TextUtils.join(";", headerNames);
    }

    /**
     * Requires prepareRequest to have run, because each of the three signing steps reads
     * signParams, signerConfig and requestSpec.
     */
    private String buildAuthorization() {
        String strCanonicalRequest = buildCanonicalRequest();
        String strStringToSign = stringToSign(strCanonicalRequest);
        String strSignature = computeSignature(strStringToSign);
        String strShortDate = signParams.getShortDate();
        Log.d(LOG_TAG, "strCanonicalRequest : " + strCanonicalRequest);
        Log.d(LOG_TAG, "strStringToSign : " + strStringToSign);
        Log.d(LOG_TAG, "strSignature : " + strSignature);

        // The result has the form "HMAC-SHA256 Credential=<ak>/<date/region/service/request>,
        // SignedHeaders=content-type;host;x-content-sha256;x-date, Signature=<hex>".
        return signParams.getAlgorithm() + " Credential=" + accessKey + "/" + strShortDate +
                ", SignedHeaders=" + signParams.getSignedHeaders() +
                ", Signature=" + strSignature;
    }


    /**
     * The order of calls matters. applyModelConfig sets action, version, contentType and jsonBody.
     * The encodes feed buildPayload. buildPayload sets payloadHash, which prepareRequest copies
     * into the headers. buildAuthorization signs all of it. Any exception along the way is turned
     * into listener.error().
     */
    private void startRequest() {
        try {
            applyModelConfig();
            encodeImage();
            encodeTemplate();
            buildPayload();
            prepareRequest();
            String authorization = buildAuthorization();
            // imageBase64 is passed raw, because FormBody does its own encoding. The hash was
            // computed over encodedImage.
            sendRequest(imageBase64, templateBase64, authorization);
        } catch (Exception e) {
            if (listener != null) {
                listener.error();
            }
        }
    }

    /**
     * Each type builds its body with the same fields, in the same order, that buildPayload hashed.
     * Types 14 and 23 send jsonBody as JSON bytes instead of a form.
     */
    private void sendRequest(String image, String templateBase64, String authorization) throws JSONException {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = null;
        // The visual.baseUrl system property can redirect the base URL. The Host header below
        // stays fixed, because it is part of the signed headers.
        String url = System.getProperty("visual.baseUrl", "https://visual.volcengineapi.com/") + "?Action=" + action + "&Version=" + version;
        // For type 11 with cartoonType "anime" the form is image_base64=...&cartoon_type=anime,
        // which matches buildPayload's string for type 11.
        if (type == 9) {
            body = new FormBody.Builder().add("image_base64", image).build();
        } else if (type == 10) {
            body = new FormBody.Builder().add("image_base64", image).build();
        } else if (type == 11) {
            body = new FormBody.Builder().add("image_base64", image).add("cartoon_type", cartoonType).build();
        } else if (type == 12) {
            body = new FormBody.Builder().add("image_base64", image).build();
        } else if (type == 13) {
            body = new FormBody.Builder().add("image_base64", image).add("do_risk", "false").build();
        } else if (type == 14) {
            // jsonBody.getBytes() uses the platform default charset. On Android that is UTF-8, so
            // the bytes match what sha256Hex hashed if it also uses UTF-8.
            body = RequestBody.create(MediaType.parse("application/json"), jsonBody.getBytes());
        } else if (type == 15) {
            body = new FormBody.Builder().add("image_base64", image).build();
        } else if (type == 16) {
            body = new FormBody.Builder().add("image_base64", image).add("refine", "0").add("return_foreground_image", "1").build();
        } else if (type == 17) {
            body = new FormBody.Builder().add("image_base64", image).add("template_base64", templateBase64)
                    .add("action_id", "faceswap")
                    .add("version", "2.0")
                    .add("do_risk", "false")
                    .build();
        } else if (type == 18) {
            body = new FormBody.Builder().add("image_base64", image)
                    .add("hair_type", styleOption)
                    .add("do_risk", "false")
                    .build();
        } else if (type == 19) {
            body = new FormBody.Builder().add("image_base64", image).build();
        } else if (type == 22) {
            body = new FormBody.Builder().add("image_base64", image).add("type", styleOption).build();
        } else if (type == 23) {
            body = RequestBody.create(MediaType.parse("application/json"), jsonBody.getBytes());
        }

        // The Content-Type, X-Date and X-Content-Sha256 header values here must equal those in the
        // signed header map, or the signature will not match the request.
        Request request = new Request.Builder()
                .url(url)
                .addHeader("Host", "visual.volcengineapi.com")
                .addHeader("User-Agent", "volc-sdk-android/v1.0.0")
                .addHeader("Content-Type", contentType)
                .addHeader("X-Date", signerConfig.getXDate())
                .addHeader("X-Content-Sha256", payloadHash)
                .addHeader("Authorization", authorization)
                .post(body)
                .build();

        // OkHttp runs these callbacks on a background thread, so the listener is also called off
        // the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (listener != null) {
                    listener.error();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // A non-2xx status skips JSON parsing and goes to the error branch below.
                if (response.isSuccessful()) {
                    // The response body can be read only once, which is why the same string is
                    // reused for parsing and for the log line.
                    String result = response.body().string();
                    try {
                        JSONObject object = new JSONObject(result);
                        // A missing "code" becomes "error", which fails the "10000" check, so the
                        // listener gets error().
                        String code = object.optString("code", "error");
                        String data = object.optString("data", "error");
                        // Only "10000" counts as success. Any other code, including a missing one,
                        // reaches listener.error().
                        if (code.equals("10000")) {
                            if (listener != null) {
                                //获取返回值
                                if (type == 11 || type == 12 || type == 13 || type == 17 || type == 18) {
                                    // If "data" was missing, it is the text "error", so this
                                    // constructor throws a JSONException that the catch below
                                    // turns into listener.error().
                                    JSONObject obj = new JSONObject(data);
                                    String imgBase64 = obj.optString("image", "error");
                                    listener.onResult(imgBase64);
                                } else if (type == 14) {
                                    String imgBase64;
                                    JSONObject obj = new JSONObject(data);
                                    JSONArray jsonArray = obj.optJSONArray("binary_data_base64");
                                    // An empty or absent array is reported as error() rather than
                                    // as an empty result.
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        imgBase64 = jsonArray.get(0).toString();
                                        listener.onResult(imgBase64);
                                    } else {
                                        listener.error();
                                    }
                                } else if (type == 15 || type == 19) {
                                    JSONObject obj = new JSONObject(data);
                                    String videoBase64 = obj.optString("video", "error");
                                    listener.onResult(videoBase64);
                                } else if (type == 16) {
                                    JSONObject obj = new JSONObject(data);
                                    String base64 = obj.optString("foreground_image", "error");
                                    listener.onResult(base64);
                                } else if (type == 22) {
                                    JSONObject obj = new JSONObject(data);
                                    String base64 = obj.optString("image", "error");
                                    listener.onResult(base64);
                                } else if (type == 4 || type == 21 || type == 23) {
                                    JSONObject obj = new JSONObject(data);
                                    JSONArray jsonArray = obj.optJSONArray("binary_data_base64");
                                    String base64 = null;
                                    if (jsonArray != null && jsonArray.length() > 0) {
                                        base64 = jsonArray.get(0).toString();
                                        listener.onResult(base64);
                                    } else {
                                        listener.error();
                                    }
                                } else if (type == 5 || type == 9 || type == 10) {
                                    JSONObject obj = new JSONObject(data);
                                    String videoBase64 = obj.optString("video", "error");
                                    listener.onResult(videoBase64);
                                }

                            }
                        } else {
                            // The service answered with a non-success code.
                            if (listener != null) {
                                listener.error();
                            }
                        }
                    } catch (JSONException e) {
                        // This catches parse failures for "data" and for the top-level body alike.
                        // The raw result is still logged after the catch.
                        e.printStackTrace();
                        if (listener != null) {
                            listener.error();
                        }
                    }
                    // This logs the whole response, including any base64 payload, after the
                    // listener has already been called.
                    Log.e(LOG_TAG, "onResponse1: " + result);
                } else {
                    // Response.toString() shows the status line and URL, not the body.
                    Log.e(LOG_TAG, "onResponse2: " + response.toString());
                    if (listener != null) {
                        listener.error();
                    }
                }
            }
        });
    }

    /**
     * The argument is the final scope element. Its one caller passes "request", which also matches
     * the last HMAC step in computeSignature.
     */
    private String credentialScope(String strServiceName) {
        return TextUtils.join("/", new String[]{signParams.getDate(),
                signerConfig.getRegion(), signerConfig.getService(), strServiceName});
    }

    /**
     * The keys are lowercase so that buildCanonicalRequest can look them up by the names from
     * getSignedHeaders.
     */
    private Map<String, String> buildHeaders(String strHashedPayload) {
        Map<String, String> map = new HashMap<>();
        map.put("content-type", contentType);
        map.put("host", "visual.volcengineapi.com");
        map.put("x-content-sha256", strHashedPayload);
        map.put("x-date", signerConfig.getXDate());
        return map;
    }

    /**
     * Same failure handling as encodeImage: an exception is printed and encodedTemplate keeps its
     * previous value.
     */
    private void encodeTemplate() {
        try {
            encodedTemplate = URLEncoder.encode(templateBase64, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // Canonical request: method, path, query, signed header lines, signed header names, payload hash
    private String buildCanonicalRequest() {
        // Splitting the joined names gives the lookup order. A name missing from the header map is
        // skipped, not written with an empty value.
        String[] signedHeaders = signParams.getSignedHeaders().split(";");
        StringBuilder builder = new StringBuilder();
        Map<String, String> headers = requestSpec.getHeaders();
        // Each header line already ends in "\n", and the join below adds one more, so a blank line
        // sits between the last header and the signed-header names.
        for (String header : signedHeaders) {
            if (headers.containsKey(header)) {
                builder.append(header);
                builder.append(":");
                builder.append(headers.get(header));
                builder.append("\n");
            }
        }
        // For type 11 the result is "POST", "/", "Action=JPCartoon&Version=2020-08-26", the four
        // header lines, the names list and payloadHash, joined by newlines.
        return TextUtils.join("\n", new String[]{requestSpec.getMethod(),
                requestSpec.getPath(), requestSpec.getQuery(),
                builder.toString(), signParams.getSignedHeaders(),
                headers.get("x-content-sha256")});
    }

    /**
     * Types 14 and 23 switch to JSON and also build jsonBody here, which is why this has to run
     * before buildPayload. Any type without a branch keeps the action, version and contentType
     * already in the fields.
     */
    private void applyModelConfig() {
        if (type == 9) {
            action = "DollyZoom";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (type == 10) {
            action = "ImageFlow";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (type == 11) {
            action = "JPCartoon";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (type == 12) {
            action = "ConvertPhoto";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (type == 13) {
            action = "FacePretty";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (type == 14) {
            action = "AllAgeGeneration";
            version = "2022-08-31";
            contentType = "application/json";

            // The image goes in as a one-element array under "binary_data_base64". The response
            // handler reads the first element of an array with the same name.
            List<String> photoBase64 = new ArrayList<>();
            photoBase64.add(imageBase64);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("req_key", "all_age_generation");
                jsonObject.put("binary_data_base64", new JSONArray(photoBase64));
                jsonObject.put("target_age", targetAge);
                jsonBody = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (type == 15) {
            action = "ImageAnimation";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (type == 16) {
            action = "HumanSegment";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (type == 17) {
            action = "FaceSwap";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (type == 18) {
            action = "HairStyle";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (type == 19) {
            action = "DollyZoom";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (type == 22) {
            action = "PotraitEffect";
            version = "2020-08-26";
            contentType = "application/x-www-form-urlencoded";
        } else if (type == 23) {
            action = "OverResolutionV2";
            version = "2022-08-31";
            contentType = "application/json";

            // Same one-element array layout as type 14, but without "target_age".
            List<String> photoBase64 = new ArrayList<>();
            photoBase64.add(imageBase64);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("req_key", "lens_vida_nnsr");
                jsonObject.put("binary_data_base64", new JSONArray(photoBase64));
                jsonBody = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The string hashed here must list the same fields, in the same order, as the form that
     * sendRequest builds for the same type. If a field is added or reordered in one place but not
     * the other, the X-Content-Sha256 value no longer describes the body. For example, type 11
     * hashes "image_base64=<encodedImage>&cartoon_type=<cartoonType>".
     */
    private void buildPayload() {
        if (type == 9) {
            payloadHash = CryptoUtils.sha256Hex("image_base64=" + encodedImage);
        } else if (type == 10) {
            payloadHash = CryptoUtils.sha256Hex("image_base64=" + encodedImage);
        } else if (type == 11) {
            payloadHash = CryptoUtils.sha256Hex("image_base64=" + encodedImage + "&cartoon_type=" + cartoonType);
        } else if (type == 12) {
            payloadHash = CryptoUtils.sha256Hex("image_base64=" + encodedImage);
        } else if (type == 13) {
            payloadHash = CryptoUtils.sha256Hex("image_base64=" + encodedImage + "&do_risk=false");
        } else if (type == 14) {
            payloadHash = CryptoUtils.sha256Hex(jsonBody);
        } else if (type == 15) {
            payloadHash = CryptoUtils.sha256Hex("image_base64=" + encodedImage);
        } else if (type == 16) {
            payloadHash = CryptoUtils.sha256Hex("image_base64=" + encodedImage + "&refine=0&return_foreground_image=1");
        } else if (type == 17) {
            payloadHash = CryptoUtils.sha256Hex("image_base64=" + encodedImage + "&template_base64=" + encodedTemplate + "&action_id=faceswap&version=2.0&do_risk=false");
        } else if (type == 18) {
            payloadHash = CryptoUtils.sha256Hex("image_base64=" + encodedImage + "&hair_type=" + styleOption + "&do_risk=false");
        } else if (type == 19) {
            payloadHash = CryptoUtils.sha256Hex("image_base64=" + encodedImage);
        } else if (type == 22) {
            payloadHash = CryptoUtils.sha256Hex("image_base64=" + encodedImage + "&type=" + styleOption);
        } else if (type == 23) {
            payloadHash = CryptoUtils.sha256Hex(jsonBody);
        }
    }

    /**
     * The parameters are stored before the credential check, so the request uses these values
     * whether it starts now or after fetchAccount returns.
     */
    public void configure(int type, String imageBase64, String templateBase64, String cartoonType, int age, String styleOption, ResultCallback listener) {
        this.type = type;
        this.imageBase64 = imageBase64;
        this.templateBase64 = templateBase64;
        this.cartoonType = cartoonType;
        this.targetAge = age;
        this.styleOption = styleOption;
        this.listener = listener;

        // Cached keys from an earlier fetchAccount let later calls go straight to startRequest.
        accessKey = PrefsHelper.get("huoshan_ak");
        secretKey = PrefsHelper.get("huoshan_sk");
        // If either key is null or empty, fetchAccount runs, even when the other key is present.
        if (accessKey == null || accessKey.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            fetchAccount();
        } else {
            startRequest();
        }
    }
}
