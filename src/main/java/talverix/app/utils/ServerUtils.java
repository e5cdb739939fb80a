package talverix.app.utils;

public class ServerUtils {

    //ROOT SERVER URL - MUST END WITH "/" (SLASH)
    public static String baseUrl = "http://media-server.example/";



    //----------------------	NO NEED TO CHANGE ANYTHING BELOW THIS LINE	--------------------------\\
    //----------------------	NO NEED TO CHANGE ANYTHING BELOW THIS LINE	--------------------------\\
    //----------------------	NO NEED TO CHANGE ANYTHING BELOW THIS LINE	--------------------------\\
    //----------------------	NO NEED TO CHANGE ANYTHING BELOW THIS LINE	--------------------------\\

    public static String MidUrl = baseUrl + "media_raw/Api/talverix/";

    public static String SplashUrl = MidUrl + "list.php";

    public static String SaveUrl = MidUrl + "save.php";

    public static String SendOTPUrl = baseUrl + "verify/Api/otp/send.php?mobile=";
    public static String VerifyOTPUrl = baseUrl + "verify/Api/otp/verify.php?mobile=";

    public static String ChatURL = "https://chat-server.example/chat.php";

}
