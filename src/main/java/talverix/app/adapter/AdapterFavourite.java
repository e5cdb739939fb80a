/*
 * Shows saved favourites in a staggered grid, each as a cover image with a quality caption and a
 * title, with one full-width progress row at the end. Callers fill it with addAll and empty it
 * with clear, both of which refresh everything, and toggle the bar with setShowloader.
 * getItemCount and getItemViewType together define the rows: every position except a last one
 * after 0 is a favourite at the same index in data. Tapping a favourite opens
 * VideoDetailsMBaseActivity with that favourite as JSON. The ad branch of binding takes ads from
 * the NativeAdsManager given to the constructor and keeps them per slot in mAdItems, whose size
 * also feeds the row count.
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
import talverix.app.db.TableMoviewFav;
import talverix.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Favourites grid for a StaggeredGridLayoutManager. Ad and loader rows span all columns.
 */
public class AdapterFavourite extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public and mutable. getItemCount reads its size on every call, so code that changes the list
     * directly must notify the adapter itself, or the grid and the list drift apart.
     */
    public List<TableMoviewFav> data = new ArrayList<>();
    /**
     * Starts the details activity on tap, and is passed to the image loader setup and to
     * AdChoicesView.
     */
    Context context;

    /**
     * Created once in the constructor through Utils.initImageLoader and shared by every cover
     * bind.
     */
    ImageLoader imageLoader;
    /**
     * View type ids checked in onCreateViewHolder and onBindViewHolder. getItemViewType in this
     * class returns only POST_TYPE or TYPE_LOADER.
     */
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static final int TYPE_LOADER = 2;

    /**
     * Supplies a new ad whenever an ad slot binds beyond the cache. It can be replaced through
     * setmNativeAdsManager.
     */
    private NativeAdsManager mNativeAdsManager;
    /**
     * Ad slot index is position / 5. For example, positions 10 to 14 all map to ad 2.
     */
    private static final int AD_DISPLAY_FREQUENCY = 5;
    /**
     * Set through setAdLoaded, which also refreshes the whole grid.
     */
    boolean isAdLoaded = false;
    /**
     * One cached ad per slot, so a rebound slot shows the same ad. Its size is added to
     * getItemCount.
     */
    private List<NativeAd> mAdItems;
    /**
     * Read only when the loader row binds: true shows the progress bar and false hides it. The row
     * is counted either way.
     */
    boolean showloader = false;

    /**
     * When true, getItemCount adds one trailing loader row, as it does from the start.
     */
    boolean loaderCalc = true;


    /**
     * The ad cache starts empty, so until an ad slot binds, the count is just the favourites plus
     * the loader row.
     */
    public AdapterFavourite(Context context, NativeAdsManager adsManager) {
        this.context = context;
        mNativeAdsManager = adsManager;
        mAdItems = new ArrayList<>();

        imageLoader = Utils.initImageLoader(this.context);
    }


    /**
     * Appends to the current list instead of replacing it. The full refresh is needed because the
     * loader row moves to the new end.
     */
    public void addAll(List<TableMoviewFav> data) {
        this.data.addAll(data);

        notifyDataSetChanged();
    }

    /**
     * Stores the flag and forces a rebind of every row.
     */
    public void setAdLoaded(boolean adLoaded) {
        isAdLoaded = adLoaded;
        notifyDataSetChanged();
    }

    /**
     * Indexes data directly, not an adapter position. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public TableMoviewFav getItem(int position) {
        return data.get(position);
    }

    /**
     * Changes the row count without notifying, so the grid sees it only at the next refresh.
     * Binding the loader row sets it back to true.
     */
    public void setLoaderCalc(boolean loaderCalc) {
        this.loaderCalc = loaderCalc;
    }

    /**
     * Affects only slots not yet cached. Ads already in mAdItems are kept.
     */
    public void setmNativeAdsManager(NativeAdsManager adsManager) {
        mNativeAdsManager = adsManager;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any type that is neither ad nor post, meaning TYPE_LOADER, falls through to the progress
        // layout.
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own view type, so each cast below matches the holder class
        // created for that type in onCreateViewHolder.
        if (holder.getItemViewType() == AD_TYPE) {
            int adPosition = position / AD_DISPLAY_FREQUENCY;

            NativeAd nativeAd;
            // Reuses the cached ad for this slot. Otherwise it takes the next ad from the manager
            // and caches it, even when that is null, so the slot stays empty on later binds.
            if (mAdItems.size() > adPosition) {
                nativeAd = mAdItems.get(adPosition);
            } else {
                nativeAd = mNativeAdsManager.nextNativeAd();
                mAdItems.add(nativeAd);
            }
            final AdHolder adHolder = (AdHolder) holder;
            // The recycled holder may still hold an AdChoicesView from an earlier ad. Without
            // this, the views would pile up.
            adHolder.adChoicesContainer.removeAllViews();
            if (nativeAd != null) {
                // The ad unit is shown only once the ad loads and is hidden again on error.
                nativeAd.setAdListener(new NativeAdListener() {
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


                adHolder.tvAdTitle.setText(nativeAd.getAdvertiserName());
                adHolder.tvAdBody.setText(nativeAd.getAdBodyText());
                adHolder.tvAdSocialContext.setText(nativeAd.getAdSocialContext());
                adHolder.tvAdSponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                adHolder.btnAdCallToAction.setText(nativeAd.getAdCallToAction());
                // A missing call to action leaves the button empty but still taking its space.
                adHolder.btnAdCallToAction.setVisibility(
                        nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                // Index 0 puts the AdChoices view first in its container, which was emptied above.
                adHolder.adChoicesContainer.addView(adChoicesView, 0);

                // Views the user can click on the ad
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.ivAdIcon);
                clickableViews.add(adHolder.mvAdMedia);
                clickableViews.add(adHolder.btnAdCallToAction);
                // The whole item is registered, but only the icon, media and call-to-action button
                // respond to clicks.
                nativeAd.registerViewForInteraction(adHolder.itemView, adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
            } else {
                adHolder.ad_unit.setVisibility(View.GONE);
                adHolder.adChoicesContainer.setVisibility(View.GONE);
            }
            // This cast requires a StaggeredGridLayoutManager. Any other layout manager throws
            // here.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            // With no ad, the slot is shrunk to zero so it takes no space in the grid.
            if (nativeAd == null) {
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
        } else if (holder.getItemViewType() == POST_TYPE) {
            final MyViewHolder vh = (MyViewHolder) holder;
            // The index comes from getAdapterPosition, not the bound position. A bad index throws
            // inside the try, is only logged, and leaves the holder partly bound.
            final int index = vh.getAdapterPosition();

            try {
                final TableMoviewFav datum = data.get(index);
                // The black placeholder goes first, so a recycled holder never keeps the previous
                // favourite's cover while the new one loads or when the new cover is empty.
                vh.imgHome.setImageResource(android.R.color.black);
                if (!StringUtils.isEmpty(datum.getCover())) {
                    // Covers load asynchronously through the shared image loader. A URL is
                    // requested only when it is non-empty.
                    imageLoader.displayImage(datum.getCover(), vh.imgHome);
                }

                vh.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(context, VideoDetailsMBaseActivity.class);
                        // The favourite is passed as JSON under "data". It is read from data at
                        // click time, so it is whatever sits at index then.
                        intent.putExtra("data", new Gson().toJson(data.get(index)));
                        context.startActivity(intent);


                    }
                });

                // Quality is used as the caption and is hidden when null or empty.
                vh.llCaption.setVisibility(View.GONE);
                if (datum.getQuality() == null || datum.getQuality().isEmpty()) {
                    // Clearing the text as well stops a recycled holder from carrying an old
                    // quality.
                    vh.tvCaption.setText("");
                    vh.llCaption.setVisibility(View.GONE);
                } else {
                    vh.tvCaption.setText(Utils.nullSafe(datum.getQuality()));
                    vh.llCaption.setVisibility(View.VISIBLE);
                }
                vh.tvTitleText.setText(Utils.nullSafe(datum.getTitle()));

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder.getItemViewType() == TYPE_LOADER) {
            final LoaderViewHolder vh = (LoaderViewHolder) holder;
            // Same cast rule as for ad rows: it needs a StaggeredGridLayoutManager. Full span puts
            // the bar below all the columns.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) vh.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            if (showloader) {
                vh.pbAdapter.setVisibility(View.VISIBLE);
            } else {
                vh.pbAdapter.setVisibility(View.GONE);
            }
            // The item count keeps the loader row.
            loaderCalc = true;
        }

    }

    @Override
    public int getItemCount() {
        // With no favourites there are no rows at all, even if ads are cached or the loader flag
        // is set.
        if (data.size() == 0) return 0;
        // For example, 10 favourites, 2 cached ads and loaderCalc give 13 rows.
        if (loaderCalc) return data.size() + mAdItems.size() + 1;
        return data.size() + mAdItems.size();
    }

    /**
     * Example: 3 favourites with loaderCalc set and an empty ad cache give 4 rows. Positions 0 to
     * 2 are favourites at data indexes 0 to 2, and position 3 is the loader.
     */
    @Override
    public int getItemViewType(int position) {
        int viewtype = 0;
        // the last row (never the first) is the loader
        if (position != 0 && position == getItemCount() - 1) {
            viewtype = TYPE_LOADER;
        }

        return viewtype;
    }

    /**
     * Empties only the favourites. Cached ads stay, but the count drops to zero until data is
     * added again.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setShowloader(boolean showloader) {
        this.showloader = showloader;
        // Only hiding refreshes the last row. Showing takes effect at the next bind, and any
        // failure to notify is ignored.
        if (!showloader) {
            try {
                notifyItemChanged(getItemCount() - 1);
            } catch (Exception e) {
            }

        }
    }

    Eventlistener mEventlistener;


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
     * Holds the progress bar of the full-width last row. Its visibility follows showloader at each
     * bind.
     */
    public class LoaderViewHolder extends RecyclerView.ViewHolder {
        ProgressBar pbAdapter;

        public LoaderViewHolder(View itemView) {
            super(itemView);
            pbAdapter = itemView.findViewById(R.id.pbAdapter);


        }
    }

    /**
     * Looks up the cover, title, caption and clickable container once per inflated home_page_item,
     * so each bind only sets content and listeners.
     */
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


    /**
     * ad_unit and adChoicesContainer are the views switched between visible and gone depending on
     * ad state.
     */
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
         * Resolves every view of native_ad_unit once per holder. The ad branch of onBindViewHolder
         * fills them and registers them for interaction.
         */
        AdHolder(View itemView) {
            super(itemView);
            mvAdMedia = itemView.findViewById(R.id.native_ad_media);
            tvAdTitle = itemView.findViewById(R.id.native_ad_title);
            tvAdBody = itemView.findViewById(R.id.native_ad_body);
            tvAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = itemView.findViewById(R.id.native_ad_icon);
            adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
            ad_unit = itemView.findViewById(R.id.ad_unit);
        }
    }


}
