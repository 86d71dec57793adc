/*
 * Fetches every URL in a list one after another on an AsyncTask background thread using OkHttp,
 * then hands the raw response bodies to a listener on the UI thread. doInBackground applies the
 * same header and query-parameter maps to each request and collects one entry per URL.
 * onPostExecute passes that list unchanged to the listener. Nothing runs until the caller invokes
 * execute().
 */
package com.lansario.lingacds;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiCaller extends AsyncTask<Void, Void, List<byte[]>> {

    private final List<String> urls;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final ApiResponseListener listener;
    private final OkHttpClient client;

    public ApiCaller(List<String> urls, Map<String, String> headers, Map<String, String> params, ApiResponseListener listener) {
        this.urls = urls;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
        this.client = new OkHttpClient();
    }

    @Override
    protected List<byte[]> doInBackground(Void... voids) {
        List<byte[]> responses = new ArrayList<>();

        // Requests run one at a time in list order, so responses.get(i) belongs to urls.get(i); a
        // missing body or an IOException adds null instead of skipping, which keeps that index
        // alignment.
        for (String url : urls) {
            Request.Builder requestBuilder = new Request.Builder().url(url);

            // Add headers if necessary
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    requestBuilder.addHeader(entry.getKey(), entry.getValue());
                }
            }
            // Add parameters to the request URL if necessary
            if (params != null) {
                // Query parameters are appended to the original URL string, and the rebuilt URL
                // replaces the one the builder was created with; headers added above remain on the
                // builder.
                HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
                requestBuilder.url(urlBuilder.build().toString());
            }

            Request request = requestBuilder.build();
            try {
                // execute() blocks this background thread; non-2xx responses still return their
                // body bytes, and only an IOException from the call or from reading the body
                // becomes null.
                Response response = client.newCall(request).execute();
                ResponseBody body = response.body();

                if (body != null) {
                    responses.add(body.bytes());
                } else {
                    responses.add(null);
                }
            } catch (IOException e) {
                responses.add(null);
            }
        }
        return responses;
    }

    @Override
    protected void onPostExecute(List<byte[]> responses) {
        super.onPostExecute(responses);
        // Runs on the UI thread after doInBackground, with the list in the same order as urls.
        listener.onResponseReceived(responses);
    }

    public interface ApiResponseListener {
        void onResponseReceived(List<byte[]> responses);
    }
}
