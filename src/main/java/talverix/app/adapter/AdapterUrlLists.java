/*
 * Shows HomeDataNew.File entries in a RecyclerView, one row per entry with its format text.
 * Callers fill the adapter's own list through addAll or add, and each change rebinds every visible
 * row. Taps on a row or on its download icon go to an Eventlistener registered with
 * setEventlistener. Until one is set, taps are ignored, so the listener can be registered before
 * or after the list is filled.
 */
package talverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import talverix.app.R;
import talverix.app.model.HomeDataNew;
import talverix.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists file entries. A tap on the row and a tap on the download icon are reported separately
 * through Eventlistener.
 */
public class AdapterUrlLists extends RecyclerView.Adapter<AdapterUrlLists.MyViewHolder> {

    /**
     * Public and starts empty. Editing it directly skips notifyDataSetChanged, so the screen keeps
     * showing the old rows until a later add or addAll refreshes it.
     */
    public List<HomeDataNew.File> data = new ArrayList<>();
    Context context;
    ImageLoader imageLoader;


    public AdapterUrlLists(Context context) {
        this.context = context;

        imageLoader = Utils.initImageLoader(this.context);
    }


    public void addAll(List<HomeDataNew.File> data) {
        // Appends without removing duplicates and refreshes the whole list.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void add(HomeDataNew.File file) {
        this.data.add(file);
        // This is a full refresh rather than an insert notification, so every visible row is
        // rebound for a single new entry.
        notifyDataSetChanged();
    }

    /**
     * Callers usually pass a position received through Eventlistener. A position outside 0 to size
     * minus 1 makes the list throw IndexOutOfBoundsException.
     */
    public HomeDataNew.File getItem(int position) {
        return data.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView attaches the row to its parent itself, so the inflated view must not be
        // attached here.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.url_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final HomeDataNew.File datum = data.get(position);
        holder.tvUrlName.setText(Utils.nullSafe(datum.format));
        // Both listeners report the position from this bind, not the one at click time.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEventlistener != null) {
                    mEventlistener.onItemviewClick(position);
                }
            }
        });
        holder.imageViewdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEventlistener != null) {
                    mEventlistener.onItemDownloadClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Null until setEventlistener is called. The click handlers read it on every tap, so a later
     * assignment takes effect without rebinding.
     */
    Eventlistener mEventlistener;


    public void setEventlistener(Eventlistener mEventlistener) {
        this.mEventlistener = mEventlistener;
    }

    /**
     * Both callbacks receive the adapter position of the tapped row.
     */
    public interface Eventlistener {
        void onItemviewClick(int pos);

        void onItemDownloadClick(int pos);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvUrlName;
        View container;
        ImageView imageViewdown;

        /**
         * The three views are looked up once per inflated row, so each bind reuses them.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            tvUrlName = itemView.findViewById(R.id.tvUrlName);
            container = itemView.findViewById(R.id.container);
            imageViewdown = itemView.findViewById(R.id.imageViewdown);

        }
    }
}
