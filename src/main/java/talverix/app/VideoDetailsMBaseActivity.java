/*
 * Shows the detail screen for one video item and lets the user play, download or favourite its
 * files. The item comes either from a JSON "data" extra, or from a POST with the stored location
 * to a home-data endpoint whose reply is searched for the "customkey" id. init() then wires the
 * views, analytics, ads and click handlers, and fillData() renders the item. Rows in
 * AdapterUrlLists start MExoPlayerBaseActivity or the DownloadTracker flow, gated by the
 * subscription flag that onResume reads. An AsyncTask adds or removes the favourite in
 * MovieDatabaseHelper, and onDestroy releases every ad and clears the view fields that late ad
 * callbacks check.
 */
package talverix.app;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.offline.Downloader;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.nostra13.universalimageloader.core.ImageLoader;

import talverix.app.adapter.AdapterUrlLists;
import talverix.app.constant.ConstantData;
import talverix.app.db.DatabaseHelper;
import talverix.app.db.MovieDatabaseHelper;
import talverix.app.db.model.NotificationModel;
import talverix.app.download.DownloadTracker;
import talverix.app.download.ExoPlayerDownloadHelper;
import talverix.app.download.ui.DownloadData;
import talverix.app.download.ui.DownloadsActivity;
import talverix.app.download.ui.TrackSelectionBottomSheetDialogFragment;
import talverix.app.model.HomeDataNew;
import talverix.app.model.PrefManager;
import talverix.app.utils.AsyncResponseHandlerOk;
import talverix.app.utils.Debug;
import talverix.app.utils.HttpClient;
import talverix.app.utils.RequestParamsUtils;
import talverix.app.utils.SimpleListDividerDecorator;
import talverix.app.utils.URLs;
import talverix.app.utils.Utils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for the main native ad (the onAdLoaded, onError and similar
 * overrides below). The native banner and the interstitial use their own anonymous listeners
 * instead.
 */
public class VideoDetailsMBaseActivity extends MBaseActivity implements NativeAdListener {
    private static final String TAG = "VideoActivity";
    /**
     * The item being shown. One of the two paths in initIntentParams must set it before init()
     * runs, because init, fillData and every click handler dereference it.
     */
    HomeDataNew.Data homeData;
    ImageLoader imageLoader;
    AdapterUrlLists adapterUrlLists;
    DatabaseProvider databaseProvider;
    ImageView imgVideo;
    RecyclerView rvUrlList;
    TextView tvTitle;
    LinearLayout llTrailer, llfav;
    LinearLayout lldownload;
    TextView tvRating;
    TextView tvDetail;
    DatabaseHelper db;
    /**
     * Created only when the ads preference is on, so onDestroy and onMediaDownloaded must cope
     * with null.
     */
    @Nullable
    private NativeAd nativeAd;
    /**
     * Inflated in init and set to null in onDestroy. onAdLoaded returns early when it is null, so
     * a load that finishes after destruction touches no views.
     */
    @Nullable
    private LinearLayout adView;
    @Nullable
    private LinearLayout adChoicesContainer;
    /**
     * Built the first time a native ad loads and kept afterwards, so later loads do not stack a
     * second choices icon into the container.
     */
    @Nullable
    private AdChoicesView adChoicesView;
    @Nullable
    private TextView nativeAdStatus;
    private RecyclerView.LayoutManager mLayoutManager;
    DownloadTracker downloadTracker;
    private boolean useExtensionRenderers;
    private int originalScreenOrientationFlag;
    private MenuItem preferExtensionDecodersMenuItem;
    private NativeBannerAd nativeBannerAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private LinearLayout bannerAdView;
    private NativeAdLayout nativeAdLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    String name, status;
    private NotificationModel nm;
    TextView tvGroupTitle;
    ExpandableTextView tvGroupDescription;

    /**
     * Refreshed from PrefManager in every onResume. It gates premium playback, downloads and the
     * download button, and those branches send the user to MPaymentActivity when it is false.
     */
    Boolean isSubscribed = false;
    private static final String RequieredPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    MixpanelAPI mixpanel;
    MovieDatabaseHelper movieDb;
    Downloader.ProgressListener progressListener;
    ProgressDialog PD;
    InterstitialAd interstitialAd;
    String mobile;
    /**
     * Read from the "lat" and "longi" preferences and sent as "latitude" and "longitude" in the
     * customkey request. If the preference read throws, they keep their initial null.
     */
    private String Lat;
    private String Long;
    public static String vidName = "";
    public static String vidUrl = "";
    String dateTime;
    String path = "";

    /**
     * Sets the layout and starts Crashlytics, then reads the saved location before
     * initIntentParams. The customkey request built there needs Lat and Long.
     */
    @Override
    @SuppressLint("ServiceCast")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        Fabric.with(VideoDetailsMBaseActivity.this, new Crashlytics());

        // A failure here is only logged, so the screen still opens without a location.
        try {
            Lat = Utils.getPref(getActivity(), "lat", "");
            Long = Utils.getPref(getActivity(), "longi", "");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "location: no location in pref");
        }

        Log.d(TAG, "onCreate: " + Lat + "," + Long);
        initBack();
        // Decides how homeData is obtained. On the "data" path init() runs synchronously; on the
        // "customkey" path it runs later, from getHomeDataHandler.
        initIntentParams();

    }


    /**
     * Handles the customkey request. It parses the reply into HomeDataNew sections, publishes them
     * on DemoApplication, and picks the Data entry whose id matches the intent's "customkey"
     * before calling init().
     */
    private class getHomeDataHandler extends AsyncResponseHandlerOk {

        public getHomeDataHandler(Activity activity) {
            super(activity);
            Log.e("Tagasad==>", "getHomeDataHandler: 1");
        }

        @Override
        public void onSuccess(String response) {
            Log.e("Tagasad==>", "getHomeDataHandler: 3" + response);
            // A null or empty reply is ignored here; the else branch handles every non-empty one.
            if (response == null || response.length() <= 0) {
            } else {
                dismissDialog();
                final ArrayList<HomeDataNew> homeData_arr = new ArrayList<>();

                // A reply carrying the "No Data Found!!!" marker only dismisses the dialog on the
                // UI thread, with no toast and no init().
                if (!response.contains("No Data Found!!!")) {
                    // A reply that is not a JSON array leaves this empty, which shows "No Data Found".
                    JSONArray jsonarr = new JSONArray();
                    try {
                        Log.e("Tagasad==>", "getHomeDataHandler: 3try");
                        jsonarr = new JSONArray(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Each array element is converted to HomeDataNew with Gson separately. A reply
                    // with three objects yields a list of three sections.
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject jsonobject = null;
                        try {
                            jsonobject = jsonarr.getJSONObject(i);
                            Log.e("Tagasad==>", "getHomeDataHandler: 3tryObj");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        HomeDataNew homeData = new Gson().fromJson((jsonobject).toString(), new TypeToken<HomeDataNew>() {
                        }.getType());
                        homeData_arr.add(homeData);
                    }

                    // Views and toasts are touched inside runOnUiThread, so they run on the main
                    // thread whatever thread delivers onSuccess.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (homeData_arr.size() > 0) {
                                // The parsed sections are stored on the application object, and
                                // the search below reads them back from there.
                                DemoApplication.getApplication().setHomeData(homeData_arr);
                                List<HomeDataNew> homeData = DemoApplication.getApplication().getHomeData();

                                // If the extra is absent this is null. equalsIgnoreCase(null) is
                                // always false, so nothing matches and the "No Data Found" toast
                                // is shown.
                                String key = getIntent().getStringExtra("customkey");
                                Log.e(TAG, "initIntentParams12: " + key);

                                if (homeData != null && homeData.size() > 0) {
                                    for (int i = 0; i < homeData.size(); i++) {
                                        List<HomeDataNew.Data> data = homeData.get(i).data;

                                        if (data != null && data.size() > 0) {
                                            // The loop never breaks, so the last match wins. If
                                            // the id appears in sections 0 and 2, the entry from
                                            // section 2 is kept.
                                            for (int i2 = 0; i2 < data.size(); i2++) {
                                                HomeDataNew.Data data1 = data.get(i2);
                                                if (data1.id.equalsIgnoreCase(key)) {
                                                    VideoDetailsMBaseActivity.this.homeData = data1;
                                                }
                                            }
                                        }
                                    }
                                }
                                // init() runs only when a matching entry was found; otherwise the
                                // user sees a toast and the views stay unbound.
                                if (VideoDetailsMBaseActivity.this.homeData != null) {
                                    init();
                                } else {
                                    showToast("No Data Found");
                                }
                            } else {
                                showToast("No Data Found");
                            }
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                        }
                    });
                }
            }
        }

        @Override
        public void onFinish() {
            Log.e("Tagasad==>", "getHomeDataHandler: 5");
        }

        @Override
        public void onFailure(Throwable e, String response) {
            Log.e("Tagasad==>", "getHomeDataHandler: 4");
        }
    }

    /**
     * Builds the whole screen for homeData. It binds views, logs analytics, sets up the file list
     * and its click handlers, fills the data, and then loads ads. fillData must come after the
     * adapter and the views exist, because it writes into both.
     */
    private void init() {
        imgVideo = findViewById(R.id.imgVideo);
        rvUrlList = findViewById(R.id.rvUrlList);
        tvTitle = findViewById(R.id.tvTitle);
        llTrailer = findViewById(R.id.llTrailer);
        llfav = findViewById(R.id.llfav);
        lldownload = findViewById(R.id.lldownload);
        tvRating = findViewById(R.id.tvRating);
        tvDetail = findViewById(R.id.tvDetail);
        tvGroupTitle = findViewById(R.id.tvGroupTitle);
        tvGroupDescription = findViewById(R.id.description);

        setTitleText("Talverix");
        /********************** firebase start **************************************/
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        Bundle bundle = new Bundle();
        // Firebase Analytics gets a "videodetail" event whose parameter carries the item title.
        bundle.putString("videodetail", homeData.title);
        mFirebaseAnalytics.logEvent("videodetail", bundle);
        /********************** firebase  end  **************************************/


        /********************** mixpanel start **************************************/
        mixpanel = MixpanelAPI.getInstance(getApplication(), "YOUR_MIXPANEL_TOKEN");
        // Mixpanel records two events: one named after the title and a fixed "videodetail" one.
        mixpanel.track(homeData.title);
        mixpanel.track("videodetail");
        /********************** mixpanel end **************************************/

        imageLoader = Utils.initImageLoader(getActivity());
        // The thumbnail is requested only for a non-empty URL; otherwise imgVideo keeps its layout
        // default.
        if (!StringUtils.isEmpty(homeData.thumbnail)) {
            imageLoader.displayImage(homeData.thumbnail, imgVideo);
        }

        mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setAutoMeasureEnabled(true);

        rvUrlList.setLayoutManager(mLayoutManager);
        rvUrlList.setLayoutAnimation(Utils.getRowFadeSpeedAnimation(getActivity()));
        rvUrlList.addItemDecoration(new SimpleListDividerDecorator(getResources().getDrawable(R.drawable.list_divider), true));

        adapterUrlLists = new AdapterUrlLists(getActivity());
        rvUrlList.setAdapter(adapterUrlLists);
        movieDb = new MovieDatabaseHelper(getApplicationContext());

        useExtensionRenderers = ((DemoApplication) getApplication()).useExtensionRenderers();
        // The tracker comes from the shared ExoPlayerDownloadHelper instance, so download state
        // seen here matches the state DownloadsActivity shows.
        downloadTracker = ExoPlayerDownloadHelper.getInstance(this).getDownloadTracker();
        // The stored mobile number is passed to insertFav, so a favourite row records the number
        // that saved it.
        mobile = new PrefManager(this).getPrefrences("mobno");

        tvGroupDescription.setExpandInterpolator(new OvershootInterpolator());
        tvGroupDescription.setCollapseInterpolator(new OvershootInterpolator());

        // A tap on the description flips between its expanded and collapsed state, with an
        // overshoot animation both ways.
        tvGroupDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tvGroupDescription.isExpanded()) {
                    tvGroupDescription.collapse();
                } else {
                    tvGroupDescription.expand();
                }
            }
        });

        // A tap on the rating text opens DownloadsActivity.
        tvRating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity(), DownloadsActivity.class);
                startActivity(intent);
            }
        });

        // Row taps play a file and download taps start or show a download. Both look the file up
        // by its adapter position.
        adapterUrlLists.setEventlistener(new AdapterUrlLists.Eventlistener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onItemviewClick(int pos) {

                // A null premium value or any value other than "1" plays at once. Only "1" needs
                // isSubscribed, and a non-subscriber is sent to MPaymentActivity.
                if (adapterUrlLists.getItem(pos).premium != null) {
                    if (adapterUrlLists.getItem(pos).premium.equalsIgnoreCase("1")) {
                        if (isSubscribed) {

                            // Any interstitial is destroyed and cleared before the player opens.
                            if (interstitialAd != null) {
                                interstitialAd.destroy();
                                interstitialAd = null;
                            }


                            HomeDataNew.File file = adapterUrlLists.getItem(pos);

                            Intent playerIntent = new Intent(getActivity(), MExoPlayerBaseActivity.class);
                            // Only the premium branch checks for an empty srchevc URL before
                            // starting the player; the other two branches pass the value on
                            // unchecked.
                            if (file.srchevc == null || file.srchevc.length() == 0) {
                                Toast.makeText(VideoDetailsMBaseActivity.this, "Video URL not found", Toast.LENGTH_SHORT).show();;
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    playerIntent.putExtra("url", file.srchevc);
                                    Log.d(TAG, "onItemviewurl: " + file.srchevc);
                                } else {
                                    playerIntent.putExtra("url", file.srchevc);
                                    Log.d(TAG, "onItemviewurl: " + file.srchevc);
                                }

                                // The player gets the stream URL under "url" and the item title
                                // under "videoName".
                                playerIntent.putExtra("videoName", homeData.title);
                                startActivity(playerIntent);
                            }
                        } else {
                            Intent intent = new Intent(VideoDetailsMBaseActivity.this, MPaymentActivity.class);
                            startActivity(intent);
                        }
                    } else {

                        if (interstitialAd != null) {
                            interstitialAd.destroy();
                            interstitialAd = null;
                        }


                        HomeDataNew.File file = adapterUrlLists.getItem(pos);

                        Intent playerIntent = new Intent(getActivity(), MExoPlayerBaseActivity.class);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            playerIntent.putExtra("url", file.srchevc);
                            Log.d(TAG, "onItemviewurl: " + file.srchevc);
                        } else {
                            playerIntent.putExtra("url", file.srchevc);
                            Log.d(TAG, "onItemviewurl: " + file.srchevc);
                        }
                        playerIntent.putExtra("videoName", homeData.title);
                        startActivity(playerIntent);
                    }
                } else {

                    if (interstitialAd != null) {
                        interstitialAd.destroy();
                        interstitialAd = null;
                    }


                    HomeDataNew.File file = adapterUrlLists.getItem(pos);

                    Intent playerIntent = new Intent(getActivity(), MExoPlayerBaseActivity.class);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        playerIntent.putExtra("url", file.srchevc);
                        Log.d(TAG, "onItemviewurl: " + file.srchevc);
                    } else {
                        playerIntent.putExtra("url", file.srchevc);
                        Log.d(TAG, "onItemviewurl: " + file.srchevc);
                    }
                    playerIntent.putExtra("videoName", homeData.title);
                    startActivity(playerIntent);
                }

            }

            @Override
            public void onItemDownloadClick(int pos) {
                // Downloads require a subscription whatever the file's premium value;
                // non-subscribers go to MPaymentActivity.
                if (isSubscribed) {

                    HomeDataNew.File file = adapterUrlLists.getItem(pos);

                    if (file.srchevc == null || file.srchevc.length() == 0) {
                        Toast.makeText(VideoDetailsMBaseActivity.this, "Video URL not found", Toast.LENGTH_SHORT).show();
                    } else if (downloadTracker.isDownloaded(Uri.parse(file.srchevc))) {
                        if (downloadTracker.getDownload(Uri.parse(file.srchevc)).getPercentDownloaded() < 100.0f) {
                            Toast.makeText(VideoDetailsMBaseActivity.this, "Downloading...", Toast.LENGTH_SHORT).show();

                            Intent i = new Intent(VideoDetailsMBaseActivity.this, DownloadsActivity.class);
                            startActivity(i);
                        } else {
                            Toast.makeText(VideoDetailsMBaseActivity.this, "Already Downloaded.", Toast.LENGTH_SHORT).show();

                            Intent i = new Intent(VideoDetailsMBaseActivity.this, DownloadsActivity.class);
                            i.putExtra("downloadedvideo", "zfsdfsdf");
                            startActivity(i);
                        }
                    } else {
                        // The track-selection sheet is shown first and handed to toggleDownload
                        // together with a renderers factory and DownloadData, which pairs the item
                        // with the chosen file. The callback then opens DownloadsActivity.
                        TrackSelectionBottomSheetDialogFragment trackSelectionBottomSheetDialogFragment = new TrackSelectionBottomSheetDialogFragment();
                        trackSelectionBottomSheetDialogFragment.show(getSupportFragmentManager(), /* tag= */ null);
                        RenderersFactory renderersFactory = ExoPlayerDownloadHelper.getInstance(VideoDetailsMBaseActivity.this).buildRenderersFactory();
                        DownloadData downloadData = new DownloadData(homeData, file);
                        downloadTracker.toggleDownload(
                                trackSelectionBottomSheetDialogFragment, downloadData, renderersFactory, () -> {
                                    Intent i = new Intent(VideoDetailsMBaseActivity.this, DownloadsActivity.class);
                                    startActivity(i);
                                });
                    }

                } else {
                    Intent intent = new Intent(VideoDetailsMBaseActivity.this, MPaymentActivity.class);
                    startActivity(intent);

                }
            }
        });

        // The adapter, views and listeners above must exist before this call.
        fillData();

        Debug.e("homeData", new Gson().toJson(homeData));

        // The native ad layout is inflated and added even when ads are off; it then simply stays
        // empty.
        LinearLayout adContainer = findViewById(R.id.native_ad_container);
        adView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.native_ad_unit, adContainer, false);
        adContainer.addView(adView);
        adChoicesContainer = findViewById(R.id.ad_choices_container);

        // Ads are loaded only when the IS_SHOW_ADS preference is on.
        if (new PrefManager(this).getPrefrences_ads_bool(ConstantData.IS_SHOW_ADS)) {
            nativeAd = new NativeAd(getActivity(), "YOUR_NATIVE_AD_PLACEMENT_ID");
            nativeAd.setAdListener(this);
            final String TEST_DEVICE_HASH_ID = "YOUR_TEST_DEVICE_HASH_ID";
            AdSettings.addTestDevice(TEST_DEVICE_HASH_ID);
            // The stored subscription value is a Boolean, so it is checked for null before
            // unboxing. The native ad loads only for users known not to be subscribed.
            if (new PrefManager(this).getPrefrences_bool(ConstantData.isSubscribe, false) != null) {
                if (!new PrefManager(this).getPrefrences_bool(ConstantData.isSubscribe, false)) {
                    nativeAd.loadAd();
                }
            }

        }


        llTrailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trailer opens with ACTION_VIEW only when it is non-empty and contains
                // "youtube"; anything else shows a toast.
                if (!homeData.trailer.equalsIgnoreCase("") && homeData.trailer.contains("youtube")) {
                    Intent n = new Intent(Intent.ACTION_VIEW, Uri.parse(homeData.trailer));
                    startActivity(n);
                } else {
                    Toast.makeText(VideoDetailsMBaseActivity.this, "Video Link Not Found...", Toast.LENGTH_SHORT).show();
                }

            }
        });


        llfav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap runs a new AsyncTaskRunner, which either saves the item as a favourite
                // or removes it.
                new AsyncTaskRunner().execute("");

            }
        });

        lldownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Subscribers see only a toast here; non-subscribers are sent to the payment
                // screen.
                if (isSubscribed) {
                    Toast.makeText(VideoDetailsMBaseActivity.this, "This feature will come soon", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(VideoDetailsMBaseActivity.this, MPaymentActivity.class);
                    startActivity(intent);

                }
            }
        });

        // The native banner has its own ads-preference check but, unlike the native ad, no
        // subscription check.
        if (new PrefManager(this).getPrefrences_ads_bool(ConstantData.IS_SHOW_ADS)) {
            nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
            nativeBannerAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                    Log.e(TAG, "Native ad finished downloading all assets.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Native ad failed to load
                    Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                }

                // The identity check drops a callback for any ad other than the current
                // nativeBannerAd, and a callback that arrives after the field is gone.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Native ad is loaded and ready to be displayed
                    if (nativeBannerAd == null || nativeBannerAd != ad) {
                        return;
                    }
                    // Inflate Native Banner Ad into Container
                    inflateAdBanner(nativeBannerAd);
                    Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Native ad clicked
                    Log.d(TAG, "Native ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Native ad impression
                    Log.d(TAG, "Native ad impression logged!");
                }
            });
            nativeBannerAd.loadAd();
        }

        // The interstitial is considered only when the saved "enter_time" count is above 1. A
        // value of 2 loads one, while 0 or 1 skips it.
        int seen = Utils.getPref(getActivity(), "enter_time", 0);
        if (seen > 1) {
            try {


                if (new PrefManager(this).getPrefrences_ads_bool(ConstantData.IS_SHOW_ADS)) {

                    interstitialAd = new InterstitialAd(VideoDetailsMBaseActivity.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                    interstitialAd.loadAd();


                    interstitialAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            Log.e(TAG, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Log.e(TAG, "Interstitial ad dismissed.");
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                            // Show the ad
                            interstitialAd.show();

                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            Log.d(TAG, "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                            Log.d(TAG, "Interstitial ad impression logged!");
                        }
                    });
                }

            } catch (Exception e) {
            }
        }


    }

    /**
     * Toggles the favourite state off the main thread. A progress dialog covers the database
     * write, and onPostExecute updates the heart button and the toasts.
     */
    private class AsyncTaskRunner extends AsyncTask<String, String, String> {
        private String resp = "";
        ProgressDialog progressDialog;
        /**
         * Set in doInBackground only when insertFav returns a non-negative id, then read in
         * onPostExecute to choose between the added state and the removed state.
         */
        Boolean isInsert = false;


        @Override
        protected void onPostExecute(String result) {
            // The dialog from onPreExecute is dismissed before the UI changes below.
            progressDialog.dismiss();

            if (isInsert) {
                Toast.makeText(VideoDetailsMBaseActivity.this, "Added to favourite list", Toast.LENGTH_SHORT).show();

                ((TextView) findViewById(R.id.btn_login)).setText("Added to favourite");
                ((ImageView) findViewById(R.id.imageView2)).setColorFilter(ContextCompat.getColor(VideoDetailsMBaseActivity.this, R.color.md_blue_500),
                        android.graphics.PorterDuff.Mode.SRC_IN);
                llfav.setBackgroundResource(R.drawable.btn_bg_fav_border);

            } else {
                ((TextView) findViewById(R.id.btn_login)).setText("Add to favourite");
                ((ImageView) findViewById(R.id.imageView2)).setColorFilter(ContextCompat.getColor(VideoDetailsMBaseActivity.this, R.color.white),
                        android.graphics.PorterDuff.Mode.SRC_IN);
                llfav.setBackgroundResource(R.drawable.btn_bg_fav);

                // The removal toast appears only when deleteFav reports that it removed something.
                if (movieDb.deleteFav(homeData.id)) {
                    Toast.makeText(VideoDetailsMBaseActivity.this, "Remove from favourite list", Toast.LENGTH_SHORT).show();
                }
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = ProgressDialog.show(VideoDetailsMBaseActivity.this, getString(R.string.app_name), "Inserting...");
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        @Override
        protected String doInBackground(String... params) {
            // onProgressUpdate is empty, so this publish changes nothing on screen.
            publishProgress("Inserting..."); // Calls onProgressUpdate()
            // A negative id means no row was inserted, and then no files are stored. On success
            // every file of the item is saved against the new favourite id.
            long id = movieDb.insertFav(homeData, mobile);
            if (id >= 0) {
                for (HomeDataNew.File file : homeData.files) {
                    movieDb.insertFile(file, id);
                }
                isInsert = true;
            }
            return resp;
        }
    }



    /**
     * Switches the favourite button to its added look when MovieDatabaseHelper has a row for this
     * id. The id must be a decimal long string; otherwise parseLong throws NumberFormatException,
     * which is not caught here.
     */
    private void checkFav(String id) {
        // The field "Long" hides java.lang.Long, hence the qualified name
        if (movieDb.getFav(java.lang.Long.parseLong(id)) != null) {
            ((TextView) findViewById(R.id.btn_login)).setText("Added to favourite");
            ((ImageView) findViewById(R.id.imageView2)).setColorFilter(ContextCompat.getColor(VideoDetailsMBaseActivity.this, R.color.md_blue_500),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            llfav.setBackgroundResource(R.drawable.btn_bg_fav_border);
        }
    }


    /**
     * Reads the subscription flag before super.onResume, so the click handlers see the current
     * value each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        isSubscribed = new PrefManager(this).getPrefrences_bool(ConstantData.isSubscribe, false);
        super.onResume();
    }

    /**
     * Chooses how homeData is obtained. A "data" extra is parsed directly and init() runs at once.
     * Otherwise a "customkey" extra triggers a POST, and getHomeDataHandler finds the item and
     * calls init(). With neither extra, nothing is shown.
     */
    private void initIntentParams() {
        try {
            if (getIntent().getExtras() != null) {
                // When both extras are present, "data" wins and no request is sent.
                if (getIntent().getExtras().containsKey("data")) {
                    String data = getIntent().getStringExtra("data");
                    Log.e(TAG, "initIntentParams12: "+data);
                    homeData = new Gson().fromJson(data, new TypeToken<HomeDataNew.Data>() {
                    }.getType());
                    init();
                } else if (getIntent().getExtras().containsKey("customkey")) {

                    // The request body starts from the common parameters in RequestParamsUtils;
                    // the saved location is then added as longitude and latitude.
                    FormBody.Builder formBodyBuilder = RequestParamsUtils.newRequestFormBody(getActivity());

                    formBodyBuilder.addEncoded("longitude", Long);
                    formBodyBuilder.addEncoded("latitude", Lat);

                    Utils.printParam("getUrlLink #", formBodyBuilder);


                    // Subscribers query the premium home-data endpoint and everyone else the
                    // standard one. The same handler parses both replies.
                    if (isSubscribed) {
                        HttpClient.newRequestPost(getActivity(), formBodyBuilder.build(), URLs.GET_HOME_DATA_PREMIUM()).enqueue(new getHomeDataHandler(getActivity()));
                    } else {
                        HttpClient.newRequestPost(getActivity(), formBodyBuilder.build(), URLs.GET_HOME_DATA()).enqueue(new getHomeDataHandler(getActivity()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the item's files into the adapter and writes the title, description, release and tags,
     * and rating through Utils.nullSafe. It then sets the favourite button state from the
     * database.
     */
    private void fillData() {
        adapterUrlLists.addAll(homeData.files);
        tvGroupTitle.setText(Utils.nullSafe(homeData.title));
        ((TextView) findViewById(R.id.tvTitleText)).setText(Utils.nullSafe(homeData.title));
        tvGroupDescription.setText(Utils.nullSafe(homeData.description));
        tvTitle.setText(Utils.nullSafe("Watch Online " + homeData.title));
        tvDetail.setText(Utils.nullSafe(homeData.released + " " + homeData.tags));
        tvRating.setText(Utils.nullSafe("" + homeData.imbd));

        // checkFav runs last, so the favourite button reflects the stored state once the views are
        // filled.
        checkFav(homeData.id);
    }


    private static boolean isNonNullAndChecked(@Nullable MenuItem menuItem) {
        return menuItem != null && menuItem.isChecked();
    }

    /**
     * Releases everything init may have created. The view fields are cleared first, so an ad
     * callback that arrives late exits at its null checks.
     */
    @Override
    protected void onDestroy() {
        if(getActivity() != null) {
            getActivity().setRequestedOrientation(originalScreenOrientationFlag);
        }
        adChoicesContainer = null;
        adView = null;
        adChoicesView = null;
        nativeAdStatus = null;

        if (nativeAd != null) {
            // The native ad's views are unregistered before the ad is destroyed.
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // mixpanel is only set once init() has run
        if (mixpanel != null) {
            mixpanel.flush();
        }
        super.onDestroy();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (nativeAdStatus != null) {
            nativeAdStatus.setText("Ad failed to load: " + adError.getErrorMessage());
        }
    }

    /**
     * Binds a loaded native ad to the views inside adView. It sets the text fields, registers the
     * icon, media and call-to-action as clickable, and tags each component for the ad SDK. It is
     * static and reads everything from its arguments.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, final Context context) {
        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);

        // The media listener only logs playback and fullscreen events; it changes no state.
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.i(VideoDetailsMBaseActivity.class.toString(), "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i(VideoDetailsMBaseActivity.class.toString(), "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i(VideoDetailsMBaseActivity.class.toString(), "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i(VideoDetailsMBaseActivity.class.toString(), "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i(VideoDetailsMBaseActivity.class.toString(), "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i(VideoDetailsMBaseActivity.class.toString(), "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i(VideoDetailsMBaseActivity.class.toString(), "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i(VideoDetailsMBaseActivity.class.toString(), "MediaViewEvent: Completed");
            }
        });

        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);

        // Set the Text.
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);

        // Register the icon, media and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);

        // Tag the clickable views.

        NativeAdBase.NativeComponentTag.tagView(
                nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(
                nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(
                nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(
                nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(
                nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }

    /**
     * A tap on the main native ad shows a short "Ad Clicked" toast.
     */
    @Override
    public void onAdClicked(Ad ad) {
        Toast.makeText(getActivity(), "Ad Clicked", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.d(TAG,"onLoggingImpression");
    }

    /**
     * Only media for the current nativeAd is logged; other ads are ignored.
     */
    @Override
    public void onMediaDownloaded(Ad ad) {
        if (nativeAd == ad) {
            Log.d(TAG,"onMediaDownloaded");
        }
    }

    /**
     * Displays the main native ad. It ignores stale or post-destroy callbacks, unregisters the
     * previous views, adds the choices icon once, binds the creative with inflateAd and attaches a
     * logging touch listener.
     */
    @Override
    public void onAdLoaded(Ad ad) {


        // A callback for an ad other than the current field, or after it is cleared, is ignored.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        // adView is null once onDestroy has run, so there is no view to fill.
        if (adView == null) {
            return;
        }
        // Unregister last ad
        nativeAd.unregisterView();

        if (nativeAdStatus != null) {
            nativeAdStatus.setText("");
        }

        // Add adChoices icon
        if (adChoicesView == null && adChoicesContainer != null) {
            adChoicesView = new AdChoicesView(getActivity(), nativeAd, true);
            adChoicesContainer.addView(adChoicesView, 0);
        }

        // Create native UI using the ad metadata.
        inflateAd(nativeAd, adView, getActivity());
        // The listener only logs which component was pressed on ACTION_DOWN. Its false return lets
        // the ad's own click handling run.
        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switch (v.getId()) {
                        case R.id.native_ad_call_to_action:
                            Log.d(TAG, "Call to action button clicked");
                            break;
                        case R.id.native_ad_media:
                            Log.d(TAG, "Main image clicked");
                            break;
                        default:
                            Log.d(TAG, "Other ad component clicked");
                            break;
                    }
                }
                // Return "false" here because this function did not consume this touch event.
                // We want this event to continue to propagate so it can be interpreted by the
                // view's typical listeners (click handlers, etc.).
                return false;
            }
        });

    }

    /**
     * Shows a loaded native banner. It unregisters old views, inflates banner_native into the
     * banner container, installs an AdOptionsView, fills the texts and registers the title and
     * call-to-action for clicks. Every call adds a new banner view to the container.
     */
    private void inflateAdBanner(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        bannerAdView = (LinearLayout) inflater.inflate(R.layout.banner_native, nativeAdLayout, false);
        nativeAdLayout.addView(bannerAdView);


        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = bannerAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The choices container is cleared first, so the options view is its only child.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = bannerAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = bannerAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = bannerAdView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIcon = bannerAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = bannerAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(bannerAdView, nativeAdIcon, clickableViews);
    }


}
