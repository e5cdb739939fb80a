/*
 * Signs a user in with their phone number through Firebase SMS verification, then registers them
 * with the app's backend. Pressing login checks the number and starts verification with the picked
 * country code. The callbacks save the verification id, and the code the user types, or the code
 * detected by auto-verification, is turned into a credential in the pin listener. After a
 * successful sign-in the user is marked logged in, the number is stored, and CallSaveAPI posts a
 * form with device, install and location data. The activity finishes with RESULT_OK only when the
 * server does not answer "false". A resend screen, started with request code 8978, can also
 * complete the login through onActivityResult.
 */
package talverix.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.aquery.AQuery;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.rilixtech.widget.countrycodepicker.Country;
import com.rilixtech.widget.countrycodepicker.CountryCodePicker;

import talverix.app.constant.ConstantData;
import talverix.app.model.PrefManager;
import talverix.app.utils.ServerUtils;
import talverix.app.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class MLoginActivity extends AppCompatActivity {

    Button btn_login,btn_login2;
    EditText edit_country, edit_mobno;
    CountryCodePicker ccp;
    /**
     * Set by onCodeSent and needed by the pin listener to build the credential. It stays null
     * until a code has been sent.
     */
    String mVerificationId;
    PinEntryEditText otp_view;
    FirebaseAuth mAuth;
    ProgressDialog progressDialog;
    TextView tvverifynumber;
    TextView tvDesc;
    RelativeLayout lyout_login, lyout_timeout;
    LinearLayout lyout_resendSMS;
    public static final String INTENT_PHONENUMBER = "phonenumber";
    public static final String INTENT_METHOD = "method";


    /**
     * Read from the "deviceID" preference in onCreate and sent as the "imei" field of the save
     * form.
     */
    String IMEI;

    /**
     * The resend token Firebase handed over with the last code sent.
     */
    private PhoneAuthProvider.ForceResendingToken mResendToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_new);

        // Not cancelable, so the user cannot dismiss it while a sign-in is pending. Every success
        // and failure path calls dismiss itself.
        progressDialog = new ProgressDialog(MLoginActivity.this, R.style.AppCompatAlertDialogStyle);
        progressDialog.setMessage("Loading");
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);

        edit_mobno = findViewById(R.id.edit_login_phoneno);
        edit_country = findViewById(R.id.edit_login_country);
        lyout_login = findViewById(R.id.lyout_login);
        lyout_timeout = findViewById(R.id.lyout_timeout);
        lyout_resendSMS = findViewById(R.id.lyout_resendSMS);
        tvverifynumber = findViewById(R.id.tvverifynumber);
        tvDesc = findViewById(R.id.tvDesc);
        otp_view = findViewById(R.id.txt_pin_entry);
        ccp = findViewById(R.id.ccp);
        btn_login = findViewById(R.id.btn_login);

        lyout_timeout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        mAuth = FirebaseAuth.getInstance();
        mAuth.setLanguageCode("en");
        // Assigned here, before any click listener exists, because StartPhoneNumberVerification
        // passes it to Firebase.
        mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(@NonNull PhoneAuthCredential credential) {

                try {
                    // Fills the pin box with the code Firebase got without the user typing it. Any
                    // exception is logged and the user can still type the code.
                    otp_view.setText(credential.getSmsCode());
                } catch (Exception exception) {

                    Log.e("err", "" + exception.getLocalizedMessage());
                }
            }

            @Override
            public void onVerificationFailed(@NonNull FirebaseException e) {
                Log.i("ERRR", "" + e.fillInStackTrace());
                // Re-enables the inputs that the login click disabled, so a corrected number can
                // be sent.
                btn_login.setEnabled(true);
                edit_mobno.setEnabled(true);
                Toast.makeText(MLoginActivity.this, "Verification failed or not valid mobile number entered", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCodeSent(@NonNull String verificationId,
                                   @NonNull PhoneAuthProvider.ForceResendingToken token) {
                Toast.makeText(MLoginActivity.this, "OTP Sent", Toast.LENGTH_LONG).show();
                mVerificationId = verificationId;
                mResendToken = token;

                // The id and token are saved before the superclass call. Once the toast is shown,
                // a typed pin can use mVerificationId.
                super.onCodeSent(verificationId, token);
            }
        };

        otp_view.setOnPinEnteredListener(new PinEntryEditText.OnPinEnteredListener() {
            @Override
            public void onPinEntered(CharSequence str) {
                try {
                    progressDialog.show();
                    // If building the credential throws, the spinner shown above is closed and a
                    // toast is shown instead of signing in.
                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, str.toString());
                    signWithCredential(credential);
                } catch (Exception exception) {
                    progressDialog.dismiss();
                    Toast.makeText(MLoginActivity.this, "Fail to verify Or Invalid OTP", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The field starts with the picker's default code with its plus sign. After a country is
        // picked it shows the name and code.
        edit_country.setText("" + ccp.getDefaultCountryCodeWithPlus());
        edit_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ccp.callOnClick();
                // The listener is replaced on every click. The picked country is shown as, for
                // example, "Name (code)", and its code is the one the number is sent with.
                ccp.setOnCountryChangeListener(new CountryCodePicker.OnCountryChangeListener() {
                    @Override
                    public void onCountrySelected(Country selectedCountry) {
                        edit_country.setText(selectedCountry.getName() + " (" + selectedCountry.getPhoneCode() + ")");
                    }
                });
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number must be exactly 10 characters before the wider check runs. A
                // 10-character entry lies inside isValidMobile's 7 to 13 range.
                if (edit_mobno.getText().toString().length() != 10) {
                    edit_mobno.setError("Enter Valid Mobile Number");
                    edit_mobno.requestFocus();
                } else if (isValidMobile(edit_mobno.getText().toString())) {
                    // The inputs stay locked until verification fails, sign-in fails or a resend
                    // result comes back negative.
                    btn_login.setEnabled(false);
                    edit_mobno.setEnabled(false);
                    // The picked code is prepended with its plus sign, for example "+1" and
                    // "5551234567" give "+15551234567".
                    StartPhoneNumberVerification(ccp.getSelectedCountryCodeWithPlus() + edit_mobno.getText().toString());
                } else {
                    edit_mobno.setError("Enter Valid Mobile Number");
                    edit_mobno.requestFocus();
                }
            }
        });


        lyout_resendSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MLoginActivity.this, ResendActivity.class);
                // The resend screen gets the full number with its plus sign, built the same way as
                // for the first send.
                intent.putExtra("MobNo", ccp.getSelectedCountryCodeWithPlus() + edit_mobno.getText().toString());
                startActivityForResult(intent, 8978);
            }
        });

        PrefManager pref=new PrefManager(this);

        IMEI= pref.getPrefrences("deviceID");
        Log.e("imei-->>",IMEI);


    }

    private void setCountryCode() {
        TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);


        // Reads the country ISO code of the current network. It is uppercased below because that
        // is how the phone library expects region codes.
        String countryCODE = mTelephonyMgr.getNetworkCountryIso();

        Log.e("CountryCode", "" + countryCODE);
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // Parses a fixed sample number in that region, only to log the country calling code
            // the library assigns to it.
            PhoneNumber phoneNumber = phoneUtil.parse("9876543210", countryCODE.toUpperCase());
            Log.e("CountryCode", "" + phoneNumber.getCountryCode());
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }

    }

    public void signWithCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = task.getResult().getUser();

                            progressDialog.dismiss();
                            // The login flag and the number are saved before SetData. CallSaveAPI
                            // reads the number back from the KEY_MOBILE_NO store, so this order
                            // matters.
                            new PrefManager(MLoginActivity.this).saveLogin("isLogin", true);
                            new PrefManager(MLoginActivity.this).savePrefrences("mobno", user.getPhoneNumber());
                            ConstantData.setLoginUserData(MLoginActivity.this, ConstantData.KEY_MOBILE_NO, user.getPhoneNumber());

                            SetData(user);
                            ConstantData.getLoginUserData(MLoginActivity.this, ConstantData.KEY_MOBILE_NO);

                        } else {
                            // On a failed sign-in the inputs are unlocked and the spinner is
                            // closed so the user can retry.
                            btn_login.setEnabled(true);
                            edit_mobno.setEnabled(true);
                            progressDialog.dismiss();
                            Toast.makeText(MLoginActivity.this, "Fail To Verify", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void CallSaveAPI(String pero) {
        AQuery aq = new AQuery(this);
        Map<String, String> param = new HashMap<>();

        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // Formats the current time as year-month-day hours:minutes:seconds and sends it as
        // "lastDate".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = df.format(c);

        param.put("mobile", pero);
        param.put("imei", IMEI);
        param.put("city", "");
        param.put("state", "");
        param.put("installDate", new PrefManager(this).getPrefrences("InstallDate"));
        param.put("lastDate", formattedDate);
        // "totalOpen" is the "enter_time" count, default 0. The longitude and altitude fields
        // carry the strings stored under "longi" and "lat" by the location screen, or empty
        // strings if none were stored.
        param.put("totalOpen", "" + Utils.getPref(this, "enter_time",0));
        param.put("longitude", "" + Utils.getPref(this, "longi",""));
        param.put("altitude", "" + Utils.getPref(this, "lat",""));

        aq.ajax(ServerUtils.SaveUrl).postForm(param).showLoading().response((json, error) -> {
            Log.i("CallSaveAPI", "LOGIN-->" + json);
            if (json != null) {
                try {
                    // The literal reply "false" means the server refused the number. The user sees
                    // a toast and the activity stays open.
                    if (json.equalsIgnoreCase("false")) {
                        Toast.makeText(this, "You are not registered,! We are not currently accepting new users", Toast.LENGTH_SHORT).show();

                    } else {
                        // -1 is Activity.RESULT_OK. Any other non-null reply finishes this screen
                        // with success for the caller. A null reply does nothing.
                        this.setResult(-1, new Intent());
                        this.finish();
                    }
                } catch (Exception exception) {

                }
            }
        });
    }

    private void SetData(FirebaseUser user) {
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String format = s.format(new Date());
        // Sends the number stored under KEY_MOBILE_NO, so callers must save it first, as
        // signWithCredential does.
        CallSaveAPI(ConstantData.getLoginUserData(this, ConstantData.KEY_MOBILE_NO));
    }

    private void SetDataFlash(String mobNo) {
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String format = s.format(new Date());
        // Like SetData, this sends the stored KEY_MOBILE_NO value, and not the mobNo argument.
        CallSaveAPI(ConstantData.getLoginUserData(this, ConstantData.KEY_MOBILE_NO));
    }

    public void StartPhoneNumberVerification(String phoneNo) {
        // Kept so the verify texts below can show the full number with its plus sign.
        this.phoneno = phoneNo;

        try {
            // Signing out first means the coming credential sign-in replaces any user left from
            // before. A failure here is only printed, and verification still goes ahead.
            FirebaseAuth.getInstance().signOut();
        } catch (Exception exception) {

            exception.printStackTrace();
        }
        tvverifynumber.setText("Verify " + this.phoneno);
        tvDesc.setText("waiting to automatically detect an SMS sent to " + this.phoneno + ".");
        lyout_timeout.setVisibility(View.VISIBLE);
        // Firebase waits up to 60 seconds for auto-detection and reports back through mCallbacks
        // on this activity.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNo, 60, TimeUnit.SECONDS, this, mCallbacks);
    }

    private boolean isValidMobile(String phone) {
        boolean check = false;
        if (!Pattern.matches("[a-zA-Z]", phone)) {
            // Accepts lengths from 7 to 13 inclusive. For example, "5551234567" has 10 characters
            // and passes, while 6 characters or 14 characters fail.
            if (phone.length() <= 6 || phone.length() > 13) {
                check = false;
            } else {
                check = true;
            }
        } else {
            check = false;
        }
        return check;
    }

    String phoneno;


    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        switch (requestCode) {
            case 5245:
                if (resultCode == Activity.RESULT_OK) {

                    new PrefManager(MLoginActivity.this).saveLogin("isLogin", true);
                    // This branch builds the number from the picker's default country code, while
                    // the 8978 branch uses the selected one.
                    new PrefManager(MLoginActivity.this).savePrefrences("mobno", ccp.getDefaultCountryCodeWithPlus() + edit_mobno.getText().toString());
                    ConstantData.setLoginUserData(MLoginActivity.this, ConstantData.KEY_MOBILE_NO, ccp.getDefaultCountryCodeWithPlus() + edit_mobno.getText().toString());
                    SetDataFlash(ccp.getDefaultCountryCodeWithPlus() + edit_mobno.getText().toString());
                    // The number is stored just above, so this post reads the value saved for this
                    // login.
                    CallSaveAPI(ConstantData.getLoginUserData(this, ConstantData.KEY_MOBILE_NO));

                } else {
                    edit_mobno.setEnabled(true);
                    progressDialog.dismiss();
                    Toast.makeText(this, "Fail To Verify", Toast.LENGTH_SHORT).show();
                }

                break;

            case 8978:
                if (resultCode == Activity.RESULT_OK) {
                    new PrefManager(MLoginActivity.this).saveLogin("isLogin", true);
                    // A successful resend result marks the user logged in with the picked code and
                    // posts through SetDataFlash, which reads the number stored on the line after.
                    new PrefManager(MLoginActivity.this).savePrefrences("mobno", ccp.getSelectedCountryCodeWithPlus() + edit_mobno.getText().toString());
                    ConstantData.setLoginUserData(MLoginActivity.this, ConstantData.KEY_MOBILE_NO, ccp.getSelectedCountryCodeWithPlus() + edit_mobno.getText().toString());
                    SetDataFlash(ccp.getSelectedCountryCodeWithPlus() + edit_mobno.getText().toString());
                    ConstantData.getLoginUserData(this, ConstantData.KEY_MOBILE_NO);

                } else {
                    // A failed resend unlocks the inputs so the user can send the number again.
                    btn_login.setEnabled(true);
                    edit_mobno.setEnabled(true);
                    Toast.makeText(this, "Fail To Verify", Toast.LENGTH_SHORT).show();

                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


}
