package talverix.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import talverix.app.utils.AsyncResponseHandlerOk;
import talverix.app.utils.Debug;
import talverix.app.utils.HttpClient;
import talverix.app.utils.ServerUtils;


/**
 * Sign-in by a code from the app's own server, for when the SMS did not arrive. The "MobNo" extra
 * gets a code on opening; a code the server accepts ends the screen with RESULT_OK.
 */
public class ResendActivity extends MBaseActivity {


    EditText edit_otp;
    Button btn_verify;
    TextView tvMobile;
    String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resend);

        setTitleText(getString(R.string.title_resend));
        initBack();

        edit_otp = findViewById(R.id.edit_otp);
        btn_verify = findViewById(R.id.btn_verify);
        tvMobile = findViewById(R.id.tvMobile);

        mobile = getIntent().getStringExtra("MobNo");
        if (mobile == null) {
            mobile = "";
        }
        tvMobile.setText(getString(R.string.otp_sent_to, mobile));

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = edit_otp.getText().toString().trim();
                if (code.isEmpty()) {
                    edit_otp.setError("Enter OTP");
                    edit_otp.requestFocus();
                } else {
                    verifyOTP(code);
                }
            }
        });

        // A new screen asks for a code; a recreated one keeps the code already sent.
        if (savedInstanceState == null) {
            sendOTP();
        }
    }

    /**
     * GETs url on the OkHttp thread; the handler posts its results to the UI thread.
     */
    private void get(String url, AsyncResponseHandlerOk handler) {
        try {
            HttpClient.newRequestGet(this, url).enqueue(handler);
        } catch (Exception e) {
            // A malformed URL fails before any request is made.
            handler.onFailure(e, e.getMessage());
            handler.onFinish();
        }
    }

    private void sendOTP() {
        showDialog("");
        // The number carries a "+", which is encoded for the query.
        get(ServerUtils.SendOTPUrl + Uri.encode(mobile), new AsyncResponseHandlerOk(this) {
            @Override
            public void onSuccess(String content) {
                Debug.e("sendOTP", content);
                showToast("OTP Sent");
            }

            @Override
            public void onFailure(Throwable error, String content) {
                Debug.e("onFailure", content);
                showToast("Could not send OTP");
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        });
    }

    private void verifyOTP(String code) {
        showDialog("");
        get(ServerUtils.VerifyOTPUrl + Uri.encode(mobile) + "&otp=" + Uri.encode(code), new verifyHandler(this));
    }

    private class verifyHandler extends AsyncResponseHandlerOk {

        public verifyHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void onSuccess(final String content) {
            Debug.e("verifyOTP", content);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a reply of exactly "true" accepts the code.
                    if (content != null && content.trim().equals("true")) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast("Invalid OTP");
                    }
                }
            });
        }

        @Override
        public void onFailure(Throwable error, String content) {
            Debug.e("onFailure", content);
            showToast("Could not verify OTP");
        }

        @Override
        public void onFinish() {
            dismissDialog();
        }
    }
}
