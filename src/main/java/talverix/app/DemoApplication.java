package talverix.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import talverix.app.model.HomeDataNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: keeps the home sections and the per-tab pages fetched in this process.
 */
public class DemoApplication extends Application {

    private static DemoApplication application;

    private ArrayList<HomeDataNew> homeData = new ArrayList<>();

    /**
     * The titles each home tab shows, keyed by the tab's catName.
     */
    private final Map<String, List<HomeDataNew.Data>> tabsData = new HashMap<>();

    /**
     * Per home tab, the page its next request asks for, beside the tab's titles in tabsData.
     */
    private final Map<String, Integer> tabsPage = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
    }

    public static DemoApplication getApplication() {
        return application;
    }

    public void setHomeData(ArrayList<HomeDataNew> homeData) {
        this.homeData = homeData;
    }

    public ArrayList<HomeDataNew> getHomeData() {
        return homeData;
    }

    public Map<String, List<HomeDataNew.Data>> getTabsData() {
        return tabsData;
    }

    public Map<String, Integer> getTabsPage() {
        return tabsPage;
    }

    /**
     * No extension decoders are built into this app.
     */
    public boolean useExtensionRenderers() {
        return false;
    }

    /**
     * Writes into the default shared preferences, where Utils.getPref reads.
     */
    public static void setSharedPrefString(String key, String value) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(application);
        pref.edit().putString(key, value).apply();
    }
}
