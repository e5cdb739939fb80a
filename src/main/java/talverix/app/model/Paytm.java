/*
 * Paytm settings holding only a merchant id; the empty constructor leaves it null.
 */
package talverix.app.model;

public class Paytm {
    public String MID;

    public Paytm() {
    }

    public Paytm(String MID) {
        this.MID = MID;
    }
}
