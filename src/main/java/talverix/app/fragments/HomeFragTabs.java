/*
 * On creation the tab either restores the category's cached list and next page from the
 * application, or posts a first page request with the stored latitude and longitude. A scroll
 * attacher asks for further pages near the end of the grid. getHomeData posts each request with
 * the current page number and advances it, while isLoading, reported to the attacher, stays set
 * until the response handler's onFinish clears it. Parsed pages are appended to the adapter and
 * written back to the cache, and a "No Data Found!!!" reply turns further paging off. Native ads
 * load alongside when the ads preference is on, and their outcome tells the adapter whether ads
 * are available.
 */
package talverix.app.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdsManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
import com.mugen.attachers.BaseAttacher;

import talverix.app.DemoApplication;
import talverix.app.MHomeBaseActivityNew;
import talverix.app.R;
import talverix.app.adapter.AdapterHomeViewPager;
import talverix.app.adapter.AdapterHomeNewFrag;
import talverix.app.constant.ConstantData;
import talverix.app.model.HomeDataNew;
import talverix.app.model.PrefManager;
import talverix.app.utils.AsyncResponseHandlerOk;
import talverix.app.utils.Debug;
import talverix.app.utils.HttpClient;
import talverix.app.utils.RequestParamsUtils;
import talverix.app.utils.URLs;
import talverix.app.utils.Utils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One home tab for catName: a two-column staggered grid with endless paging. What the grid shows
 * is cached per category in the application.
 */
public class HomeFragTabs extends Fragment {

    View v;
    private static final String TAG = "HomeFragTabs";
    RecyclerView rvHome,vpRVhome;
    /**
     * Page number sent with the next request; getHomeData increments it as soon as the request is
     * queued, so the cache stores the page to fetch next.
     */
    private int currentPage = 0;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    private ProgressBar progress;
    private AdapterHomeViewPager adapterHomeViewPager;

    /**
     * The most recent request; each getHomeData call replaces it.
     */
    Call call;


    private AdapterHomeNewFrag homeAdapter;

    private BaseAttacher mBaseAttacher;

    /**
     * Location strings read from preferences under "lat" and "longi"; they stay null if reading
     * them throws.
     */
    String Lat, Long;
    public  String catName;
    /**
     * True from the moment a request is started until its handler finishes; reported to the scroll
     * attacher and mirrored in the adapter's loader row.
     */
    private boolean isLoading;

    private NativeAdsManager mNativeAdsManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // The fragment must be created with arguments holding "catName", which is both the cache
        // key and the category sent with every request.
        catName = bundle.getString("catName");

        v = inflater.inflate(R.layout.fragment_home_tabs, container, false);
        try {
            Lat = Utils.getPref(getActivity(), "lat", "");
            Long = Utils.getPref(getActivity(), "longi", "");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "location: no location in pref");
        }
        setupView();
        return v;
    }

    /**
     * Runs on every onCreateView, so the grid, ads manager, adapter and pager are rebuilt each
     * time the view is created.
     */
    private void setupView() {
        rvHome = v.findViewById(R.id.rvHome);
        progress = v.findViewById(R.id.progress);
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvHome.setLayoutManager(staggeredGridLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        rvHome.addItemDecoration(dividerItemDecoration);

        // Requests up to 7 native ads for the placement.
        mNativeAdsManager = new NativeAdsManager(getActivity(), "YOUR_PLACEMENT_ID", 7);

        // When testing on a device, add its hashed ID to force test ads.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        PrefManager prefManager=new PrefManager(getActivity());
        // Ads are requested only when the show-ads preference is set.
        if (prefManager.getPrefrences_ads_bool(ConstantData.IS_SHOW_ADS)){
            mNativeAdsManager.loadAds();
        }


        homeAdapter = new AdapterHomeNewFrag(this, mNativeAdsManager);

        // A cached list for this category is shown without a request; paging goes on after it.
        if(DemoApplication.getApplication().getTabsData().containsKey(catName)){
            homeAdapter.clear();
            homeAdapter.addAll(DemoApplication.getApplication().getTabsData().get(catName));
            // Resuming at the cached page keeps the next request from refetching pages the grid
            // already holds.
            currentPage = DemoApplication.getApplication().getTabsPage().get(catName);
        }else{
            // The first request passes showLoader false, so no dialog appears and the grid stays
            // empty until the reply arrives.
            getHomeData("", false, catName, Lat, Long);

        }

        rvHome.setAdapter(homeAdapter);



        // Both outcomes dismiss the host activity's dialog after a delay (2000 ms on load, 500 ms
        // on error) and tell the adapter whether ads are available.
        mNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // A detached fragment has no activity whose dialog could be dismissed, so the
                // callback stops here and the adapter's ad flag is left unchanged.
                if(getActivity()==null){
                    return;
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The cast and call are guarded because by the time the delay ends
                        // getActivity may be null or not an MHomeBaseActivityNew.
                        try {
                            ((MHomeBaseActivityNew)getActivity()).dismissDialog();
                        } catch (Exception e) {
                        }
                    }
                }, 2000);
                if(HomeFragTabs.this.homeAdapter!=null){
                    HomeFragTabs.this.homeAdapter.setAdLoaded(true);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ((MHomeBaseActivityNew)getActivity()).dismissDialog();
                            } catch (Exception e) {
                            }
                        }
                    }, 500);
                } catch (Exception e) {
                }

                if(HomeFragTabs.this.homeAdapter!=null){
                    HomeFragTabs.this.homeAdapter.setAdLoaded(false);
                }
            }
        });
        // The attacher watches rvHome scrolling and calls onLoadMore when the end of the grid
        // comes within the offset set below, consulting isLoading and hasLoadedAllItems.
        mBaseAttacher=Mugen.with(rvHome, new MugenCallbacks() {
            @Override
            public void onLoadMore() {
                // when reached the bottom of your RecyclerView
                Log.i("Load","onLoadMore");

                // Requests the next page with the current location; currentPage advances inside
                // getHomeData.
                getHomeData("", false, catName, Lat, Long);
                homeAdapter.setShowloader(true);
            }

            @Override
            public boolean isLoading() {
                    Log.i("Load","isLoading");
                    // The loader row shows while a page is awaited.
                    homeAdapter.setShowloader(isLoading);


                    return isLoading;

            }

            @Override
            public boolean hasLoadedAllItems() {
                    Log.i("Load","isLoading");
                    homeAdapter.setShowloader(isLoading);

                // Always false, so paging stops only when a "No Data Found!!!" reply disables the
                // attacher.
                return false;

            }
        }).start();
        mBaseAttacher.setLoadMoreEnabled(true);
        // Loading is triggered when the end of the list is within 2 items of coming into view.
        mBaseAttacher.setLoadMoreOffset(2);
    }

    /**
     * showLoader decides whether the host activity's dialog appears; the request is queued
     * asynchronously and this method returns at once.
     */
    public void getHomeData(String url, boolean showLoader, String catName, String Lat, String Long) {

        try {
            // Set first so the scroll attacher sees a load in progress while this request is
            // pending.
            isLoading = true;
            if (showLoader) {
                ((MHomeBaseActivityNew)getActivity()).showDialog("");
            }
            if (url.isEmpty()) {
                FormBody.Builder mFormBody = RequestParamsUtils.newRequestFormBody(getActivity());
                // addEncoded puts the strings in as given, without encoding them again.
                mFormBody.addEncoded("longitude", Long);
                mFormBody.addEncoded("latitude", Lat);

                Utils.printParam("getUrlLink #", mFormBody);
                // Subscribers hit the premium endpoint; the query carries page and category either
                // way, e.g. page 3 of "music" gives ?page=3&cat=music.
                if (new PrefManager(getActivity()).getPrefrences_bool(ConstantData.isSubscribe, false)) {
                    call = HttpClient.newRequestPost(getActivity(), mFormBody.build(), URLs.GET_HOME_DATA_PREMIUM() + "?page=" + currentPage + "&cat=" + catName);
                    call.enqueue(new getHomeDataHandler(getActivity()));
                } else {
                    call = HttpClient.newRequestPost(getActivity(), mFormBody.build(), URLs.GET_HOME_DATA() + "?page=" + currentPage + "&cat=" + catName);
                    call.enqueue(new getHomeDataHandler(getActivity()));
                }
            } else {
                FormBody.Builder mFormBody = RequestParamsUtils.newRequestFormBody(getActivity());
                mFormBody.addEncoded("longitude", Long);
                mFormBody.addEncoded("latitude", Lat);

                Utils.printParam("getUrlLink #", mFormBody);
                if (new PrefManager(getActivity()).getPrefrences_bool(ConstantData.isSubscribe, false)){
                    call = HttpClient.newRequestPost(getActivity(), mFormBody.build(), URLs.GET_HOME_DATA_PREMIUM() + "?page="+currentPage+"&cat=" + catName);
                    call.enqueue(new getHomeDataHandler(getActivity()));
                }else {
                    call = HttpClient.newRequestPost(getActivity(), mFormBody.build(), URLs.GET_HOME_DATA()+"?page="+currentPage+"&cat=" + catName);
                    call.enqueue(new getHomeDataHandler(getActivity()));
                }

            }
            // Incremented as soon as the request is queued, before any reply; the handler later
            // caches this already advanced value as the next page.
            currentPage++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Handles one page reply; adapter and dialog changes are posted to the UI thread with
     * runOnUiThread.
     */
    private class getHomeDataHandler extends AsyncResponseHandlerOk {

        public getHomeDataHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onFinish() {
            // Completed the request (either success or failure)
            try {
                // Clearing the flag lets the attacher request the next page, whatever the outcome.
                isLoading=false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSuccess(String response) {

            try {
                Debug.e("sendLink-->>", response);
                // An empty or null body changes nothing here.
                if (response != null && response.length() > 0) {

                    ((MHomeBaseActivityNew)getActivity()).dismissDialog();
                    ArrayList<HomeDataNew> homeData = new ArrayList<>();
                    // A reply containing the marker text ends the category; any other reply must
                    // be a JSON array of HomeDataNew objects, or parsing throws into the catch
                    // below.
                    if (!response.contains("No Data Found!!!")) {
                        JSONArray array = new JSONArray(response);
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            // Each element is handed to Gson as JSON text and parsed into a
                            // HomeDataNew.
                            HomeDataNew data = new Gson().fromJson(object.toString(), new TypeToken<HomeDataNew>() {
                            }.getType());
                            homeData.add(data);
                        }



                        // Parsing has already finished off the UI thread; only the adapter and
                        // cache updates are posted.
                        HomeFragTabs.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                homeAdapter.setShowloader(false);
                                if(homeData.size()>0){
                                    // Only the first element's data is used. It joins the grid,
                                    // and the category's cache holds what the grid shows, with
                                    // the page to ask for next.
                                    homeAdapter.addAll(homeData.get(0).data);
                                    DemoApplication.getApplication().getTabsData().put(catName, homeAdapter.data);
                                    DemoApplication.getApplication().getTabsPage().put(catName, currentPage);
                                }else {
                                    ((MHomeBaseActivityNew)getActivity()).showToast("No Data Found");
                                }

                            }
                        });

                    } else {
                        HomeFragTabs.this.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                homeAdapter.setShowloader(false);


                                ((MHomeBaseActivityNew)getActivity()).dismissDialog();
                                Debug.e("ItemCount",""+homeAdapter.getItemCount());


                            }
                        });
                        // Turning load-more off ends paging for this tab until setupView runs
                        // again with a new view.
                        mBaseAttacher.setLoadMoreEnabled(false);
                    }

                }
            } catch (Exception e) {
                // A malformed reply or a detached fragment ends up here; only the loader row is
                // hidden.
                homeAdapter.setShowloader(false);
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(Throwable error, String content) {
            Debug.e("onFailure", content);
            // Response failed :(
            try {
                // On failure no items change and currentPage stays advanced; only the loader row
                // and the dialog are cleared.
                HomeFragTabs.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        homeAdapter.setShowloader(false);


                        ((MHomeBaseActivityNew)getActivity()).dismissDialog();

                    }
                });
            } catch (Exception e) {
            }

        }


    }
}
