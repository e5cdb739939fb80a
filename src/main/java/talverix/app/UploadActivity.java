package talverix.app;

import android.os.Bundle;

/**
 * The upload screen opened from the YouTube screen's menu: a titled page with a back button.
 */
public class UploadActivity extends MBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        setTitleText(getString(R.string.title_upload));
        initBack();
    }
}
