package talverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import talverix.app.R;
import talverix.app.db.MovieDatabaseHelper;
import talverix.app.db.TableMoviewDownload;
import talverix.app.utils.Utils;

import java.util.List;

/**
 * One row per saved download: its name, its status and its progress. The row of the download
 * now running (id MovieDatabaseHelper.insert_id, status not yet "1") shows the live progress
 * given to setItems; the other rows show the progress stored with them (100 when complete, else
 * 0).
 */
public class AdapterDownloadList extends RecyclerView.Adapter<AdapterDownloadList.MyViewHolder> {

    Context context;
    List<TableMoviewDownload> data;
    int progress;

    public AdapterDownloadList(Context context, List<TableMoviewDownload> data, int progress) {
        this.context = context;
        this.data = data;
        this.progress = progress;
    }

    /**
     * Keeps the list by reference (the caller may pass the list it already gave), then rebinds.
     */
    public void setItems(List<TableMoviewDownload> data, int progress) {
        this.data = data;
        this.progress = progress;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.download_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TableMoviewDownload item = data.get(position);
        holder.tvVideoName.setText(Utils.nullSafe(item.getVideo_name()));

        int rowProgress;
        if ("1".equals(item.getVideo_status())) {
            rowProgress = 100;
            holder.tvStatus.setText("Completed");
        } else if (String.valueOf(MovieDatabaseHelper.insert_id).equals(item.getId())) {
            rowProgress = progress;
            holder.tvStatus.setText("Downloading");
        } else {
            rowProgress = item.getProgress();
            holder.tvStatus.setText("Not completed");
        }
        holder.pbDownload.setProgress(rowProgress);
        holder.tvProgress.setText(rowProgress + "%");
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvVideoName;
        TextView tvStatus;
        ProgressBar pbDownload;
        TextView tvProgress;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvVideoName = itemView.findViewById(R.id.tvVideoName);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            pbDownload = itemView.findViewById(R.id.pbDownload);
            tvProgress = itemView.findViewById(R.id.tvProgress);
        }
    }
}
