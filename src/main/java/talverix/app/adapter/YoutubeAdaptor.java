/*
 * Shows a caller-supplied list of YoutubeVideo items, each row with a name and a thumbnail loaded
 * through the Universal Image Loader. The adapter keeps the list it was given rather than copying
 * it, so later changes to that list appear only after the caller notifies the adapter. A tap on a
 * row hands the video URL to whichever app handles ACTION_VIEW.
 */
package talverix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import talverix.app.R;
import talverix.app.model.YoutubeVideo;
import talverix.app.utils.Utils;

import java.util.List;

/**
 * A thumbnail and a name per video. A tap opens the video's page with ACTION_VIEW.
 */
public class YoutubeAdaptor extends RecyclerView.Adapter<YoutubeAdaptor.MyViewHolder> {

    Context context;
    List<YoutubeVideo> data;
    ImageLoader imageLoader;

    public YoutubeAdaptor(Context context, List<YoutubeVideo> data) {
        this.context = context;
        // Must be non-null, because getItemCount calls size on it.
        this.data = data;
        imageLoader = Utils.initImageLoader(this.context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.youtube_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final YoutubeVideo video = data.get(position);
        holder.tvName.setText(Utils.nullSafe(video.getName()));
        // Runs on every bind, so a recycled row's ImageView is given the new video's thumbnail
        // instead of keeping the old one.
        imageLoader.displayImage(video.getThumb(), holder.imgThumb);
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // video is final and captured at each bind, so a tap opens the URL of the video
                // most recently bound to this row. If no installed app handles the URL,
                // startActivity throws ActivityNotFoundException, and nothing here catches it.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getVidUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View container;
        ImageView imgThumb;
        TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            imgThumb = itemView.findViewById(R.id.imgThumb);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
