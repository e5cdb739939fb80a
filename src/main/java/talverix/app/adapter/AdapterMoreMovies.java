/*
 * Feeds a staggered grid where movie tiles from data share adapter positions with native ad slots
 * from a NativeAdsManager and one trailing progress row. getItemCount and getItemViewType lay out
 * the positions from data.size(), is_Show_ads and loaderCalc. onBindViewHolder maps each tile
 * position back to a data index by subtracting the ad slots before it. Ads are taken from the
 * manager on a slot's first bind and cached in mAdItems, so a slot keeps its ad when rebound.
 * Callers append pages with addAll, toggle the spinner with setShowloader, and drop the trailing
 * slot with setLoaderCalc followed by a refresh.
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
import talverix.app.constant.ConstantData;
import talverix.app.model.HomeDataNew;
import talverix.app.model.PrefManager;
import talverix.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import static talverix.app.utils.Utils.nullSafe;

/**
 * Staggered grid of movie tiles with full-width native ad slots. With ads enabled, positions
 * divisible by 5 are ads. The last position, when it is not 0, is the loader.
 */
public class AdapterMoreMovies extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used by the image loader, the AdChoices views and the intent that opens the details screen.
     */
    Context context;
    /**
     * Movies only, with no ad or loader entries; adapter positions are mapped onto this list.
     */
    public List<HomeDataNew.Data> data = new ArrayList<>();
    boolean isAdLoaded = false;
    /**
     * Only decides whether the loader row's spinner is visible; whether the row is counted at all
     * is up to loaderCalc.
     */
    boolean showloader = false;
    /**
     * While true, getItemCount reserves one extra last position for the loader row.
     */
    boolean loaderCalc = true;
    private NativeAdsManager mNativeAdsManager;
    ImageLoader imageLoader;
    /**
     * Ads handed out so far, indexed by ad slot (position / 5).
     */
    private List<NativeAd> mAdItems;
    /**
     * Set once in the constructor; it switches both the ad slots and the position-to-index
     * mapping.
     */
    Boolean is_Show_ads=true;
    Eventlistener mEventlistener;

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    private static final int TYPE_LOADER = 2;
    /**
     * With 5, positions 0, 5, 10 and so on are ad slots, and the four positions between them hold
     * movies.
     */
    private static final int AD_DISPLAY_FREQUENCY = 5;

    /**
     * The ad preference is read once here, so later preference changes do not reach this instance.
     */
    public AdapterMoreMovies(Context context, NativeAdsManager nativeAdsManager) {
        this.context = context;
        this.mNativeAdsManager = nativeAdsManager;
        // Starts empty and gains one entry each time a slot past the cache is first bound.
        mAdItems = new ArrayList<>();
        imageLoader = Utils.initImageLoader(this.context);
        PrefManager prefManager=new PrefManager(this.context);
        is_Show_ads=prefManager.getPrefrences_ads_bool(ConstantData.IS_SHOW_ADS);
    }

    /**
     * Appends to the existing data. A full refresh is needed because ad and tile positions shift
     * together.
     */
    public void addAll(List<HomeDataNew.Data> data) {
        // The incoming list's elements are appended to data and the list object itself is not
        // kept; a null list throws.
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Stores the flag and forces a full rebind of every position.
     */
    public void setAdLoaded(boolean adLoaded) {
        isAdLoaded = adLoaded;
        notifyDataSetChanged();
    }

    /**
     * Indexes data directly, so with ads enabled an adapter position must first be mapped as in
     * onBindViewHolder.
     */
    public HomeDataNew.Data getItem(int position) {
        return data.get(position);
    }

    /**
     * Does not notify, so the count change only shows after the caller refreshes the list.
     */
    public void setLoaderCalc(boolean loaderCalc) {
        this.loaderCalc = loaderCalc;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than AD_TYPE or POST_TYPE gets the progress layout, so TYPE_LOADER lands
        // in the last branch.
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit, parent, false);
            holder = new AdHolder(view);
        }else if (viewType == POST_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_item, parent, false);
            holder = new MyViewHolder(view);
        }
        else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(
                            R.layout.progress_item,
                            parent,
                            false);
            holder = new LoaderViewHolder(v);
        }
        return holder;
    }

    /**
     * Replaces the ad source only for slots not yet cached; ads already in mAdItems keep showing.
     */
    public void setmNativeAdsManager(NativeAdsManager mNativeAdsManager) {
        this.mNativeAdsManager = mNativeAdsManager;
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder.getItemViewType() == AD_TYPE) {
            NativeAd ad;
            final AdHolder adHolder;
            // Ads are cached per slot index (position / 5), so rebinding a slot shows the same ad.
            // A slot past the cache appends the manager's next ad, null included.
            if (mAdItems.size() > (position / AD_DISPLAY_FREQUENCY)) {
                ad = mAdItems.get(position/AD_DISPLAY_FREQUENCY);
            } else {
                ad = mNativeAdsManager.nextNativeAd();
                mAdItems.add(ad);
            }

            adHolder = (AdHolder) holder;
            // A recycled holder still holds its previous AdChoices view. Clearing first keeps one
            // per slot.
            adHolder.adChoicesContainer.removeAllViews();
            if (ad != null) {
                // A holder recycled from an empty slot is shown again. A failed ad hides the unit
                // and a loaded ad shows it. Ad slots only exist when ads are enabled.
                adHolder.ad_unit.setVisibility(View.VISIBLE);
                adHolder.adChoicesContainer.setVisibility(View.VISIBLE);
                // The listener captures this holder, so load and error callbacks toggle the views
                // of the holder that bound this ad.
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
                // Every text field is set on each bind, so a recycled holder never keeps the
                // previous ad's text.
                adHolder.tvAdTitle.setText(ad.getAdvertiserName());
                adHolder.tvAdBody.setText(ad.getAdBodyText());
                adHolder.tvAdSocialContext.setText(ad.getAdSocialContext());
                adHolder.tvAdSponsoredLabel.setText(ad.getSponsoredTranslation());
                adHolder.btnAdCallToAction.setText(ad.getAdCallToAction());
                // INVISIBLE keeps the button's space, so the unit's height does not depend on
                // whether there is a call to action.
                adHolder.btnAdCallToAction.setVisibility(
                        ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
                adHolder.adChoicesContainer.addView(adChoicesView, 0);
                // Only the icon, media and call-to-action views take ad clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.ivAdIcon);
                clickableViews.add(adHolder.mvAdMedia);
                clickableViews.add(adHolder.btnAdCallToAction);
                // The whole item view is registered, with the media and icon views passed as the
                // targets the ad fills.
                ad.registerViewForInteraction(holder.itemView,adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
            } else {
                adHolder.ad_unit.setVisibility(View.GONE);
                adHolder.adChoicesContainer.setVisibility(View.GONE);
            }
            // This cast requires a StaggeredGridLayoutManager. Full span makes the ad cross every
            // column.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);

            
            // With no ad, the slot is collapsed to zero size; with one, it gets the layout's size
            // back.
            if (ad == null) {
                layoutParams.height = 0;
                layoutParams.width = 0;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        else if (holder.getItemViewType() == POST_TYPE) {
            // Safe to cast because onCreateViewHolder builds a MyViewHolder for every POST_TYPE.
            MyViewHolder myViewHolder = (MyViewHolder) holder;
           // With ads shown, map the adapter position to a data index, skipping the ad slots
           if(is_Show_ads){
               position = myViewHolder.getAdapterPosition() - (myViewHolder.getAdapterPosition()/AD_DISPLAY_FREQUENCY)-1;
           }

            // A failure, such as an index past the data, is printed and the rest of this bind is
            // skipped.
            try {
                // Example with ads: positions 1 to 4 map to 0 to 3, 6 maps to 6-1-1=4, and 11 maps
                // to 11-2-1=8. Without ads the position is already the data index.
                final HomeDataNew.Data movie = data.get(position);
                // The black placeholder keeps a recycled tile from showing the previous thumbnail.
                // An empty thumbnail stays black.
                myViewHolder.imgHome.setImageResource(android.R.color.black);
                if (!StringUtils.isEmpty(movie.thumbnail)) {
                    imageLoader.displayImage(movie.thumbnail, myViewHolder.imgHome);
                }

                // Copied into a final local because position was reassigned above and so cannot be
                // captured by the listener.
                int dataPosition = position;
                myViewHolder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, VideoDetailsMBaseActivity.class);
                        // The item is fetched again at click time and passed as Gson JSON in the
                        // "data" extra.
                        String videoDetailsStr = new Gson().toJson(data.get(dataPosition));
                        intent.putExtra("data", videoDetailsStr);
                        context.startActivity(intent);
                    }
                });

                // The caption shows only for a non-empty quality and is cleared otherwise, so
                // recycled tiles lose stale captions.
                myViewHolder.llCaption.setVisibility(View.GONE);
                
                if (movie.quality != null && !movie.quality.isEmpty()) {
                    myViewHolder.tvCaption.setText(nullSafe(movie.quality));
                    myViewHolder.llCaption.setVisibility(View.VISIBLE);
                }else {
                    myViewHolder.tvCaption.setText("");
                    myViewHolder.llCaption.setVisibility(View.GONE);
                }
                
                // The title is set last; if an earlier step throws, the recycled holder keeps its
                // previous title.
                myViewHolder.tvTitleText.setText(nullSafe(movie.title));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder.getItemViewType() == TYPE_LOADER) {
            LoaderViewHolder loaderholder = (LoaderViewHolder) holder;
            // The loader spans every column, like the ad slots.
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.setFullSpan(true);
            if (showloader)
                loaderholder.pbAdapter.setVisibility(View.VISIBLE);
            else {
                loaderholder.pbAdapter.setVisibility(View.GONE);

            }
            // The count keeps the loader's slot until setLoaderCalc(false).
            loaderCalc = true;
        }


    }


    @Override
    public int getItemCount() {
        // Empty data yields no positions at all. With ads enabled one ad slot leads each four
        // movies.
        if (data.size() == 0) return 0;
        // (n + 3) / 4 is n / 4 rounded up: one slot before each group of up to four movies.
        // Example: 5 movies give (5+3)/4 = 2 slots, so with the loader the count is 8: 0 ad, 1 to
        // 4 movies, 5 ad, 6 movie (data index 4), 7 loader.
        int adSlots = is_Show_ads ? (data.size() + AD_DISPLAY_FREQUENCY - 2) / (AD_DISPLAY_FREQUENCY - 1) : 0;
        if (loaderCalc) {
            // Example: 8 movies and 2 ad slots give 10, or 11 once the loader is counted. With
            // ads disabled only the movies count.
            return data.size() + adSlots+1;
        } else if(is_Show_ads) {
            // adSlots is already 0 when ads are off, so this branch and the next give the same
            // count.
            return data.size() + adSlots;
        }else{
            return data.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The loader check comes first, so a last position divisible by 5 is the loader, not an
        // ad.
        if (position != 0 && position == getItemCount() - 1) {
            // Example: 1 movie with ads and the loader gives a count of 3, laid out as 0 ad, 1
            // movie, 2 loader. With 1 movie, no ads and no loader the count is 1, and the position
            // != 0 check keeps position 0 a tile.
            return TYPE_LOADER;
        }else{
            if(is_Show_ads){
                // Ad positions are fixed multiples of 5 whatever the data holds, which matches the
                // position / 5 cache index used in onBindViewHolder.
                if (position % AD_DISPLAY_FREQUENCY == 0){
                    {
                        return AD_TYPE;
                    }
                }
                return POST_TYPE;
            }else{
                return POST_TYPE;
            }

        }
    }

    /**
     * Only the data is cleared. Cached ads stay and are reused when data is added again.
     */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Only hiding triggers a refresh of the last position. Any exception from that notification is
     * ignored.
     */
    public void setShowloader(boolean showloader) {
        // Showing the spinner does not notify; it appears the next time the last position is
        // bound.
        this.showloader = showloader;
        if (!showloader) {
            try {
                notifyItemChanged(getItemCount() - 1);
            } catch (Exception e) {
            }

        }

    }

    /**
     * Holds the home_page_item views that a movie tile binds.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public ImageView imgHome;
        public TextView tvTitleText;
        public TextView tvCaption;
        private View llCaption;

        public MyViewHolder(View view) {
            super(view);
            imgHome = view.findViewById(R.id.imgHome);
            tvTitleText = view.findViewById(R.id.tvTitleText);
            container = view.findViewById(R.id.container);
            tvCaption = view.findViewById(R.id.tvCaption);
            llCaption = view.findViewById(R.id.llCaption);
        }
    }


    /**
     * Wraps progress_item; its spinner follows showloader at bind time.
     */
    public class LoaderViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pbAdapter;

        public LoaderViewHolder(View view) {
            super(view);
            pbAdapter = view.findViewById(R.id.pbAdapter);
        }
    }

    /**
     * Views of native_ad_unit filled from a NativeAd; ad_unit and adChoicesContainer are always
     * shown or hidden together.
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

        AdHolder(View view) {
            super(view);
            mvAdMedia = view.findViewById(R.id.native_ad_media);
            tvAdTitle = view.findViewById(R.id.native_ad_title);
            tvAdBody = view.findViewById(R.id.native_ad_body);
            tvAdSocialContext = view.findViewById(R.id.native_ad_social_context);
            tvAdSponsoredLabel = view.findViewById(R.id.native_ad_sponsored_label);
            btnAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
            ivAdIcon = view.findViewById(R.id.native_ad_icon);
            adChoicesContainer = view.findViewById(R.id.ad_choices_container);
            ad_unit = view.findViewById(R.id.ad_unit);
        }
    }
    /**
     * Callback type that receives an item position.
     */
    public interface Eventlistener {
        public void onItemviewClick(int pos);
    }

    public void setEventlistener(Eventlistener mEventlistener) {
        this.mEventlistener = mEventlistener;
    }
}
