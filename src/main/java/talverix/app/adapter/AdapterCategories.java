/*
 * Shows a list of categories as RecyclerView rows, each displaying one category name and passing
 * taps to an optional listener. Items are appended with addAll, which refreshes the whole list.
 * onCreateViewHolder inflates cat_item rows, and onBindViewHolder fills them by position from the
 * shared data list. A caller that wants tap events registers through setEventlistener; with none
 * registered, taps do nothing.
 */
package talverix.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import talverix.app.R;
import talverix.app.model.CategoryList;
import talverix.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdapterCategories extends RecyclerView.Adapter<AdapterCategories.MyViewHolder> {
    /**
     * Backing list read by getItemCount, getItem and binding; direct changes to this public list
     * are not shown until a notify call is made.
     */
    public final List<CategoryList> data = new ArrayList<CategoryList>();
    Context context;
    Eventlistener mEventlistener;
    ImageLoader imageLoader;

    public AdapterCategories(Context ctx) {
        this.context = ctx;
        imageLoader = Utils.initImageLoader(context);
    }

    public void addAll(List<CategoryList> list) {
        // notifyDataSetChanged rebinds every row, not just the appended range.
        data.addAll(list);
        notifyDataSetChanged();
    }

    public CategoryList getItem(int position) {
        return data.get(position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cat_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final CategoryList listData = data.get(position);


        holder.tvCatName.setText(Utils.nullSafe(listData.catName + ""));
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, so the null check lets the adapter work without a
                // receiver; the value reported is the position captured when the row was bound.
                if (mEventlistener != null)
                    mEventlistener.onItemviewClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCatName;
        View container;

        public MyViewHolder(View row) {
            super(row);
            tvCatName = row.findViewById(R.id.tvCatName);
            container = row.findViewById(R.id.container);
        }
    }

    public void setEventlistener(Eventlistener mEventlistener) {
        this.mEventlistener = mEventlistener;
    }

    /**
     * Callback for row taps; pos indexes into data and can be resolved with getItem.
     */
    public interface Eventlistener {
        void onItemviewClick(int pos);
    }

}
