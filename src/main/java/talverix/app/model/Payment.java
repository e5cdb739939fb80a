/*
 * Payment settings naming the chosen type next to Paytm and Payu settings; the no-arg constructor
 * leaves all three null.
 */
package talverix.app.model;

public class Payment {
    public String type;
    public Paytm paytm;
    public Payu payu;

    public Payment() {
    }

    public Payment(String type, Paytm paytm, Payu payu) {
        this.type = type;
        this.paytm = paytm;
        this.payu = payu;
    }
}
