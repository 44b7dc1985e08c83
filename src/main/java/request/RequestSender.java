/*
 * Sends POST requests through HttpClient without saving the response to a file. sendRequest passes
 * a fresh ObjectHolder, so its requests get the encrypted parameter and automatic retries.
 * sendRequestSimple passes null and gets neither.
 */
package request;

import java.util.HashMap;

import http.HttpClient;
import http.RequestCallback;
import app.model.ObjectHolder;

public class RequestSender {

    public static void sendRequest(int requestType, int timeoutMs, String baseUrl, HashMap<String, String> headers, HashMap<String, Object> params, RequestCallback callback, Object requestParams, int urlType) {
        // A new holder per call, which execute fills with requestParams as its payload.
        ObjectHolder retryHolder = new ObjectHolder();
        HttpClient.execute(requestType, HttpClient.methodPost, timeoutMs, false, "", "", baseUrl, headers, params, callback, requestParams, retryHolder);
    }

    public void sendRequestSimple(int requestType, int timeoutMs, String baseUrl, HashMap<String, String> headers, HashMap<String, Object> params, RequestCallback callback, Object requestParams) {
        HttpClient.execute(requestType, HttpClient.methodPost, timeoutMs, false, "", "", baseUrl, headers, params, callback, requestParams, null);
    }
}
