/*
 * Stand-in for a Fast Android Networking request and its builders. getAsString sends it through
 * OkHttp on OkHttp's own threads and calls the listener back on the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import org.json.JSONObject;

public class ANRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Request.Builder request;
    private UploadProgressListener uploadProgressListener;

    private ANRequest(String url, String method, Map<String, String> headers, RequestBody body) {
        request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        request.method(method, body == null ? null : new ProgressBody(body));
    }

    public ANRequest setUploadProgressListener(UploadProgressListener uploadProgressListener) {
        this.uploadProgressListener = uploadProgressListener;
        return this;
    }

    public void getAsString(final StringRequestListener listener) {
        AndroidNetworking.getClient().newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                deliver(listener, null, new ANError(null, "connectionError", e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body().string();
                } finally {
                    response.close();
                }
                if (response.isSuccessful()) {
                    deliver(listener, text, null);
                } else {
                    // The detail here gains the status code, unlike the library, which keeps
                    // "responseFromServerError" alone and gives the code through getErrorCode.
                    deliver(listener, null, new ANError(text, "responseFromServerError " + response.code(), null));
                }
            }
        });
    }

    private static void deliver(final StringRequestListener listener, final String text, final ANError error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onResponse(text);
                } else {
                    listener.onError(error);
                }
            }
        });
    }

    /** Counts the bytes written to the server and reports them on the main thread. */
    private class ProgressBody extends RequestBody {
        private final RequestBody delegate;

        ProgressBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            Sink counting = new ForwardingSink(sink) {
                long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    final long now = written;
                    final UploadProgressListener listener = uploadProgressListener;
                    if (listener != null) {
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(now, total);
                            }
                        });
                    }
                }
            };
            BufferedSink buffered = Okio.buffer(counting);
            delegate.writeTo(buffered);
            buffered.flush();
        }
    }

    public static class GetRequestBuilder {
        private String url;
        private final Map<String, String> headers = new HashMap<>();

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(Map<String, String> headerMap) {
            headers.putAll(headerMap);
            return this;
        }

        /**
         * The priority is ignored in this stub, unlike the library, which orders its request queue
         * by it.
         */
        public GetRequestBuilder setPriority(Priority priority) {
            return this;
        }

        /** Fills each "{key}" of the URL with its value, URL-encoded. */
        public GetRequestBuilder addPathParameter(Map<String, String> pathParameterMap) {
            for (Map.Entry<String, String> entry : pathParameterMap.entrySet()) {
                try {
                    url = url.replace("{" + entry.getKey() + "}", URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, "GET", headers, null);
        }
    }

    public static class PostRequestBuilder {
        private final String url;
        private final String method;
        private final Map<String, String> headers = new HashMap<>();
        private RequestBody body = RequestBody.create(null, new byte[0]);

        public PostRequestBuilder(String url, String method) {
            this.url = url;
            this.method = method;
        }

        public PostRequestBuilder addHeaders(Map<String, String> headerMap) {
            headers.putAll(headerMap);
            return this;
        }

        /**
         * As for GET requests, the priority is ignored in this stub, unlike the library.
         */
        public PostRequestBuilder setPriority(Priority priority) {
            return this;
        }

        public PostRequestBuilder addJSONObjectBody(JSONObject jsonObject) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, method, headers, body);
        }
    }

    public static class MultiPartBuilder {
        private final String url;
        private final Map<String, String> headers = new HashMap<>();
        private final MultipartBody.Builder parts = new MultipartBody.Builder().setType(MultipartBody.FORM);

        public MultiPartBuilder(String url) {
            this.url = url;
        }

        public MultiPartBuilder addHeaders(Map<String, String> headerMap) {
            headers.putAll(headerMap);
            return this;
        }

        public MultiPartBuilder addMultipartFile(String key, File file) {
            parts.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            return this;
        }

        public ANRequest build() {
            return new ANRequest(url, "POST", headers, parts.build());
        }
    }
}
