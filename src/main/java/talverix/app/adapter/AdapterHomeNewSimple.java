/*
 * Shows the home screen as a vertical list of category rows, each with its own horizontal list of
 * movies, and a native ad slot before every category. getItemCount doubles the category count,
 * getItemViewType marks even positions as ads and odd ones as categories, and onBindViewHolder
 * turns an odd position back into a data index. Ads are cached per slot in mAdItems and made
 * visible only when the ads preference read at construction allows it. Row taps go to the
 * Eventlistener with the data index, and a row's more link opens MMoreBaseActivity. One progress
 * dialog held by the adapter is shown, updated and dismissed through the three dialog methods.
 */
package talverix.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import talverix.app.MMoreBaseActivity;
import talverix.app.R;
import talverix.app.constant.ConstantData;
import talverix.app.model.HomeDataNew;
import talverix.app.model.PrefManager;
import talverix.app.utils.AsyncProgressDialog;
import talverix.app.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import static talverix.app.utils.Utils.nullSafe;

/**
 * Vertical list of category rows with native ad slots between them. Position 0 and every even
 * position are ads, odd positions are rows. The last position, when it is not 0, is reported as
 * the loader type.
 */
public class AdapterHomeNewSimple extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The activity backs everything context-bound here: the image loader, dialog, preferences,
     * intents, AdChoicesView and the inner lists' layout managers.
     */
    Activity context;
    /**
     * Public and mutable. The counts come from its size on each call, so direct changes need a
     * notify from the caller.
     */
    public List<HomeDataNew> data = new ArrayList<>();
    boolean isAdLoaded = false;
    boolean showloader = false;
    /**
     * Starts false here, so there is no loader position until setLoaderCalc(true) is called and
     * the list is refreshed.
     */
    boolean loaderCalc = false;
    private NativeAdsManager mNativeAdsManager;
    ImageLoader imageLoader;
    /**
     * Ads by slot number, position / 2, so position 4 reads entry 2. It grows by one whenever a
     * slot past its end binds.
     */
    private List<NativeAd> mAdItems;
    /**
     * Receives the data index when a category's container is tapped. While it is null, taps are
     * ignored.
     */
    Eventlistener mEventlistener;
    /**
     * Gates only making the ad unit visible. Ads are still taken, bound and registered when it is
     * false.
     */
    Boolean is_Show_ads=true;

    private static final int POST_TYPE = 0;
    private static final int AD_TYPE = 1;
    /**
     * View type ids. getItemViewType returns all three, but only ad and post have bind branches.
     */
    private static final int TYPE_LOADER = 2;
    /**
     * Every position divisible by this is an ad slot. With 2, ads and category rows alternate.
     */
    private static final int AD_DISPLAY_FREQUENCY = 2;

    /**
     * The ad preference is read once here, so later preference changes do not reach this instance.
     */
    public AdapterHomeNewSimple(Activity context, NativeAdsManager nativeAdsManager) {
        this.context = context;
        this.mNativeAdsManager = nativeAdsManager;
        mAdItems = new ArrayList<>();
        imageLoader = Utils.initImageLoader(this.context);
        // One dialog for this adapter, taken from AsyncProgressDialog.getInstant with the
        // activity.
        adDialog = AsyncProgressDialog.getInstant(context);
        PrefManager prefManager=new PrefManager(this.context);
        is_Show_ads=prefManager.getPrefrences_ads_bool(ConstantData.IS_SHOW_ADS);
    }

    /**
     * Appends to the existing data. A full refresh is needed because ad and row positions shift
     * together.
     */
    public void addAll(List<HomeDataNew> data) {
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
     * Takes a data index, not an adapter position. An index outside the list throws
     * IndexOutOfBoundsException.
     */
    public HomeDataNew getItem(int position) {
        return data.get(position);
    }

    /**
     * Does not notify, so the count change only shows after the caller refreshes the list.
     */
    public void setLoaderCalc(boolean loaderCalc) {
        this.loaderCalc = loaderCalc;
    }

    /**
     * Any type other than ad or post, including the loader, gets the progress layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == AD_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_unit, parent, false);
            holder = new AdHolder(view);
        }else if (viewType == POST_TYPE) {
            // Category rows use home_page_item_new, whose holder also carries the inner
            // RecyclerView and the more link.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_page_item_new, parent, false);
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
     * Only slots not yet in mAdItems draw from the new manager. Cached ads stay.
     */
    public void setmNativeAdsManager(NativeAdsManager mNativeAdsManager) {
        this.mNativeAdsManager = mNativeAdsManager;
    }

    @Override
    public void onBindViewHolder(final @NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's own type, so each cast matches the holder created for it.
        if (holder.getItemViewType() == AD_TYPE) {
            NativeAd ad;
            final AdHolder adHolder;
            // Ads are cached per slot index (position / 2), so rebinding a slot shows the same ad
            // instead of pulling a new one. A slot past the cache appends the manager's next ad,
            // null included.
            if (mAdItems.size() > (position / AD_DISPLAY_FREQUENCY)) {
                // Example: positions 0, 2 and 4 read entries 0, 1 and 2.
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
                // A holder recycled from an empty slot is shown again. A failed ad hides the unit.
                // A loaded one is shown only when ads are enabled in preferences.
                if (is_Show_ads) {
                    adHolder.ad_unit.setVisibility(View.VISIBLE);
                    adHolder.adChoicesContainer.setVisibility(View.VISIBLE);
                }
                ad.setAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        adHolder.ad_unit.setVisibility(View.GONE);
                        adHolder.adChoicesContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // A late load uses the same preference gate as the bind, so with ads off a
                        // loaded ad never makes the unit visible here.
                        if(is_Show_ads) {
                            adHolder.ad_unit.setVisibility(View.VISIBLE);
                            adHolder.adChoicesContainer.setVisibility(View.VISIBLE);
                        }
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
                adHolder.btnAdCallToAction.setVisibility(
                        ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

                // The AdChoices view goes first in its container, which was emptied above.
                AdChoicesView adChoicesView = new AdChoicesView(context, ad, true);
                adHolder.adChoicesContainer.addView(adChoicesView, 0);
                // Only the icon, media and call-to-action views take ad clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adHolder.ivAdIcon);
                clickableViews.add(adHolder.mvAdMedia);
                clickableViews.add(adHolder.btnAdCallToAction);
                ad.registerViewForInteraction(holder.itemView,adHolder.mvAdMedia, adHolder.ivAdIcon, clickableViews);
            } else {
                adHolder.ad_unit.setVisibility(View.GONE);
                adHolder.adChoicesContainer.setVisibility(View.GONE);
            }
            // With no ad, the slot is collapsed to zero size so it takes no space; with one, it
            // gets the layout's size back.
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (ad == null) {
                lp.height = 0;
                lp.width = 0;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        else if (holder.getItemViewType() == POST_TYPE) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // Map the adapter position to a data index, skipping the ad slots
            int dataPosition = viewHolder.getAdapterPosition() - (viewHolder.getAdapterPosition()/AD_DISPLAY_FREQUENCY)-1;
            // Example: positions 1, 3, 5 give 1-0-1=0, 3-1-1=1, 5-2-1=2.
            HomeDataNew homeData = data.get(dataPosition);


            // The listener receives the data index, not the adapter position.
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mEventlistener != null) {
                        // dataPosition is captured at bind time, so a tap reports the index the
                        // row had when it was last bound.
                        mEventlistener.onItemviewClick(dataPosition);
                    }
                }
            });

            viewHolder.tvTitleText.setText(nullSafe(homeData.category));
            // A new inner adapter is built on every bind, so a recycled row shows this category's
            // items.
            Adapter_movie_HomeDataSimple moviesAdapter = new Adapter_movie_HomeDataSimple(context, homeData.data);
            viewHolder.rv_videos.setAdapter(moviesAdapter);
            // Set again on every bind, so the more link always carries this row's category id and
            // title.
            viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The more screen gets the category id and title as the "id" and "title"
                    // extras.
                    context.startActivity(new Intent(context, MMoreBaseActivity.class).putExtra("id", homeData.id).putExtra("title", homeData.category));
                }
            });
        }


    }


    @Override
    public int getItemCount() {
        // Empty data yields no positions at all, not even ad slots.
        if (data.size() == 0) return 0;
        if (loaderCalc) {
            // One ad slot before each category: 3 categories give 6, or 7 with the loader counted.
            return data.size() + data.size()+1;
        } else {
            return data.size() + data.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is an ad even when it is also the last position.
        if(position==0){
            return AD_TYPE;
        }
        else if (loaderCalc && position == getItemCount() - 1) {
            return TYPE_LOADER;
        }else{
            // After 0, even positions are ads and odd ones are category rows. With 3 categories
            // and the loader, 2 and 4 are ads, 1, 3 and 5 are rows, and 6 is the loader.
            if (position % AD_DISPLAY_FREQUENCY == 0){
                return AD_TYPE;
            }
            return POST_TYPE;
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
     * Only hiding triggers a refresh, and only of the last position.
     */
    public void setShowloader(boolean showloader) {
        this.showloader = showloader;
        if (!showloader) {
            // With loaderCalc false, the last position is a category row, so that row is the one
            // rebound.
            notifyItemChanged(getItemCount() - 1);
        }

    }

    /**
     * Replaces any earlier listener. Passing null turns taps off, because the bind checks for
     * null.
     */
    public void setEventlistener(Eventlistener mEventlistener) {
        this.mEventlistener = mEventlistener;
    }

    /**
     * Callback for category taps. pos is the index into data.
     */
    public interface Eventlistener {
        public void onItemviewClick(int pos);
    }

    /**
     * Holder for a category row: title, more link, tap container and the inner movie list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public RecyclerView rv_videos;
        public TextView tvTitleText, tvMore;

        public MyViewHolder(View view) {
            super(view);
            tvTitleText = view.findViewById(R.id.tvTitleText);
            tvMore = view.findViewById(R.id.tvMore);
            container = view.findViewById(R.id.container);
            rv_videos = view.findViewById(R.id.rv_videos);
            // Each row's inner list scrolls horizontally. The manager is set once per holder, and
            // the adapter is replaced on each bind.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            rv_videos.setLayoutManager(layoutManager);
        }
    }


    /**
     * Holder for TYPE_LOADER positions. onBindViewHolder has no branch for this type, so binding
     * leaves its progress bar as the layout inflated it.
     */
    public class LoaderViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar pbAdapter;

        public LoaderViewHolder(View view) {
            super(view);
            pbAdapter = view.findViewById(R.id.pbAdapter);
        }
    }

    /**
     * Resolves every view of native_ad_unit once per holder, for the ad branch to fill and
     * register.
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
     * This single dialog, created in the constructor, is shared by the three dialog methods below.
     */
    private AsyncProgressDialog adDialog;

    /**
     * Does nothing if the dialog is already showing. Exceptions are printed and not rethrown.
     */
    public void showDialog(String message) {
        try {
            // Returns early only when the dialog exists and is already showing, so a second call
            // keeps the first message.
            if (adDialog != null && adDialog.isShowing())
                return;
            adDialog.show(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are printed and not rethrown.
     */
    public void setMessage(String message) {
        try {
            adDialog.setMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are printed and not rethrown.
     */
    public void dismissDialog() {
        try {
            // Guarded against a missing dialog. No showing check is made before dismiss.
            if (adDialog != null)
                adDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
