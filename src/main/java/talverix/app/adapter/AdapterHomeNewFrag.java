/*
 * Shows the posts of one home category in a staggered grid, with a native ad slot at every fifth
 * position and a full-width loader row at the end. getItemCount and getItemViewType use the same
 * layout arithmetic, and onBindViewHolder reverses it to turn a post position back into an index
 * into data. Ads come from the NativeAdsManager and are cached per slot in mAdItems, so rebinding
 * a slot shows the same ad. When the loader row binds while showloader is set, it asks the host
 * HomeFragTabs for the next page. Tapping a post opens VideoDetailsMBaseActivity with the post as
 * JSON.
 */
package talverix.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import talverix.app.R;
import talverix.app.VideoDetailsMBaseActivity;
import talverix.app.fragments.HomeFragTabs;
import talverix.app.model.HomeDataNew;
import talverix.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Staggered grid that mixes posts, native ads and a trailing loader row. Every fifth position from
 * 0 is an ad slot, and the last position after 0 is the loader. The remaining positions map back
 * into data.
 */
public class AdapterHomeNewFrag extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids. getItemViewType picks among all three, and onCreateViewHolder and
     * onBindViewHolder switch on them.
     */
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static final int TYPE_LOADER = 2;
    /**
     * Positions 0, 5, 10 and so on are ad slots, which leaves four post positions between ads. The
     * same constant divides positions into ad cache indexes.
     */
    private static final int AD_DISPLAY_FREQUENCY = 5;
    /**
     * Public and mutable. The counts come from its size on each call, so direct changes need a
     * notify from the caller.
     */
    public List<HomeDataNew.Data> data = new ArrayList<>();
    boolean isAdLoaded = false;
    /**
     * Decides at each loader bind whether the bar shows and whether the next page is requested.
     */
    boolean showloader = false;
    /**
     * Starts true, so the first non-empty list already counts the loader row. setLoaderCalc(false)
     * removes that row until the loader row binds again.
     */
    boolean loaderCalc = true;
    /**
     * Filled from preferences just before each next-page request and passed on to getHomeData.
     */
    String Lat, Long;
    /**
     * The host fragment. Its activity builds the image loader, the intents and the AdChoicesView.
     * Intents are started through it, and it is cast to HomeFragTabs to fetch more data.
     */
    Fragment context;
    Eventlistener mEventlistener;
    ImageLoader imageLoader;
    private Context mcontext;
    private NativeAdsManager mNativeAdsManager;
    /**
     * Ads by slot number, position / 5. It grows by one entry each time a slot past its end binds.
     */
    private List<NativeAd> mAdItems;


    /**
     * The fragment must already be attached, because its activity feeds the image loader here.
     */
    public AdapterHomeNewFrag(Fragment context, NativeAdsManager mNativeAdsManager) {
        this.context = context;
        this.mNativeAdsManager = mNativeAdsManager;
        this.mAdItems = new ArrayList<>();
        imageLoader = Utils.initImageLoader(context.getActivity());
    }

    /**
     * Appends a page to the grid's own list.
     */
    public void addAll(List<HomeDataNew.Data> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Stores the flag and rebinds everything.
     */
    public void setAdLoaded(boolean isloaded) {
        this.isAdLoaded = isloaded;
        notifyDataSetChanged();
    }

    /**
     * Takes a data index, not an adapter position. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public HomeDataNew.Data getItem(int position) {
        return data.get(position);
    }

    /**
     * Does not notify, so the count changes only at the next refresh.
     */
    public void setLoaderCalc(boolean loaderCalc) {
        this.loaderCalc = loaderCalc;
    }

    /**
     * Only slots not yet in mAdItems draw from the new manager. Cached ads stay.
     */
    public void setmNativeAdsManager(NativeAdsManager nativeAdsManager) {
        mNativeAdsManager = nativeAdsManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types other than ad and post, meaning TYPE_LOADER, get the progress layout.
        if (viewType == AD_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_ad_unit, parent, false);

            return new AdHolder(itemView);
        } else if (viewType == POST_TYPE) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_page_item, parent, false);
            return new MyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_item, parent, false);
            return new LoaderViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder1, final int position) {
        if (holder1.getItemViewType() == AD_TYPE) {
            // Slot index for this ad: positions 0, 5 and 10 use ads 0, 1 and 2.
            final int mAdPosition = (position / AD_DISPLAY_FREQUENCY);
            final NativeAd ad;
            // Ads are cached per slot, so rebinding reuses the same ad. A fresh ad is taken from
            // the manager only when this slot index is beyond the cache. A null result is cached
            // too, so that slot stays collapsed.
            if (mAdItems.size() > mAdPosition) {
                ad = mAdItems.get(mAdPosition);
            } else {
                ad = mNativeAdsManager.nextNativeAd();
                mAdItems.add(ad);
            }
            final AdHolder adHolder = (AdHolder) holder1;
            // A recycled holder may still contain an AdChoicesView from an earlier ad.
            adHolder.adChoicesContainer.removeAllViews();
            if (ad != null) {
                // A holder recycled from an empty slot is shown again.
                adHolder.ad_unit.setVisibility(View.VISIBLE);
                adHolder.adChoicesContainer.setVisibility(View.VISIBLE);
                ad.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        adHolder.ad_unit.setVisibility(View.GONE);
                        adHolder.adChoicesContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        adHolder.ad_unit.setVisibility(View.VISIBLE);
                        adHolder.adChoicesContainer.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                });
                adHolder.tvAdTitle.setText(ad.getAdvertiserName());
                adHolder.tvAdBody.setText(ad.getAdBodyText());
                adHolder.tvAdSocialContext.setText(ad.getAdSocialContext());
                adHolder.tvAdSponsoredLabel.setText(ad.getSponsoredTranslation());
                adHolder.btnAdCallToAction.setText(ad.getAdCallToAction());
                // INVISIBLE keeps the button's space, so the layout does not shift.
                adHolder.btnAdCallToAction.setVisibility(
                        ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                AdChoicesView adChoicesView = new AdChoicesView(context.getActivity(), ad, true);
                adHolder.adChoicesContainer.addView(adChoicesView, 0);
                // Only the icon, the media and the call-to-action are passed as clickable views.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.ivAdIcon);
                clickableViews.add(adHolder.mvAdMedia);
                clickableViews.add(adHolder.btnAdCallToAction);
                ad.registerViewForInteraction(adHolder.itemView, adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
            } else {
                adHolder.ad_unit.setVisibility(View.GONE);
                adHolder.adChoicesContainer.setVisibility(View.GONE);
            }

            // Ads span every column. A slot with no ad is shrunk to zero size so it takes no
            // space; one with an ad gets the layout's size back.
            StaggeredGridLayoutManager.LayoutParams adLayoutParams = (StaggeredGridLayoutManager.LayoutParams) holder1.itemView.getLayoutParams();
            adLayoutParams.setFullSpan(true);
            if (ad == null) {
                adLayoutParams.height = 0;
                adLayoutParams.width = 0;
            } else {
                adLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                adLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        } else if (holder1.getItemViewType() == POST_TYPE) {
            // Example: position 6 becomes data index 6 - 1 - 1 = 4, because positions 0 and 5 hold
            // ads. Position 1 becomes index 0.
            MyViewHolder holder = (MyViewHolder) holder1;

            // Skip the ad slots that occupy every fifth position, starting at 0
            int mDataPosition = holder.getAdapterPosition() - (holder.getAdapterPosition() / AD_DISPLAY_FREQUENCY) - 1;
            // No try/catch surrounds this, so an index outside data throws out of the bind.
            final HomeDataNew.Data listData = data.get(mDataPosition);


            // The black placeholder goes first, so a recycled holder does not keep an old
            // thumbnail while the new one loads or when none is set.
            holder.imgHome.setImageResource(android.R.color.black);
            if (!StringUtils.isEmpty(listData.thumbnail)) {
                imageLoader.displayImage(listData.thumbnail, holder.imgHome);

            }

            // The data index, not the adapter position, is captured for the tap.
            final int finalMDataPosition = mDataPosition;
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent uses the activity as its context but is launched through the
                    // fragment's startActivity.
                    Intent i = new Intent(context.getActivity(), VideoDetailsMBaseActivity.class);
                    // The post is turned into JSON with Gson under the "data" extra. It is read
                    // from data at tap time.
                    i.putExtra("data", new Gson().toJson(data.get(finalMDataPosition)));
                    context.startActivity(i);
                }
            });
            // The caption is hidden first. The branch below shows it only for a non-empty quality
            // and otherwise clears the text, so no old value lingers.
            holder.llCaption.setVisibility(View.GONE);
            if (!(listData.quality == null || listData.quality.isEmpty())) {
                holder.tvCaption.setText(Utils.nullSafe(listData.quality));
                holder.llCaption.setVisibility(View.VISIBLE);

            } else {
                holder.tvCaption.setText("");
                holder.llCaption.setVisibility(View.GONE);
            }

            holder.tvTitleText.setText(Utils.nullSafe(listData.title));
        } else if (holder1.getItemViewType() == TYPE_LOADER) {

            LoaderViewHolder holder = (LoaderViewHolder) holder1;

            // The loader row spans all columns.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder1.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            // When showloader is set, reaching the loader row requests the next page from the
            // hosting HomeFragTabs, using the stored "lat" and "longi" prefs. Any failure, such as
            // a different host fragment, is ignored.
            if (showloader) {
                holder.pbAdapter.setVisibility(View.VISIBLE);
                try {
                    Lat = Utils.getPref(mcontext, "lat", "");
                    Long = Utils.getPref(mcontext, "longi", "");
                    ((HomeFragTabs) context).getHomeData("", false,((HomeFragTabs) context).catName, Lat, Long);


                } catch (Exception ignored) {

                }
            } else {
                holder.pbAdapter.setVisibility(View.GONE);
            }

            // getItemCount keeps counting the loader row.
            loaderCalc = true;
        }
    }

    @Override
    public int getItemCount() {
        // With no data there are no ad or loader rows either. One ad slot leads each four posts.
        int adSlots = (data.size() + AD_DISPLAY_FREQUENCY - 2) / (AD_DISPLAY_FREQUENCY - 1);
        if (data.size() == 0)
            return 0;
        else if (loaderCalc)
            return data.size() + adSlots + 1;
        else
            return data.size() + adSlots;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always an ad, even when it is also the last position.
        if (position != 0 && position == getItemCount() - 1) {
            return TYPE_LOADER;
        } else if (position % AD_DISPLAY_FREQUENCY == 0) {
            return AD_TYPE;
        } else {
            return POST_TYPE;
        }
    }

    /**
     * Cached ads in mAdItems remain, so after the next addAll the same ads return to the same
     * slots.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Turning a shown loader off rebinds only the last row.
     */
    public void setShowloader(boolean showloader) {
        // Showing the loader does not notify. The bar appears when the last row next binds.
        boolean shown = this.showloader;
        this.showloader = showloader;
        if (shown && !showloader)
            notifyItemChanged(getItemCount() - 1);
    }

    public void setEventlistener(Eventlistener mEventlistener) {
        this.mEventlistener = mEventlistener;
    }

    /**
     * Callback that takes an int position. It is stored through setEventlistener.
     */
    public interface Eventlistener {
        void onItemviewClick(int pos);
    }

    /**
     * Holder for the full-width last row. Its bar follows showloader at each bind.
     */
    public class LoaderViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbAdapter;

        public LoaderViewHolder(View row) {
            super(row);
            pbAdapter = row.findViewById(R.id.pbAdapter);
        }

    }

    /**
     * Looks up the thumbnail, title, caption and tap container once per inflated home_page_item.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvCaption, tvTitleText;
        ImageView imgHome;
        View llCaption;
        View container;

        public MyViewHolder(View row) {
            super(row);
            imgHome = row.findViewById(R.id.imgHome);
            tvTitleText = row.findViewById(R.id.tvTitleText);
            container = row.findViewById(R.id.container);
            tvCaption = row.findViewById(R.id.tvCaption);
            llCaption = row.findViewById(R.id.llCaption);
        }
    }

    private static class AdHolder extends RecyclerView.ViewHolder {
        MediaView mvAdMedia;
        TextView tvAdTitle;
        TextView tvAdBody;
        TextView tvAdSocialContext;
        TextView tvAdSponsoredLabel;
        Button btnAdCallToAction;
        AdIconView ivAdIcon;
        LinearLayout adChoicesContainer;
        LinearLayout ad_unit;

        /**
         * Resolves every view of native_ad_unit once per holder, for the ad branch to fill and
         * register.
         */
        AdHolder(View itemView1) {
            super(itemView1);
            mvAdMedia = itemView1.findViewById(R.id.native_ad_media);
            tvAdTitle = itemView1.findViewById(R.id.native_ad_title);
            tvAdBody = itemView1.findViewById(R.id.native_ad_body);
            tvAdSocialContext = itemView1.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = itemView1.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = itemView1.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = itemView1.findViewById(R.id.native_ad_icon);
            adChoicesContainer = itemView1.findViewById(R.id.ad_choices_container);
            ad_unit = itemView1.findViewById(R.id.ad_unit);
        }

    }
}
