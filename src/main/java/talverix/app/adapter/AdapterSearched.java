/*
 * Lists search results as tiles from searchData, using the home_page_item layout, and reports taps
 * to an Eventlistener with the bound position. When setFilterable(true) is called before addAll,
 * every added item is also kept in dataSource. getFilter then returns a PTypeFilter that matches
 * titles case-insensitively on a worker thread and swaps the matched list into searchData on the
 * UI thread. clear empties both lists.
 */
package talverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import talverix.app.R;
import talverix.app.model.HomeDataNew;
import talverix.app.utils.Debug;
import talverix.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows searchData. When filtering is enabled, dataSource keeps the full list that the filter
 * reads from.
 */
public class AdapterSearched extends RecyclerView.Adapter<AdapterSearched.MyViewHolder> implements Filterable {

    /**
     * The list that is shown; getItemCount, getItem and binds read it, and the filter swaps in a
     * new list.
     */
    public List<HomeDataNew.Data> searchData = new ArrayList<>();
    /**
     * The full unfiltered set the filter searches; it only gains items while isFilterable is true.
     */
    public List<HomeDataNew.Data> dataSource = new ArrayList<>();
    boolean isFilterable = false;
    Context context;
    ImageLoader imageLoader;


    public AdapterSearched(Context context) {
        this.context = context;
        imageLoader = Utils.initImageLoader(this.context);
    }


    /**
     * Call this before addAll. Items added while it is off never reach dataSource, so the filter
     * cannot see them.
     */
    public void setFilterable(boolean enable) {
        isFilterable = enable;
    }

    /**
     * Items are appended to searchData even while a filter result is shown, so they appear in the
     * current filtered view as well.
     */
    public void addAll(List<HomeDataNew.Data> data) {
        searchData.addAll(data);
        if (isFilterable) {
            dataSource.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Both lists are emptied; if a null filter result made them the same object, the second clear
     * finds nothing left.
     */
    public void clear() {
        searchData.clear();
        dataSource.clear();
        notifyDataSetChanged();
    }

    /**
     * Indexes the shown, possibly filtered list, which matches the positions passed to
     * onItemviewClick.
     */
    public HomeDataNew.Data getItem(int position) {
        return searchData.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_page_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HomeDataNew.Data datum = searchData.get(position);
        // Holders are recycled. The image is reset first so a row with no thumbnail does not keep
        // the previous row's picture.
        holder.imgHome.setImageResource(android.R.color.black);
        if (!StringUtils.isEmpty(datum.thumbnail)) {
            imageLoader.displayImage(datum.thumbnail, holder.imgHome);
        }

        // The listener reports the position from this bind. It is not read again at click time.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mEventlistener != null) {
                    mEventlistener.onItemviewClick(position);
                }
            }
        });
        // The caption row is hidden for null or empty captions so no blank band is left.
        if (datum.caption == null || datum.caption.isEmpty()) {
            holder.llCaption.setVisibility(View.GONE);
        } else {
            holder.tvCaption.setText(Utils.nullSafe(datum.caption));
            holder.llCaption.setVisibility(View.VISIBLE);
        }
        holder.tvTitleText.setText(Utils.nullSafe(datum.title));
    }

    @Override
    public int getItemCount() {
        return searchData.size();
    }

    /**
     * Null until setEventlistener is called; taps are ignored while it is null.
     */
    Eventlistener mEventlistener;


    public void setEventlistener(Eventlistener mEventlistener) {
        this.mEventlistener = mEventlistener;
    }

    public interface Eventlistener {
        void onItemviewClick(int pos);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgHome;
        TextView tvTitleText;
        View container;
        TextView tvCaption;
        View llCaption;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgHome = itemView.findViewById(R.id.imgHome);
            tvTitleText = itemView.findViewById(R.id.tvTitleText);
            container = itemView.findViewById(R.id.container);
            tvCaption = itemView.findViewById(R.id.tvCaption);
            llCaption = itemView.findViewById(R.id.llCaption);
        }
    }


    @Override
    public Filter getFilter() {

        // Returns null when filtering is off, so callers must check before calling filter().
        if (isFilterable) {
            return new PTypeFilter();
        } else {
            return null;
        }
    }

    /**
     * Android runs performFiltering on the Filter's worker thread and publishResults on the UI
     * thread, so dataSource is read off the UI thread while searchData is only swapped on it.
     */
    private class PTypeFilter extends Filter {

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // A null FilterResults comes from an empty dataSource and leaves the shown list as it
            // is.
            if (filterResults != null) {
                // A null result list falls back to the full dataSource. After that, searchData and
                // dataSource are the same list object.
                searchData = (ArrayList<HomeDataNew.Data>) filterResults.values;
                if (searchData != null)
                    notifyDataSetChanged();
                else {
                    searchData = dataSource;
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results;
            // With nothing to filter, null is returned, and publishResults then changes nothing.
            if (dataSource.isEmpty()) {
                return null;
            }
            results = new FilterResults();
            //All search results
            List<HomeDataNew.Data> resultsList = new ArrayList<>();

            // A null or empty query shows everything in dataSource, as a list of its own.
            if (charSequence == null || charSequence.toString().length() <= 0) {
                Debug.e("", "Called synchronized view");
                results.values = new ArrayList<>(dataSource);
                results.count = dataSource.size();
            } else {
                for (int i = 0; i < dataSource.size(); i++) {
                    try {
                        HomeDataNew.Data item = dataSource.get(i);
                        // Case-insensitive substring match on the title, e.g. the query "MAN"
                        // matches "Batman". An item with a null title throws, is printed and left
                        // out of the results.
                        if (item.title.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            resultsList.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The count mirrors the list, though publishResults reads only values.
                results.values = resultsList;
                results.count = resultsList.size();
            }

            return results;

        }
    }
}
