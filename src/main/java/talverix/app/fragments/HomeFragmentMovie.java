/*
 * Builds one home tab: a header ViewPager that a timer turns every few seconds, and a vertical
 * list of home sections whose adapter also receives a native ads manager. Both adapters are filled
 * from the home data the application object already holds, and the pager shows only the first
 * section's items. A background Timer posts to a main-thread Handler so page changes run on the UI
 * thread, and onDestroyView cancels that timer. When the stored flag allows it, ads are loaded;
 * the result callback tells the list adapter whether ads arrived and, after a delay, dismisses the
 * host activity's dialog.
 */
package talverix.app.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.facebook.ads.NativeBannerAd;
import com.google.android.material.tabs.TabLayout;
import com.mugen.attachers.BaseAttacher;

import talverix.app.DemoApplication;
import talverix.app.MHomeBaseActivityNew;
import talverix.app.R;
import talverix.app.adapter.AdapterHomeViewPager;
import talverix.app.adapter.AdapterHomeNewSimple;
import talverix.app.constant.ConstantData;
import talverix.app.model.HomeDataNew;
import talverix.app.model.PrefManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragmentMovie extends Fragment {

    RecyclerView rvHome;
    RelativeLayout pager;
    /**
     * Index of the next header page, incremented after each tick and reset to 0 once it reaches
     * the page count.
     */
    int currentPage = 0;
    final long DELAY_MS = 800;//delay in milliseconds before task is to be executed
    /**
     * After the first tick at 800 ms, the header moves one page every 3000 ms.
     */
    final long PERIOD_MS = 3000;
    AdapterHomeNewSimple homeAdapter;

    Timer timer;
    List<HomeDataNew> datalist = new ArrayList<>();
    private AdapterHomeViewPager adapterHomeViewPager;
    private int dataPosition;
    private BaseAttacher mBaseAttacher;
    ViewPager vpHome;
    private NativeAdsManager mNativeAdsManager;
    private NativeAdsManager mNativeAdsManager1;
    private NativeBannerAd mNativeBannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments Bundle; getInt returns 0 when "position"
        // is absent.
        dataPosition = getArguments().getInt("position");
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        setupView(view);
        return view;
    }

    private void setupView(View view) {
        vpHome = view.findViewById(R.id.vpHome);
        pager = view.findViewById(R.id.pager);
        pager.setVisibility(View.VISIBLE);
        adapterHomeViewPager = new AdapterHomeViewPager(getActivity(), new ArrayList<HomeDataNew.Data>());
        vpHome.setOffscreenPageLimit(adapterHomeViewPager.getCount());
        vpHome.setAdapter(adapterHomeViewPager);
        TabLayout tab_layout = view.findViewById(R.id.tab_layout);
        tab_layout.setupWithViewPager(vpHome, true);

        // Auto-advances the header pager, wrapping back to the first page
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // With 3 pages, the ticks show pages 0, 1 and 2; on the fourth tick currentPage is
                // 3, which equals the count, so it resets and the pager wraps to page 0.
                if (currentPage == adapterHomeViewPager.getCount()) {
                    currentPage = 0;
                }
                vpHome.setCurrentItem(currentPage++, true);
            }
        };


        // TimerTask.run executes on the Timer's own thread, so it must not touch views directly.
        timer = new Timer(); // This will create a new Thread
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                // The Handler was created in onCreateView on the main thread, so posting here
                // moves each page change onto the UI thread.
                handler.post(Update);
            }
        }, DELAY_MS, PERIOD_MS);

        rvHome = view.findViewById(R.id.rvHome);
        rvHome.setLayoutManager(new LinearLayoutManager(getActivity()));

        DividerItemDecoration itemDecor = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        rvHome.addItemDecoration(itemDecor);


        mNativeAdsManager = new NativeAdsManager(getActivity(), "YOUR_FB_NATIVE_PLACEMENT_ID", 4);

        // A missing IS_SHOW_ADS key reads as true, so ads load unless the flag was stored as
        // false.
        if (new PrefManager(getActivity()).getPrefrences_ads_bool(ConstantData.IS_SHOW_ADS)) {
            mNativeAdsManager.loadAds();
        }
        homeAdapter = new AdapterHomeNewSimple(getActivity(), mNativeAdsManager);
        // Uses whatever the application object holds at this moment; if that list is empty, the
        // list stays empty and the header gets no pages.
        datalist = DemoApplication.getApplication().getHomeData();
        homeAdapter.addAll(datalist);
        // The guard keeps get(0) from throwing when there are no sections.
        if (datalist.size() > 0) {
            adapterHomeViewPager.addAll(datalist.get(0).data);
        }
        rvHome.setAdapter(homeAdapter);
        vpHome.setAdapter(adapterHomeViewPager);
        mNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                // The callback can arrive after the fragment has left its activity, so it returns
                // early in that case.
                if (getActivity() == null) {
                    return;
                }
                // The activity is checked again inside the delayed runnable because the fragment
                // may detach during the 2000 ms wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            ((MHomeBaseActivityNew) getActivity()).dismissDialog();
                        }
                    }
                }, 2000);

                if (homeAdapter != null) {
                    // Tells the list adapter that ads are ready so it can use them.
                    homeAdapter.setAdLoaded(true);
                }
            }

            @Override
            public void onAdError(AdError adError) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // If getActivity() is null or the cast fails, the resulting exception
                            // is caught and ignored, so the dialog is simply left open.
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    ((MHomeBaseActivityNew) getActivity()).dismissDialog();
                                }
                            });
                        } catch (Exception ex) {
                        }
                    }
                }, 500);

                if (homeAdapter != null) {
                    // Tells the adapter that no ads are available after a load error.
                    homeAdapter.setAdLoaded(false);
                }
            }

        });
    }

    /** The header pager's timer lives as long as the view it advances. */
    @Override
    public void onDestroyView() {
        // Stops future ticks, so the pager of a destroyed view is no longer advanced.
        timer.cancel();
        super.onDestroyView();
    }
}
