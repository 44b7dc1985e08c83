/*
 * Sends HTTP requests on a shared thread pool and reports each outcome through the callback, cast
 * to ResponseDispatcher. execute can first rewrite one parameter with an encrypted value, then
 * queues doRequest. doRequest builds either a GET URL with query parameters or a POST with a JSON
 * or form body, reads the whole response, and then either passes it on as a string or writes it to
 * a file. When a retry holder is given, a non-200 status or an exception also calls retryLater,
 * which waits on the main thread, changes params and calls execute again. The method strings are
 * compared with equals to choose between the GET and POST branches.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import app.oaid.impl.StringDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import app.model.ObjectHolder;
import app.device.AdRequestParams;
import app.device.AesUtil;
import app.device.ThreadPools;
import app.display.Logger;
import app.net.callback.ResponseDispatcher;
import app.util.text.builder.StringBuilders;

public class HttpClient {
    /**
     * doRequest compares the method argument against this value; any other value takes the POST
     * branch.
     */
    public static String methodGet = StringDecoder.decode(new byte[]{} , "");
    /**
     * RequestSender passes this as the method for every request it sends.
     */
    public static String methodPost = StringDecoder.decode(new byte[]{} , "");
    /**
     * Bound to the main looper, so the delayed retry step runs on the main thread before execute
     * queues the request on the pool again.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * With a non-null retryHolder, params must be non-null because params.get is called on it
     * directly, and the map is changed in place before queuing. The same map objects are captured
     * by the task, so later changes made by the caller or by retryLater are seen by a request that
     * is still queued.
     */
    public static void execute(int requestType, String method, int timeoutMs, boolean saveFile, String dirPath, String filePath, String baseUrl, HashMap<String, String> headers, HashMap<String, Object> params, RequestCallback callback, Object requestParams, ObjectHolder retryHolder) {
        if (retryHolder != null) {
            // Each call, retries included, overwrites the payload with the current requestParams.
            retryHolder.payload = requestParams;
            // Replaces one parameter with an encrypted, URL-encoded value built from other parameters, the time and a random part
            String signatureSource = params.get(StringDecoder.decode(new byte[]{} , "")) + StringDecoder.decode(new byte[]{} , "") + params.get(StringDecoder.decode(new byte[]{} , "")) + StringDecoder.decode(new byte[]{} , "") + System.currentTimeMillis() + StringDecoder.decode(new byte[]{} , "") + AdRequestParams.randomSixDigits();
            // Only UnsupportedEncodingException is caught here. If it is thrown after the remove,
            // the request goes out without that key.
            try {
                params.remove(StringDecoder.decode(new byte[]{} , ""));
                params.put(StringDecoder.decode(new byte[]{} , ""), URLEncoder.encode(AesUtil.encrypt(signatureSource, AesUtil.buildIv()), StringDecoder.decode(new byte[]{} , "")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The task captures every argument, so doRequest later runs on a pool thread with the same
        // maps and callback.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                HttpClient.doRequest(requestType, method, timeoutMs, saveFile, dirPath, filePath, baseUrl, headers, params, callback, requestParams, retryHolder);
            }
        };
        // The request is dropped with a log entry when the queue holds 128 tasks or the executor is shut down
        ThreadPoolExecutor executor = ThreadPools.executor;
        if (executor.getQueue().size() != 128 && !executor.isShutdown()) {
            executor.execute(task);
        } else {
            // A dropped request gets no callback, so the caller is never told about it.
            Logger.logVerbose(ThreadPools.TAG, StringDecoder.decode(new byte[]{} , ""), true);
        }
    }

    /**
     * mkdir creates only the last directory level, so the parent of basePath must already exist.
     * FileOutputStream replaces any existing file of that name.
     */
    public static void saveFile(String basePath, String filenameAndExtension, byte[] content) {
        try {
            File dir = new File(basePath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(StringBuilders.joinPath(new StringBuilder().append(dir), File.separator, filenameAndExtension));
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(content);
            outputStream.close();
        } catch (Throwable th) {
            // rethrow lets a checked exception escape without being declared. Inside doRequest it
            // lands in the catch block there and is reported as a failure.
            throw rethrow(th);
        }
    }

    /**
     * Runs synchronously on the calling thread. Exceptions are reported through the callback, if
     * one is given, instead of being thrown, and the connection is disconnected in finally on
     * every path.
     */
    public static void doRequest(int requestType, String method, int timeoutMs, boolean saveFile, String basePath , String filenameAndExtension, String baseUrl, HashMap<String, String> headers, HashMap<String, Object> params, RequestCallback callback, Object requestParams, ObjectHolder retryHolder) {
        HttpURLConnection connection = null;
        try {
            try {
                URL tramformedUrl;
                // Only an exact match with methodGet builds a query string; every other method
                // goes through the POST branch.
                if (method.equals(methodGet)) {
                    // Set to true once the first parameter has been appended, which picks the
                    // separator used for the rest.
                    boolean isFirstParam = false;
                    StringBuilder sb = new StringBuilder();
                    sb.append(baseUrl);
                    if (params != null) {
                        for (Map.Entry<String, Object> param : params.entrySet()) {
                            // Null values are left out of the query entirely, whereas the form
                            // body writes the key with an empty value. Values are cast to String,
                            // so a non-String value throws ClassCastException and ends as failure
                            // code 4.
                            if (param.getValue() != null) {
                                if (!isFirstParam) {
                                    sb.append(StringDecoder.decode(new byte[]{} , "")).append(param.getKey()).append(StringDecoder.decode(new byte[]{} , "")).append(URLEncoder.encode((String) param.getValue(), StringDecoder.decode(new byte[]{} , "")));
                                    isFirstParam = true;
                                } else {
                                    sb.append(StringDecoder.decode(new byte[]{} , "")).append(param.getKey()).append(StringDecoder.decode(new byte[]{} , "")).append(URLEncoder.encode((String) param.getValue(), StringDecoder.decode(new byte[]{} , "")));
                                }
                            }
                        }
                    }
                    // If the built string is not a valid URL, MalformedURLException is thrown and
                    // reported as code 1.
                    tramformedUrl = new URL(sb.toString());
                } else {
                    tramformedUrl = new URL(baseUrl);
                }
                connection = (HttpURLConnection) tramformedUrl.openConnection();
                // The same timeout applies to connecting and to each read; for HttpURLConnection,
                // zero means wait indefinitely.
                connection.setConnectTimeout(timeoutMs);
                connection.setReadTimeout(timeoutMs);
                if (headers != null) {
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        // addRequestProperty keeps earlier values for a key. The
                        // setRequestProperty calls in the JSON branch replace any caller header
                        // with the same name.
                        connection.addRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (method.equals(methodGet)) {
                    connection.setRequestMethod(StringDecoder.decode(new byte[]{} , ""));
                } else {
                    connection.setRequestMethod(StringDecoder.decode(new byte[]{} , ""));
                    connection.setDoInput(true);
                    // Output must be enabled before getOutputStream is called below.
                    connection.setDoOutput(true);
                    StringBuilder urlString = new StringBuilder();
                    // Request types 112 and 123 send the parameters as a JSON body
                    if (requestType == 112 || requestType == 123) {
                        // The whole params map is serialised and logged in full before it is sent.
                        String s = new Gson().toJson(params);
                        Logger.logVerbose(StringDecoder.decode(new byte[]{} , ""), StringDecoder.decode(new byte[]{} , "") + s, true);
                        connection.setRequestProperty(StringDecoder.decode(new byte[]{} , ""), StringDecoder.decode(new byte[]{} , ""));
                        connection.setRequestProperty(StringDecoder.decode(new byte[]{} , ""), StringDecoder.decode(new byte[]{} , ""));
                        connection.setRequestProperty(StringDecoder.decode(new byte[]{} , ""), StringDecoder.decode(new byte[]{} , ""));
                        connection.setRequestProperty(StringDecoder.decode(new byte[]{} , ""), StringDecoder.decode(new byte[]{} , ""));
                        OutputStream outputStream = connection.getOutputStream();
                        // getBytes uses the platform default charset, which is UTF-8 on Android.
                        outputStream.write(s.getBytes());
                        outputStream.flush();
                        outputStream.close();
                    } else {
                        if (params != null) {
                            boolean isFirstFormParam = false;
                            for (Map.Entry<String, Object> formParam : params.entrySet()) {
                                if (!isFirstFormParam) {
                                    // A null value still writes the key with nothing after its
                                    // separator. For example, the entries a with null and b with x
                                    // give a's key with an empty value, then the joiner, then b's
                                    // encoded pair.
                                    urlString.append(formParam.getKey()).append(StringDecoder.decode(new byte[]{} , "")).append(formParam.getValue() == null ? "" : URLEncoder.encode((String) formParam.getValue(), StringDecoder.decode(new byte[]{} , "")));
                                    isFirstFormParam = true;
                                } else {
                                    urlString.append(StringDecoder.decode(new byte[]{} , "")).append(formParam.getKey()).append(StringDecoder.decode(new byte[]{} , "")).append(formParam.getValue() == null ? "" : URLEncoder.encode((String) formParam.getValue(), StringDecoder.decode(new byte[]{} , "")));
                                }
                            }
                        }
                        // The body is written even when params is null, in which case it is empty.
                        OutputStream formStream = connection.getOutputStream();
                        BufferedOutputStream out = new BufferedOutputStream(formStream);
                        out.write(urlString.toString().getBytes());
                        out.flush();
                        out.close();
                        // Closing the buffered stream has already closed formStream, so this
                        // second close normally has no further effect.
                        formStream.close();
                    }
                }
                // getResponseCode sends the request if it has not been sent yet. Any status other
                // than 200, including other 2xx codes, is reported as a failure with the HTTP
                // status as its code.
                if (connection.getResponseCode() != 200) {
                    Logger.logVerboseTrace(tramformedUrl + StringDecoder.decode(new byte[]{} , "") + connection.getResponseCode(), false);
                    Logger.logVerboseTrace(StringDecoder.decode(new byte[]{} , "") + connection.getResponseMessage(), false);
                    if (retryHolder == null) {
                        if (callback != null) {
                            ((ResponseDispatcher) callback).onFailure(requestType, requestParams, connection.getResponseCode(), new Exception("" + connection.getResponseMessage()));
                        }
                    } else {
                        // The retry is scheduled before the failure callback fires, so the
                        // callback sees one failure for every failed attempt.
                        retryLater(requestType, method, timeoutMs, saveFile, basePath, filenameAndExtension, baseUrl, headers, params, callback, requestParams, retryHolder);
                        if (callback != null) {
                            ((ResponseDispatcher) callback).onFailure(requestType, requestParams, connection.getResponseCode(), new Exception("" + connection.getResponseMessage()));
                        }
                    }
                } else {
                    if (retryHolder != null) {
                        Logger.logErrorTrace(StringDecoder.decode(new byte[]{} , "") + "", true);
                    }
                    InputStream inputStream = connection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // The body is read in 1024-byte chunks until end of stream, so all of it is in
                    // memory before any callback runs.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int result = bufferedInputStream.read(buffer);
                        if (result == -1) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, result);
                    }
                    bufferedInputStream.close();
                    inputStream.close();
                    // new String(content) decodes the bytes with the default charset.
                    byte[] content = byteArrayOutputStream.toByteArray();
                    if (callback != null) {
                        // Success handling is the same with or without a retry holder. Text
                        // responses pass the body with false; saved files pass an empty string
                        // with true.
                        if (retryHolder == null) {
                            if (!saveFile) {
                                ((ResponseDispatcher) callback).onResponse(requestType, requestParams, new String(content), false);
                            } else {
                                // If writing the file fails, the exception goes to the catch below
                                // and is reported as a failure, even though the body was already
                                // received.
                                saveFile(basePath, filenameAndExtension, content);
                                ((ResponseDispatcher) callback).onResponse(requestType, requestParams, "", true);
                            }
                        } else if (!saveFile) {
                            ((ResponseDispatcher) callback).onResponse(requestType, requestParams, new String(content), false);
                        } else {
                            saveFile(basePath, filenameAndExtension, content);
                            ((ResponseDispatcher) callback).onResponse(requestType, requestParams, "", true);
                        }
                    }
                }
            } catch (Exception e) {
                // Without a retry holder, failure codes are 1 for a malformed URL, 2 for a socket
                // timeout, 3 for any other IOException and 4 for anything else. The order of the
                // checks matters because both of the first two types are IOExceptions.
                if (retryHolder == null) {
                    if (callback != null) {
                        if (e instanceof MalformedURLException) {
                            ((ResponseDispatcher) callback).onFailure(requestType, requestParams, 1, e);
                        } else if (e instanceof SocketTimeoutException) {
                            ((ResponseDispatcher) callback).onFailure(requestType, requestParams, 2, e);
                        } else if (e instanceof IOException) {
                            ((ResponseDispatcher) callback).onFailure(requestType, requestParams, 3, e);
                        } else {
                            ((ResponseDispatcher) callback).onFailure(requestType, requestParams, 4, e);
                        }
                    }
                    return;
                }
                // With a retry holder, the same codes are reported, but a retry is scheduled
                // before the callback is called.
                retryLater(requestType, method, timeoutMs, saveFile, basePath, filenameAndExtension, baseUrl, headers, params, callback, requestParams, retryHolder);
                if (callback != null) {
                    Logger.logErrorTrace(StringDecoder.decode(new byte[]{} , ""), true);
                    if (e instanceof MalformedURLException) {
                        ((ResponseDispatcher) callback).onFailure(requestType, requestParams, 1, e);
                    } else if (e instanceof SocketTimeoutException) {
                        ((ResponseDispatcher) callback).onFailure(requestType, requestParams, 2, e);
                    } else if (e instanceof IOException) {
                        ((ResponseDispatcher) callback).onFailure(requestType, requestParams, 3, e);
                    } else {
                        ((ResponseDispatcher) callback).onFailure(requestType, requestParams, 4, e);
                    }
                }
            }
        } finally {
            if (connection != null) {
                // Releases the connection after every attempt, whether it succeeded, failed or
                // threw.
                connection.disconnect();
            }
        }
    }

    // Sends the request again after three seconds
    public static void retryLater(int requestType, String method, int timeoutMs, boolean saveFile, String basePath, String filenameAndExtension, final String baseUrl, HashMap<String, String> headers, final HashMap<String, Object> params, RequestCallback callback, Object requestParams, ObjectHolder retryHolder) {
        // postDelayed holds the retry only while the process lives; if the app process ends before
        // 3000 ms pass, the retry never runs.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.logErrorTrace(StringDecoder.decode(new byte[]{} , "") + baseUrl, true);
                // A fixed entry is put into params before requeuing. execute then builds the
                // encrypted parameter again from the new time and a new random part.
                params.put(StringDecoder.decode(new byte[]{} , ""), StringDecoder.decode(new byte[]{} , ""));
                // Passing the same retryHolder means every failed retry schedules another, with no
                // limit on the number of attempts.
                HttpClient.execute(requestType, method, timeoutMs, saveFile, basePath, filenameAndExtension, baseUrl, headers, params, callback, requestParams, retryHolder);
            }
        }, 3000L);
    }

    /**
     * The unchecked cast to the type variable lets a checked Throwable be thrown without being
     * declared. The RuntimeException return type only lets callers write throw rethrow(th).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
