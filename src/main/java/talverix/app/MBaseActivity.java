package talverix.app;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import talverix.app.utils.AsyncProgressDialog;

/**
 * Base of the app's screens: one progress dialog, toasts, and the header's title and back button.
 * The dialog and toast methods may be called from any thread; they run on the UI thread.
 */
public class MBaseActivity extends AppCompatActivity {

    private AsyncProgressDialog mDialog;

    public Activity getActivity() {
        return this;
    }

    /**
     * Does nothing if the dialog is already showing or the screen is finishing.
     */
    public void showDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (isFinishing()) {
                        return;
                    }
                    if (mDialog == null) {
                        mDialog = AsyncProgressDialog.getInstant(MBaseActivity.this);
                    }
                    if (!mDialog.isShowing()) {
                        mDialog.show(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void dismissDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MBaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sets the header title when the layout has R.id.tvTitleText.
     */
    public void setTitleText(String title) {
        TextView tvTitleText = findViewById(R.id.tvTitleText);
        if (tvTitleText != null) {
            tvTitleText.setText(title);
        }
    }

    /**
     * R.id.btn_back, when the layout has it, closes the screen.
     */
    public void initBack() {
        View btn_back = findViewById(R.id.btn_back);
        if (btn_back != null) {
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog left showing would leak this window.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
