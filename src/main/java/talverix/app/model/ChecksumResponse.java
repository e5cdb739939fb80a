/*
 * Result of the checksum call: a checksum hash, an order id and a status string.
 */
package talverix.app.model;

public class ChecksumResponse   {

   public String CHECKSUMHASH;
   public String ORDER_ID;
   public String payt_STATUS;

}
