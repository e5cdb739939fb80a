package talverix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import talverix.app.download.ui.DownloadsActivity;
import talverix.app.fragments.HomeFragTabs;
import talverix.app.fragments.HomeFragmentMovie;
import talverix.app.model.HomeDataNew;
import talverix.app.utils.AsyncResponseHandlerOk;
import talverix.app.utils.Debug;
import talverix.app.utils.HttpClient;
import talverix.app.utils.RequestParamsUtils;
import talverix.app.utils.URLs;
import talverix.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen. Fetches the home sections once, keeps them in DemoApplication, and shows a "Home"
 * tab followed by one tab per section. The options menu opens the screens reached from nowhere
 * else.
 */
public class MHomeBaseActivityNew extends MBaseActivity {

    TabLayout tabs;
    ViewPager viewpager;
    String Lat, Long;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);

        tabs = findViewById(R.id.tabs);
        viewpager = findViewById(R.id.viewpager);

        // Written by MLocationActivity; a missing value is sent as "".
        Lat = Utils.getPref(getActivity(), "lat", "");
        Long = Utils.getPref(getActivity(), "longi", "");

        getHomeData();
    }

    /**
     * POSTs the location to the URL MLocationActivity stored as "baseUrl", or to the free list
     * when none was stored.
     */
    private void getHomeData() {
        try {
            showDialog("");
            FormBody.Builder mFormBody = RequestParamsUtils.newRequestFormBody(getActivity());
            mFormBody.addEncoded("longitude", Long);
            mFormBody.addEncoded("latitude", Lat);

            Utils.printParam("getUrlLink #", mFormBody);
            String url = Utils.getPref(getActivity(), "baseUrl", "");
            if (url.isEmpty()) {
                url = URLs.GET_HOME_DATA();
            }
            HttpClient.newRequestPost(getActivity(), mFormBody.build(), url).enqueue(new getHomeDataHandler(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
            dismissDialog();
        }
    }

    private class getHomeDataHandler extends AsyncResponseHandlerOk {

        public getHomeDataHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(String content) {
            try {
                Debug.e("sendLink-->>", content);
                if (content != null && content.length() > 0 && !content.contains("No Data Found!!!")) {
                    final ArrayList<HomeDataNew> homeData = new ArrayList<>();
                    JSONArray response = new JSONArray(content);
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        homeData.add(new Gson().fromJson(object.toString(), new TypeToken<HomeDataNew>() {
                        }.getType()));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            // The fragments read the sections from the application.
                            DemoApplication.getApplication().setHomeData(homeData);
                            setupTabs(homeData);
                            dismissDialog();
                            if (homeData.size() == 0) {
                                showToast("No Data Found");
                            }
                        }
                    });
                } else {
                    dismissDialog();
                    showToast("No Data Found");
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismissDialog();
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            Debug.e("onFailure", content);
            dismissDialog();
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Tab 0 is the home page; the others each page through one section's category.
     */
    private void setupTabs(List<HomeDataNew> homeData) {
        viewpager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), homeData));
        tabs.setupWithViewPager(viewpager);
    }

    private static class HomePagerAdapter extends FragmentStatePagerAdapter {

        private final List<HomeDataNew> sections;

        HomePagerAdapter(FragmentManager fm, List<HomeDataNew> sections) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.sections = sections;
        }

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            Fragment fragment;
            if (position == 0) {
                fragment = new HomeFragmentMovie();
                bundle.putInt("position", position);
            } else {
                fragment = new HomeFragTabs();
                bundle.putString("catName", sections.get(position - 1).category);
            }
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return sections.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "Home" : sections.get(position - 1).category;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_favourite:
                startActivity(new Intent(this, MFavouriteBaseActivity.class));
                return true;
            case R.id.menu_downloads:
                startActivity(new Intent(this, DownloadsActivity.class));
                return true;
            case R.id.menu_download_history:
                startActivity(new Intent(this, MDownloadHistoryActivity.class));
                return true;
            case R.id.menu_youtube:
                startActivity(new Intent(this, YouTubeActivity.class));
                return true;
            case R.id.menu_membership:
                startActivity(new Intent(this, mMemberShipActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
