/*
 * Holds API endpoints: the home-data getters return full URLs under MAIN_URL_NEW, while the
 * category getters return bare paths with no host.
 */
package talverix.app.utils;

public class URLs {
    public static String MAIN_URL_NEW = ServerUtils.onServer("https://cinema-api.example/api/");
    /**
     * Ends in "mobile=", so a mobile value is meant to be appended to it.
     */
    public static String WEBVIEW_URL = ServerUtils.onServer("https://media-server.example/media_raw/Api/talverix/paytm/process.php?mobile=");

    public static String GET_HOME_DATA(){
        return MAIN_URL_NEW + "apiftvnew.php";
    }
    public static String GET_HOME_DATA_PREMIUM(){
        return MAIN_URL_NEW+"premiumapi.php";
    }
    public static String GET_CAT(){
        return "apiftvnew.php";
    }

    public static String GET_CAT_OLD(){
        return "category.php?page=0";
    }
    public static String GET_CAT_PREMIUM(){
        return "premiumapi.php";
    }
}
