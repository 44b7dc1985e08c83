/*
 * Adds a signature entry to a request parameter map before it is sent. signParams joins the ID
 * twice with the current time in milliseconds and a six-digit random value, using decoded
 * separators. It AES-encrypts that text with an IV from AesUtil.buildIv, URL-encodes the result
 * and stores it in the same map it returns.
 */
package ad.loader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import app.device.AdRequestParams;
import app.device.AesUtil;
import request.RequestSender;
import app.util.text.builder.StringBuilders;
import app.oaid.impl.StringDecoder;

/**
 * Request sender that adds an encrypted signature parameter to request parameters.
 */
public class RequestSigner extends RequestSender {

    public final HashMap<String, Object> signParams(String id, HashMap<String, Object> params) {

        String signatureSource = StringBuilders.newBuilder(id)
                .append(StringDecoder.decodeText(new byte[]{}, "")).append(id)
                .append(StringDecoder.decodeText(new byte[]{}, "")).append(System.currentTimeMillis()).append(StringDecoder.decodeText(new byte[]{}, "")).append(AdRequestParams.randomSixDigits()).toString();
        try {
            params.put(StringDecoder.decodeText(new byte[]{}, ""), URLEncoder.encode(AesUtil.encrypt(signatureSource, AesUtil.buildIv()), StringDecoder.decodeText(new byte[]{}, "")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }
}
