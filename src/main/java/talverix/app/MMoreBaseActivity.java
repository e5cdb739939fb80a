/*
 * Shows a paged two-column grid of items filtered by an id passed in the launching intent, with
 * native ads mixed in by the adapter. onCreate reads the stored location, title and id, then
 * setupView builds the list, starts loading ads, requests the first page and attaches a scroll
 * listener that asks for more pages. getHomeData posts the location to a premium or regular
 * endpoint, chosen by the stored subscription flag, and advances a page counter. The response
 * handler appends the parsed items, or turns off further loading when the server reports no data.
 * The isLoading flag is set when a request starts and cleared when it finishes, so
 * scroll-triggered loads do not overlap.
 */
package talverix.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
import com.mugen.attachers.BaseAttacher;

import talverix.app.adapter.AdapterMoreMovies;
import talverix.app.constant.ConstantData;
import talverix.app.model.HomeDataNew;
import talverix.app.model.PrefManager;
import talverix.app.utils.AsyncResponseHandlerOk;
import talverix.app.utils.Debug;
import talverix.app.utils.HttpClient;
import talverix.app.utils.RequestParamsUtils;
import talverix.app.utils.URLs;
import talverix.app.utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class MMoreBaseActivity extends MBaseActivity {

    private static final String TAG = "MMoreBaseActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before setupView looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        Fabric.with(this, new Crashlytics());

        // Location comes from preferences and defaults to an empty string; if reading throws, Lat
        // and Long keep their field default of null.
        try {
            Lat = Utils.getPref(getActivity(), "lat", "");
            Long = Utils.getPref(getActivity(), "longi", "");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "location: no location in pref");
        }
        // The id is sent as the genres query value on every page request.
        title = getIntent().getStringExtra("title");
        Currunt_id = getIntent().getStringExtra("id");
        setupView();
    }

    RecyclerView rvHome;
    ImageButton btn_back;
    TextView tvTitleText;
    private AdapterMoreMovies homeAdapter;
    private BaseAttacher mBaseAttacher;
    /**
     * Set true by getHomeData and false by the handler's onFinish; the scroll attacher reads it
     * through isLoading() to skip loads while one is pending.
     */
    boolean isLoading;
    String title, Currunt_id,Lat,Long;
    StaggeredGridLayoutManager staggeredGridLayoutManager;

    private NativeAdsManager mNativeAdsManager;

    private void setupView() {
        rvHome = findViewById(R.id.rvHome);
        btn_back = findViewById(R.id.btn_back);
        tvTitleText = findViewById(R.id.tvTitleText);

        tvTitleText.setText(title);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Two columns, scrolling vertically.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvHome.setLayoutManager(staggeredGridLayoutManager);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvHome.addItemDecoration(itemDecorator);

        // Asks for seven native ads; the adapter gets the manager so it can place ads once
        // setAdLoaded reports them ready.
        mNativeAdsManager = new NativeAdsManager(getActivity(), "YOUR_FACEBOOK_PLACEMENT_ID", 7 /* number of ads */);
        mNativeAdsManager.loadAds();
        homeAdapter = new AdapterMoreMovies(getActivity(), mNativeAdsManager);
        // The adapter already exists, so a response that arrives before setAdapter below can still
        // be appended to it.
        getHomeData("", false, Currunt_id,Lat,Long);
        rvHome.setAdapter(homeAdapter);

        // Whichever ad outcome arrives tells the adapter whether ads are available and closes any
        // dialog after a delay: 2000 ms on success, 500 ms on error.
        mNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The listener may fire after the screen is gone, so it stops here without
                // touching views.
                if (getActivity() == null) {
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        dismissDialog();
                    }
                }, 2000);
                if (homeAdapter != null) {
                    homeAdapter.setAdLoaded(true);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }, 500);
                if (homeAdapter != null) {
                    homeAdapter.setAdLoaded(false);
                }
            }
        });

        // The attacher calls onLoadMore as the list scrolls toward its end, with the load-more
        // offset set to six items below.
        mBaseAttacher = Mugen.with(rvHome, new MugenCallbacks() {
            @Override
            public void onLoadMore() {
                // getHomeData has already advanced currentPage, so each call asks for the next
                // page.
                getHomeData("", false, Currunt_id,Lat,Long);
                homeAdapter.setShowloader(true);
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean hasLoadedAllItems() {
                // Reporting false means the end of data is handled only by the handler disabling
                // load-more on a "No Data Found!!!" reply.
                return false;
            }
        }).start();

        mBaseAttacher.setLoadMoreEnabled(true);
        mBaseAttacher.setLoadMoreOffset(6);
    }

    /**
     * Starts at 0, so the first request asks for page=0 and later scroll loads ask for 1, 2 and so
     * on.
     */
    int currentPage = 0;
    /**
     * Holds the most recently enqueued request; each new page replaces it.
     */
    Call call;

    /**
     * isForDetails only decides whether a dialog is shown. For example, with genres "12", no
     * subscription and currentPage 0, the URL is GET_HOME_DATA() followed by "?page=0&genres=12".
     */
    public void getHomeData(String urlLink, boolean isForDetails, String genres,String Lat,String Long) {
        try {
            isLoading = true;
            if (isForDetails) {
                showDialog("");
            }
            // Both branches build the same form with longitude and latitude; only the subscription
            // preference changes which endpoint is used.
            if (genres.isEmpty()) {
                FormBody.Builder FormBody = RequestParamsUtils.newRequestFormBody(getActivity());
                FormBody.addEncoded("longitude", Long);
                FormBody.addEncoded("latitude", Lat);

                Utils.printParam("getUrlLink #", FormBody);
                if (new PrefManager(MMoreBaseActivity.this).getPrefrences_bool(ConstantData.isSubscribe, false)) {
                    call = HttpClient.newRequestPost(getActivity(), FormBody.build(), URLs.GET_HOME_DATA_PREMIUM() + "?page=" + currentPage + "&genres=" + genres);
                    call.enqueue(new getHomeDataHandler(getActivity()));
                } else {
                    call = HttpClient.newRequestPost(getActivity(), FormBody.build(), URLs.GET_HOME_DATA() + "?page=" + currentPage + "&genres=" + genres);
                    call.enqueue(new getHomeDataHandler(getActivity()));

                }
            } else {
                FormBody.Builder FormBody = RequestParamsUtils.newRequestFormBody(getActivity());
                FormBody.addEncoded("longitude", Long);
                FormBody.addEncoded("latitude", Lat);

                Utils.printParam("getUrlLink #", FormBody);
                if (new PrefManager(MMoreBaseActivity.this).getPrefrences_bool(ConstantData.isSubscribe, false)) {
                    String url = URLs.GET_HOME_DATA_PREMIUM() + "?page=" + currentPage + "&genres=" + genres;
                    call = HttpClient.newRequestPost(getActivity(), FormBody.build(), url);
                    call.enqueue(new getHomeDataHandler(getActivity()));
                } else {
                    call = HttpClient.newRequestPost(getActivity(), FormBody.build(), URLs.GET_HOME_DATA() + "?page=" + currentPage + "&genres=" + genres);
                    call.enqueue(new getHomeDataHandler(getActivity()));
                }
            }
            // The page counter moves forward as soon as the request is enqueued, not when its
            // response arrives.
            currentPage = currentPage + 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter and dialog updates are posted with runOnUiThread, so they run on the UI thread even
     * when a callback arrives on another thread.
     */
    private class getHomeDataHandler extends AsyncResponseHandlerOk {

        public getHomeDataHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(String content) {
            try {
                Debug.e("sendLink-->>", content);
                // A null or empty body changes nothing here.
                if (content != null && content.length() > 0) {
                    dismissDialog();
                    ArrayList<HomeDataNew> homeData = new ArrayList<>();
                    // When the reply contains this marker text, it is not parsed; load-more is
                    // switched off instead, so scrolling stops requesting pages.
                    if (!content.contains("No Data Found!!!")) {
                        JSONArray response = new JSONArray(content);
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject object = response.getJSONObject(i);
                            // Each array element becomes a HomeDataNew, but only the first
                            // element's data list is appended. For example,
                            // [{data:[a,b]},{data:[c]}] adds a and b.
                            homeData.add(new Gson().fromJson(object.toString(), new TypeToken<HomeDataNew>() {
                            }.getType()));
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                homeAdapter.setShowloader(false);
                                if (homeData.size() > 0) {
                                    homeAdapter.addAll(homeData.get(0).data);
                                } else {
                                    // An empty JSON array leaves the list as it is and shows a
                                    // toast.
                                    showToast("No Data Found");
                                }
                            }
                        });
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mBaseAttacher.setLoadMoreEnabled(false);
                                homeAdapter.setShowloader(false);
                                dismissDialog();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            try {
                // Clearing the flag lets the next scroll near the end start another page load.
                isLoading = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {

            // On failure the footer loader and dialog are hidden, while load-more stays enabled
            // and the page counter stays advanced.
            Debug.e("onFailure", content);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    homeAdapter.setShowloader(false);
                }
            });

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                }
            });
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

}
