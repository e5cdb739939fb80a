/*
 * Lists the user's favourite movies from the local database in a two-column staggered grid that
 * also shows native ads. initView builds the grid, starts the ad request and calls getHomeData,
 * which marks loading and runs LoadDATA. That task reads every favourite off the main thread into
 * FavList and, back on the main thread, hands them to AdapterFavourite or reports that none exist.
 * The first-load dialog is dismissed by the task and again by the ad listener after a delay. The
 * isLoading flag is shared with the endless-scroll callbacks.
 */
package talverix.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdsManager;
import com.mugen.Mugen;
import com.mugen.MugenCallbacks;
import com.mugen.attachers.BaseAttacher;

import talverix.app.adapter.AdapterFavourite;
import talverix.app.db.MovieDatabaseHelper;
import talverix.app.db.TableMoviewFav;

import java.util.ArrayList;
import java.util.List;

public class MFavouriteBaseActivity extends MBaseActivity {

    private CoordinatorLayout coordinatorLayout;
    private RecyclerView recyclerView;
    ImageButton btn_back;
    TextView tvTitleText;

    private NativeAdsManager mNativeAdsManager;

    private MovieDatabaseHelper db;
    /**
     * Filled by LoadDATA in the background and read in onPostExecute; rows are appended to it,
     * never replaced.
     */
    private List<TableMoviewFav> FavList = new ArrayList<>();


    private BaseAttacher mBaseAttacher;

    AdapterFavourite adapterFavourite;
    StaggeredGridLayoutManager staggeredGridLayoutManager;

    boolean isLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        db = new MovieDatabaseHelper(this);

        initView();

    }

    private void initView() {
        recyclerView = findViewById(R.id.rvFav);

        btn_back = findViewById(R.id.btn_back);
        tvTitleText = findViewById(R.id.tvTitleText);
        tvTitleText.setText("Favourites List");

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Two columns stacked vertically; items of different heights pack into whichever column is
        // shorter.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        DividerItemDecoration itemDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecor);

        // Requests up to 7 native ads; the listener below tells the adapter of success or failure
        // through setAdLoaded.
        mNativeAdsManager = new NativeAdsManager(MFavouriteBaseActivity.this, "YOUR_PLACEMENT_ID", 7);
        mNativeAdsManager.loadAds();
        adapterFavourite = new AdapterFavourite(MFavouriteBaseActivity.this, mNativeAdsManager);
        getHomeData("", true);
        recyclerView.setAdapter(adapterFavourite);

        mNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {

                if (MFavouriteBaseActivity.this == null) {
                    return;
                }
                // Keeps the dialog up for 2 seconds after ads arrive, against 500 ms after an ad
                // error, before dismissing it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }, 2000);

                if (adapterFavourite != null)
                    adapterFavourite.setAdLoaded(true);
            }

            @Override
            public void onAdError(AdError e) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                }, 500);

                if (adapterFavourite != null)
                    adapterFavourite.setAdLoaded(false);
            }
        });


        //endless loading
        mBaseAttacher = Mugen.with(recyclerView, new MugenCallbacks() {
            @Override
            public void onLoadMore() {
                // Reuses getHomeData with isFirst false, which shows the adapter's inline loader
                // rather than the dialog.
                getHomeData("", false);
                adapterFavourite.setShowloader(true);
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }

            // The first read takes the whole table, so there is never more to load.
            @Override
            public boolean hasLoadedAllItems() {
                return true;
            }
        }).start();
        mBaseAttacher.setLoadMoreEnabled(true);
        // Asks for more once the user scrolls within 6 items of the end of the list.
        mBaseAttacher.setLoadMoreOffset(6);

    }

    public void getHomeData(String search, boolean isFirst) {
        try {
            // Set before the task starts and cleared in onPostExecute, so isLoading reports true
            // to the scroll callbacks for the whole read.
            isLoading = true;

            if (isFirst) {
                showDialog("");
            } else {
                adapterFavourite.setShowloader(true);
            }
            new LoadDATA().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class LoadDATA extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs on the main thread after doInBackground has finished, so the views and adapter
            // can be touched here.
            dismissDialog();

            try {
                isLoading = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            adapterFavourite.setShowloader(false);

            // An empty table yields no rows, so the adapter is left unchanged and a toast tells
            // the user instead.
            if (FavList.size() > 0) {
                adapterFavourite.addAll(FavList);
            } else {
                showToast("No Data Found");
            }
            super.onPostExecute(aVoid);
        }

        @Override
        protected Void doInBackground(Void... params) {

            // Runs on a worker thread, keeping the database read off the UI; FavList is read again
            // only in onPostExecute, after this returns.
            FavList.addAll(db.getAllFavs());


            return null;
        }
    }
}
