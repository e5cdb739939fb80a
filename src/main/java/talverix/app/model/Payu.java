/*
 * Payu settings: a numeric merchant id, a merchant key and a salt; the empty constructor leaves
 * the id at 0 and the strings null.
 */
package talverix.app.model;

public class Payu {
    public long merchantID;
    public String merchantKey ;
    public String salt;

    public Payu() {
    }

    public Payu(long merchantID, String merchantKey, String salt) {
        this.merchantID = merchantID;
        this.merchantKey = merchantKey;
        this.salt = salt;
    }
}
