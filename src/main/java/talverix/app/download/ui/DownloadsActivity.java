/*
 * Hosts DownloadingFragment under a back button. The fragment is added only on first creation,
 * because after recreation the FragmentManager restores it and adding it again would stack a
 * second copy.
 */
package talverix.app.download.ui;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import talverix.app.R;

public class DownloadsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(v -> onBackPressed());
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new DownloadingFragment())
                    .commit();
        }
    }
}
