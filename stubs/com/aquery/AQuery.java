// Stand-in for AQuery (com.aquery, not served here): form POSTs over okhttp3, answered on the
// UI thread.
package com.aquery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * {@code new AQuery(activity).ajax(url).postForm(params).showLoading().response((reply, error) -> ...)}.
 */
public class AQuery {

    private static final OkHttpClient client = new OkHttpClient();

    private final Activity activity;

    public AQuery(Activity activity) {
        this.activity = activity;
    }

    public Ajax ajax(String url) {
        return new Ajax(url);
    }

    /** Gets the reply body (null on failure) and the failure (null on success). */
    public interface ResponseListener {
        void response(String reply, Throwable error);
    }

    /** One request; sent by {@link #response}. */
    public class Ajax {

        private final String url;
        private Map<String, String> form;
        private boolean showLoading;

        Ajax(String url) {
            this.url = url;
        }

        public Ajax postForm(Map<String, String> form) {
            this.form = form;
            return this;
        }

        /** Shows a progress dialog while the request runs. */
        public Ajax showLoading() {
            showLoading = true;
            return this;
        }

        /** Sends the request (a POST of the form, else a GET); the listener runs on the UI thread. */
        public void response(ResponseListener listener) {
            Request.Builder request = new Request.Builder().url(url);
            if (form != null) {
                FormBody.Builder body = new FormBody.Builder();
                for (Map.Entry<String, String> field : form.entrySet()) {
                    body.add(field.getKey(), field.getValue() == null ? "" : field.getValue());
                }
                request.post(body.build());
            }

            ProgressDialog dialog = null;
            if (showLoading) {
                dialog = new ProgressDialog(activity);
                dialog.setMessage("Loading");
                dialog.setCancelable(false);
                dialog.show();
            }
            final ProgressDialog loading = dialog;
            Handler mainHandler = new Handler(Looper.getMainLooper());

            client.newCall(request.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    answer(null, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        String body = response.body() != null ? response.body().string() : "";
                        if (response.isSuccessful()) {
                            answer(body, null);
                        } else {
                            answer(null, new IOException("HTTP " + response.code()));
                        }
                    } catch (IOException e) {
                        answer(null, e);
                    } finally {
                        response.close();
                    }
                }

                private void answer(String reply, Throwable error) {
                    mainHandler.post(() -> {
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                        listener.response(reply, error);
                    });
                }
            });
        }
    }
}
