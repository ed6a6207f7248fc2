/*
 * Fetches release information from a server and shows it in a dialog. fetchReleaseVersion queues
 * work on a static three-thread pool: requestVersion and postRequest send the form and parse the
 * reply, Gson maps it onto ReleaseInfo, and a ReleaseVersionDialog is shown through the fragment
 * manager of the activity last passed to getInstance. The singleton and its executor are created
 * together in getInstance, so it must be called before getExecutor or fetchReleaseVersion.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import talnetia.cylerio.MyApp;
import talnetia.cylerio.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class ReleaseVersionManager {

    /**
     * Created by the first getInstance call and reused by every later call.
     */
    private static ReleaseVersionManager instance = null;
    private final Gson gson = new Gson();
    /**
     * Replaced on every getInstance call; the fetch task reads it only when the reply arrives, so
     * the dialog goes to whichever activity was passed last.
     */
    public Activity activity;
    /**
     * Null until the first getInstance call creates it; fetchReleaseVersion calls execute on it
     * without a check.
     */
    private static ExecutorService executor;

    public static ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Each call hands the instance its activity, so the dialog shows on the screen that asked. The
     * three-thread pool is created together with the instance. The null check is unsynchronized,
     * so make the first call from one thread.
     */
    public static ReleaseVersionManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ReleaseVersionManager();
            executor = Executors.newFixedThreadPool(3);
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * A throwaway client supplies the params and scheme registry. They are wrapped in a
     * ThreadSafeClientConnManager so the result can run on pool threads. postRequest builds one
     * per call and shuts it down once the response is read.
     */
    public static DefaultHttpClient createHttpClient() {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        ClientConnectionManager connectionManager = httpClient.getConnectionManager();
        HttpParams httpParams = httpClient.getParams();
        return new DefaultHttpClient(
                new ThreadSafeClientConnManager(httpParams, connectionManager.getSchemeRegistry()),
                httpParams);
    }

    /**
     * Synchronized, so pool threads parse one at a time. JsonSyntaxException is rethrown for requestVersion to map
     * to NOT_PARSED.
     */
    private synchronized JsonElement parseResponse(String content, boolean online) {
        try {
            return new JsonParser().parse(content);
        } catch (JsonSyntaxException ex) {
            throw ex;
        }
    }

    /**
     * Returns at once after queueing. The task posts cmd=rv, the gid and gcode=7, and shows a
     * dialog only when the reply is non-null JSON that Gson maps to a non-null ReleaseInfo;
     * nothing reports back to the caller.
     */
    public void fetchReleaseVersion() {
        getExecutor().execute(new Runnable() {
            public void run() {
                String suffix = "";
                List<NameValuePair> params = new ArrayList();
                params.add(new BasicNameValuePair("cmd", "rv"));
                params.add(new BasicNameValuePair("gid", "acmegames.cylerio"));
                params.add(new BasicNameValuePair("gcode", String.valueOf(7)));
                // The suffix only appears in log lines; the POST target is the "server_url" setting.
                RequestResult requestResult = requestVersion(suffix, params, true);
                JsonElement responseJson = requestResult.getJson();
                if (responseJson != null) {
                    ReleaseInfo releaseInfo = null;
                    try {
                        // A JSON null reply maps to a null ReleaseInfo, so no dialog follows; a
                        // reply of the wrong shape throws and lands in the outer catch.
                        releaseInfo = gson.fromJson(responseJson, ReleaseInfo.class);
                        if (releaseInfo != null) {
                            try {
                                ReleaseVersionDialog dialog = new ReleaseVersionDialog().setup(activity, R.style.Theme_Relase_version_style_dialog);
                                dialog.setReleaseInfo(releaseInfo);
                                dialog.show(activity.getFragmentManager().beginTransaction(), null);
                            } catch (Exception ex) {
                                Log.d("RelaseVersion", "getRelaseVersion 1 error "+ex);
                            }
                        }
                    } catch (Exception ex) {
                        Log.d("RelaseVersion", "getRelaseVersion 2 error"+ex);
                    }
                }
                Log.d("RelaseVersion", "getRelaseVersion " + responseJson);
            }
        });
    }

    /**
     * Returns COMPLETE with the parsed JSON, NOT_PARSED with null when Gson rejects the text, or
     * FAILED with null after an OutOfMemoryError. A failed POST is not its own status: postRequest
     * returns an empty body, which is parsed like any other. With attachToken true the pairs are
     * first copied into a new list, otherwise the caller's list is posted.
     */
    public RequestResult requestVersion(String urlSuffix, List<NameValuePair> nameValuePairs, boolean attachToken) {
        List<NameValuePair> newParams = new ArrayList();
        for (NameValuePair nvp : nameValuePairs) {
        }
        RequestResult.Status status = RequestResult.Status.FAILED;
        JsonElement json = null;
        if (attachToken) {
            newParams.addAll(nameValuePairs);
            nameValuePairs = newParams;
        }
        try {
            json = parseResponse(postRequest(urlSuffix, nameValuePairs), attachToken);
            status = RequestResult.Status.COMPLETE;
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (JsonSyntaxException e) {
            status = RequestResult.Status.NOT_PARSED;
        }
        return new RequestResult(status, json);
    }

    /**
     * Pairs a status with the parsed reply; the status has no getter, so callers read only the
     * JSON.
     */
    public static class RequestResult {
        private final Status status;
        private final JsonElement json;

        public static enum Status {
            COMPLETE,
            ABORTED,
            NOT_PARSED,
            FAILED
        }

        public RequestResult(Status status, JsonElement json) {
            this.status = status;
            this.json = json;
        }

        public JsonElement getJson() {
            return this.json;
        }
    }

    /**
     * POSTs the pairs form-encoded to the server_url setting, falling back to the built-in
     * address, and returns the body as text. Any exception is logged and gives an empty string.
     * urlSuffix only appears in the log lines.
     */
    public String postRequest(String urlSuffix, List<NameValuePair> data) {
        String response = "";
        try {
            Log.v("MainNetworkManager", "make request for url suffix " + urlSuffix);
            HttpPost post = new HttpPost(MyApp.settingsPrefs.getString("server_url", "https://games.studio.example/games/relase_version/"));
            post.setEntity(new UrlEncodedFormEntity(data));
            DefaultHttpClient client = createHttpClient();
            Log.v("MainNetworkManager", "start request for url suffix " + urlSuffix);
            HttpResponse httpResponse = client.execute(post);
            Log.v("MainNetworkManager", "finish request for url suffix " + urlSuffix);
            // The body is read before shutdown, since closing the connection manager first would
            // release the connection the entity is read from.
            response = EntityUtils.toString(httpResponse.getEntity());
            client.getConnectionManager().shutdown();
        } catch (Exception e) {
            Log.v("MainNetworkManager", "makePostRequestForSuffix " + e);
        }
        return response;
    }

    public class ReleaseUrl implements Serializable {
    }

    /**
     * Gson target: reply keys t, d and strs fill title, description and urls. Only the length of
     * urls is used, to pick how many link rows the dialog shows.
     */
    public class ReleaseInfo implements Serializable {

        @com.google.gson.annotations.SerializedName("t")
        public String title;
        @com.google.gson.annotations.SerializedName("d")
        public String description;
        @com.google.gson.annotations.SerializedName("strs")
        public ReleaseUrl[] urls;
    }

    /**
     * Displays the title, description and up to three link rows of a ReleaseInfo. setReleaseInfo
     * must be called before the view is created, because onCreateView reads the info without a
     * null check.
     */
    public static class ReleaseVersionDialog extends DialogFragment implements View.OnClickListener {

        protected int layoutRes = R.layout.dialog_relase_version;

        private View dialogView;
        private View contentView = null;
        private ReleaseInfo releaseInfo;

        TextView titleView;
        TextView deckView;
        LinearLayout bodyUrlLayout1;
        LinearLayout bodyUrlLayout2;
        LinearLayout bodyUrlLayout3;
        TextView textViewUrl1;
        TextView textViewUrl2;
        TextView textViewUrl3;
        Button buttonUrl1;
        Button buttonUrl2;
        Button buttonUrl3;

        public ReleaseVersionDialog() {
        }

        @Override
        public void onClick(View v) {

        }

        public ReleaseVersionDialog setup(Context context, int theme) {
            // Blocks dismissal by back press or outside touch, so the btn_close button set up in
            // onCreateView is the way to close it.
            setCancelable(false);
            return this;
        }

        public ReleaseVersionDialog setReleaseInfo(ReleaseInfo info) {
            releaseInfo = info;
            return this;
        }

        public void onAttach(Activity activity) {
            super.onAttach(activity);
        }

        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // No title bar; together with the transparent window background from onCreateDialog,
            // only the inflated layout is visible.
            setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
        }

        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            return dialog;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            dialogView = inflater.inflate(R.layout.dialog_relase_version, container, false);

            titleView = dialogView.findViewById(R.id.tv_title);
            deckView = dialogView.findViewById(R.id.tv_deck);

            bodyUrlLayout1 = dialogView.findViewById(R.id.bodyUrl1);
            bodyUrlLayout2 = dialogView.findViewById(R.id.bodyUrl2);
            bodyUrlLayout3 = dialogView.findViewById(R.id.bodyUrl3);
            // Rows start hidden and each shows only when urls has enough entries: two urls show
            // rows one and two, and more than three still show only three.
            bodyUrlLayout1.setVisibility(View.GONE);
            bodyUrlLayout2.setVisibility(View.GONE);
            bodyUrlLayout3.setVisibility(View.GONE);
            textViewUrl1 = dialogView.findViewById(R.id.textViewUrl1);
            textViewUrl2 = dialogView.findViewById(R.id.textViewUrl2);
            textViewUrl3 = dialogView.findViewById(R.id.textViewUrl3);
            buttonUrl1 = dialogView.findViewById(R.id.buttonUrl1);
            buttonUrl2 = dialogView.findViewById(R.id.buttonUrl2);
            buttonUrl3 = dialogView.findViewById(R.id.buttonUrl3);

            titleView.setText(releaseInfo.title);
            deckView.setText(releaseInfo.description);
            if (releaseInfo.urls != null) {
                if (releaseInfo.urls.length > 0) {
                    bodyUrlLayout1.setVisibility(View.VISIBLE);
                }
                if (releaseInfo.urls.length > 1) {
                    bodyUrlLayout2.setVisibility(View.VISIBLE);
                }
                if (releaseInfo.urls.length > 2) {
                    bodyUrlLayout3.setVisibility(View.VISIBLE);
                }
            }
            dialogView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            return dialogView;
        }

        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
        }

        public void onStart() {
            super.onStart();
            // The window exists by onStart, so sizing is done here; getDialog is null when the
            // fragment is not shown as a dialog.
            if (getDialog() != null) {
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // 85% of screen width: 1080 px gives 918 px.
                getDialog().getWindow().setLayout((int) (metrics.widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
