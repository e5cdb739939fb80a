/*
 * Retrofit service that POSTs form-encoded fields to generateChecksum.php and parses the reply as
 * a ChecksumResponse.
 */
package talverix.app.model;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiUrlHelper {
  @FormUrlEncoded
  @POST("generateChecksum.php")
  Call<ChecksumResponse> getCheckSum(@FieldMap Map<String, String> data);

}
