/*
 * Feeds a ViewPager with one page per home item, showing the item's thumbnail through Picasso and
 * its quality text as a caption. instantiateItem inflates top_viewpager, fills it from the list,
 * adds it to the container and returns the view itself as the page key. isViewFromObject and
 * destroyItem both rely on that key being the view. Tapping a page turns the item into JSON with
 * Gson and opens VideoDetailsMBaseActivity with it under the "data" extra.
 */
package talverix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import talverix.app.R;
import talverix.app.VideoDetailsMBaseActivity;
import talverix.app.model.HomeDataNew;

import java.util.ArrayList;
import java.util.List;

public class AdapterHomeViewPager extends PagerAdapter {
    public List<HomeDataNew.Data> data = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;

    public AdapterHomeViewPager(Context context, ArrayList<HomeDataNew.Data> data) {
        mContext = context;
        // The caller's list is kept by reference, so addAll appends into that same list object and
        // the caller sees the added items.
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, final int position) {
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.top_viewpager, container, false);
        ImageView imgHome = v.findViewById(R.id.imgHome);
        TextView tvCaption = v.findViewById(R.id.tvCaption);
        LinearLayout llMain = v.findViewById(R.id.layout_main);

        tvCaption.setText(data.get(position).quality);
        // The placeholder drawable fills the image while the thumbnail is being loaded.
        Picasso.with(mContext).load(data.get(position).thumbnail).placeholder(R.drawable.placeholder).into(imgHome);

        llMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(mContext, VideoDetailsMBaseActivity.class);
                // The item travels as a JSON string because the Intent extra holds text, not the
                // model object; the receiving activity reads it under the same "data" key.
                i.putExtra("data", new Gson().toJson(data.get(position)));
                mContext.startActivity(i);
            }
        });
        container.addView(v);
        return v;
    }

    public void addAll(List<HomeDataNew.Data> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page is keyed by its own root view as returned from instantiateItem, so an identity
        // comparison matches page to view.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // Removes the page view that instantiateItem added; any exception thrown by the
            // removal is ignored.
            container.removeView((View) object);
        } catch (Exception e) {
        }
    }
}
