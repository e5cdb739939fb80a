/*
 * Shows the stored download records in a vertical list and keeps it in step with download progress
 * broadcasts. onCreate reads all rows through MovieDatabaseHelper, hands them to
 * AdapterDownloadList with the latest progress, and registers MyReceiver for the "myReceiver"
 * action. Each broadcast passes its progress to the adapter. At 100 the receiver writes the
 * finished state to the database and reloads the list. The receiver stays registered until
 * onDestroy.
 */
package talverix.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import talverix.app.adapter.AdapterDownloadList;
import talverix.app.db.MovieDatabaseHelper;
import talverix.app.db.TableMoviewDownload;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MDownloadHistoryActivity extends AppCompatActivity {

    RecyclerView rvDwdList;
    AdapterDownloadList adapterDownloadList;
    /**
     * Replaced in onCreate and after each completed download by a fresh read of the whole table,
     * and each new list is handed to the adapter along with the progress value.
     */
    List<TableMoviewDownload> dwdList = new ArrayList<>();
    TextView videoName,txtRun;
    TableMoviewDownload tableMoviewDownload;
    MovieDatabaseHelper databasehelper;
    ProgressBar progress_bar;
    String dateTime;
     MyReceiver myReceiver;
    String name;
    String status;
    long id;
    String path = "";
    /**
     * Last progress value from a broadcast, 0 until the first one arrives; it goes to the adapter
     * together with the list.
     */
    int value=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_history);

        databasehelper = new MovieDatabaseHelper(this);
        tableMoviewDownload = new TableMoviewDownload();
        progress_bar= findViewById(R.id.progress_bar);
        videoName= findViewById(R.id.videoName);
        txtRun= findViewById(R.id.txtRun);
        rvDwdList = findViewById(R.id.rvDwdList);

        dwdList = databasehelper.getAllDwdlist();
        adapterDownloadList = new AdapterDownloadList(MDownloadHistoryActivity.this, dwdList ,value);
        rvDwdList.setLayoutManager(new LinearLayoutManager(this));
        rvDwdList.setAdapter(adapterDownloadList);

        // The title comes from a static field of VideoDetailsMBaseActivity, so it shows whatever
        // name that activity last stored there.
        videoName.setText(VideoDetailsMBaseActivity.vidName);

        IntentFilter filter = new IntentFilter();
        filter.addAction("myReceiver");

         myReceiver = new MyReceiver();

        // Registered as not exported, so broadcasts from other apps cannot reach this receiver; it
        // is unregistered again in onDestroy.
        ContextCompat.registerReceiver(this, myReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    private void notifychange() {

    }

    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if(intent.getExtras() != null){

                // The "progress" extra must be a decimal integer string, such as "45";
                // Integer.parseInt throws on null or any other text.
                value =Integer.parseInt(intent.getStringExtra("progress"));
                // Runs on every broadcast, so the adapter redraws with each new percentage, not
                // only when the download completes.
                adapterDownloadList.setItems(dwdList,value);

                // A progress of 100 marks the download as finished. The row with
                // MovieDatabaseHelper.insert_id is then updated with status "1", the current name
                // and file path, and the finish time.
                if(value==100){
                    id= MovieDatabaseHelper.insert_id;
                    name=VideoDetailsMBaseActivity.vidName;
                    status="1";
                    path=MyService.filepath;
                    dateTime = String.valueOf(Calendar.getInstance().getTime());
                    Boolean updateComplete = databasehelper.updateDwd(id,name,status,path,dateTime);
                    if (updateComplete) {
                        Toast.makeText(context, "Download Complete", Toast.LENGTH_SHORT).show();

                        // Reading the table again after the update lets the completed row show its
                        // new status, path and finish time.
                        dwdList = databasehelper.getAllDwdlist();
                        adapterDownloadList.setItems(dwdList,value);

                    } else {
                        Toast.makeText(context, "fail", Toast.LENGTH_SHORT).show();
                    }
                }

            }

        }
}

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; leaving the receiver registered past this point
        // would leak the activity.
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }
}
