package talverix.app;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the privacy statement (R.string.privacy_text). Opened from the YouTube screen's menu.
 */
public class MPrivacyActivity extends MBaseActivity {

    TextView tvPrivacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        setTitleText(getString(R.string.title_privacy));
        initBack();

        tvPrivacy = findViewById(R.id.tvPrivacy);
        tvPrivacy.setText(R.string.privacy_text);
    }
}
