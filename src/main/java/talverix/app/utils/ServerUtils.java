/*
 * Builds the app's endpoint URLs as static strings when the class loads, chaining each one from
 * the base URL. A system property can send every host-specific URL to another server.
 */
package talverix.app.utils;

public class ServerUtils {

    //ROOT SERVER URL - MUST END WITH "/" (SLASH)
    public static String baseUrl = onServer("https://media-server.example/");



    //----------------------	NO NEED TO CHANGE ANYTHING BELOW THIS LINE	--------------------------\\
    //----------------------	NO NEED TO CHANGE ANYTHING BELOW THIS LINE	--------------------------\\
    //----------------------	NO NEED TO CHANGE ANYTHING BELOW THIS LINE	--------------------------\\
    //----------------------	NO NEED TO CHANGE ANYTHING BELOW THIS LINE	--------------------------\\

    public static String MidUrl = baseUrl + "media_raw/Api/talverix/";

    /**
     * Static fields initialise in textual order, so these URLs read baseUrl, and through it the
     * talverix.server property, only once, when the class first loads.
     */
    public static String SplashUrl = MidUrl + "list.php";

    public static String SaveUrl = MidUrl + "save.php";

    public static String SendOTPUrl = baseUrl + "verify/Api/otp/send.php?mobile=";
    public static String VerifyOTPUrl = baseUrl + "verify/Api/otp/verify.php?mobile=";

    public static String ChatURL = onServer("https://chat-server.example/chat.php");

    /**
     * With the system property "talverix.server" set (for example http://127.0.0.1:8080/), the
     * scheme and host of the given URL are replaced by it; without it the URL stays as written.
     */
    public static String onServer(String url) {
        String server = System.getProperty("talverix.server");
        return server == null ? url : server + url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
    }

}
