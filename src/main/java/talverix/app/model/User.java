/*
 * User record with a mobile number, a date, a device id and a subscription flag. The constructor
 * takes imei before date, unlike the field order.
 */
package talverix.app.model;

public class User {

    public String mobNo;
    public String date;
    public String imei;
    public boolean isSubscribed;

    public User() {
    }

    public User(String mobNo, String imei, String date, boolean isSubscribed) {
        this.mobNo = mobNo;
        this.date = date;
        this.imei = imei;
        this.isSubscribed = isSubscribed;
    }

}
