/*
 * Shows home items in a RecyclerView as thumbnail tiles with an optional quality caption, loading
 * images through the Universal Image Loader instance from Utils. The list passed to the
 * constructor is used directly, so clear empties the caller's list as well. Tapping a tile's image
 * turns the item at the holder's current layout position into JSON with Gson and starts
 * VideoDetailsMBaseActivity with it as the "data" extra. Because RecyclerView reuses holders, each
 * bind resets both the image and the caption before filling them.
 */
package talverix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import talverix.app.R;
import talverix.app.VideoDetailsMBaseActivity;
import talverix.app.model.HomeDataNew;
import talverix.app.utils.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Adapter_movie_HomeDataSimple extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<HomeDataNew.Data> data;
    Context context;
    ImageLoader imageLoader;
    Eventlistener mEventlistener;

    public Adapter_movie_HomeDataSimple(Context ctx, List<HomeDataNew.Data> data) {
        this.context = ctx;
        this.data = data;
        imageLoader = Utils.initImageLoader(context);
    }

    public HomeDataNew.Data getItem(int position) {
        return data.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_page_simple_data, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder holder1 = (MyViewHolder) holder;
        final HomeDataNew.Data listData = data.get(position);

        // A recycled holder still shows the previous item's bitmap. Resetting it to black first
        // means an item with a null or empty thumbnail shows black rather than a stale image.
        holder1.imgHome.setImageResource(android.R.color.black);
        if (!StringUtils.isEmpty(listData.thumbnail)) {
            imageLoader.displayImage(listData.thumbnail, holder1.imgHome);
        }

        // The caption is hidden by default and shown only when quality is non-null and non-empty.
        // The else branch clears the text so that a reused holder carries no old caption.
        holder1.llCaption.setVisibility(View.GONE);
        if (!(listData.quality == null || listData.quality.isEmpty())) {
            holder1.tvCaption.setText(Utils.nullSafe(listData.quality));
            holder1.llCaption.setVisibility(View.VISIBLE);

        } else {
            holder1.tvCaption.setText("");
            holder1.llCaption.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCaption;
        View llCaption;
        ImageView imgHome;

        public MyViewHolder(View row) {
            super(row);
            tvCaption = row.findViewById(R.id.tvCaption);
            llCaption = row.findViewById(R.id.llCaption);
            imgHome = row.findViewById(R.id.imgHome);

            // The listener is attached once per holder, not on each bind, so it reads
            // getLayoutPosition at tap time to find the item the holder shows now; a holder reused
            // for row 7 opens data.get(7).
            imgHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, VideoDetailsMBaseActivity.class);
                    i.putExtra("data", new Gson().toJson(data.get(getLayoutPosition())));
                    context.startActivity(i);
                }
            });
        }

    }

    public void clear() {
        // Since data is the caller's list, this clears it for the caller too, then redraws with
        // zero rows.
        data.clear();
        notifyDataSetChanged();
    }
    public void setEventlistener(Eventlistener mEventlistener) {
        this.mEventlistener = mEventlistener;
    }

    public interface Eventlistener {
        void onItemviewClick(int pos);
    }

}
