/*
 * Shows category entries in a RecyclerView with an ad row at each position p where p+1 is a
 * multiple of 10 (9, 19, ...). Entry rows turn the entry's title into a caption of up to two words
 * plus a tag array. Tapping an entry opens content_viewer: first after an interstitial from
 * Ads_Center if one is loaded, otherwise after a Unity ad if one is ready, otherwise directly. Ad
 * rows try a native ad and show a banner instead on failure. onViewAttachedToWindow reuses the
 * row-to-entry mapping to size each image, and setfilter swaps the list.
 */
package com.renbera.huaweithemes.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.utils.Ads_Center;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Public_Class;
import com.renbera.huaweithemes.views.content_viewer;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class json_theme_Adapter_category extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private static final int ITEM_VIEW  = 1;
    private static final int AD_VIEW  = 2;
    /**
     * Used as the native template's main background color; this class never assigns it.
     */
    private ColorDrawable background;
    private ArrayList<Blog> listRecyclerItem;

    public json_theme_Adapter_category(Context context, ArrayList<Blog> listRecyclerItem) {
        this.context = context;
        this.listRecyclerItem = listRecyclerItem;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {

            case ITEM_VIEW:
                 // Entry rows use my_ads_card and ad rows use ads_in_recy, but both are wrapped in
                 // IViewHolder.
                 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_ads_card, parent, false);
                return new IViewHolder(view);

            case AD_VIEW:
                 view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_in_recy, parent, false);
                return new IViewHolder(view);


            default:
                return null;
        }



    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast can come before the switch because both view types are built as IViewHolder.
        final IViewHolder itemViewHolder = (IViewHolder) holder;
        switch (getItemViewType(position)) {



            case AD_VIEW:
                // Initialization is requested on every ad-row bind; the load below does not wait
                // for its callback.
                MobileAds.initialize(context, initializationStatus -> {
                });
                // The loader uses the ad unit id from the nativAD string resource; its success and
                // failure handlers switch visibility between the template view and the banner.
                com.google.android.gms.ads.AdLoader adLoader = new com.google.android.gms.ads.AdLoader.Builder(context,context.getResources().getString(R.string.nativAD))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                                itemViewHolder.template2W.setStyles(styles);
                                /** Passing native ad to ad view**/
                                itemViewHolder.template2W.setNativeAd(nativeAd);
                                itemViewHolder.template2W.setVisibility(View.VISIBLE);
                                itemViewHolder.maAdViewW.setVisibility(View.GONE);
                            }
                        }).withAdListener(new AdListener(){
                            /** Ads not loaded listener **/
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // On native failure the banner is shown and loaded in place of the
                                // template.
                                AdRequest adRequest = new AdRequest.Builder().build();

                                itemViewHolder.maAdViewW.setVisibility(View.VISIBLE);
                                itemViewHolder.template2W.setVisibility(View.GONE);
                                itemViewHolder.maAdViewW.loadAd(adRequest);
                            }})
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                .build()
                        ).build();
                // Every bind of an ad row sends a new request, so rebinding the row replaces its
                // ad.
                adLoader.loadAd(new AdRequest.Builder().build());
                break;


            case ITEM_VIEW:
                // Ad rows are inserted between the entries, so each one before this row shifts it
                // by one: row 10 shows entry 9.
                final Blog blog = listRecyclerItem.get(position - (position + 1) / 10);

                itemViewHolder.title.setVisibility(View.VISIBLE);
                itemViewHolder.image.setVisibility(View.VISIBLE);


                // Here separators become underscores instead of spaces, so the split below can cut
                // the title into words. E.g. "19TC-DarkBlue Theme" -> "19TC-Dark Blue Theme" ->
                // "Dark Blue Theme" -> "Dark_Blue_Theme".
                final String each_text = blog.getTitle().replaceAll("(\\p{Ll})(\\p{Lu})", "$1 $2")
                        .replace("19TC-","").replace(" - ", "_").replace("-", "_")
                        .replace(" ","_").replace("+", "_").replace(" + ", "_").replace("  ","_")
                        .replace("19TC ","").replace("19TC","");

                // String.split drops trailing empty strings but keeps leading ones, so a cleaned
                // title that starts with "_" yields an empty first word.
                String[] array_strings = each_text.split("_");
                String keyword;
                String[] keyword_array;
                // The caption joins the first two words with " & " and strips ".jpg" from them;
                // the tags keep at most three words unstripped. E.g. "Dark_Blue_Theme_Extra" ->
                // caption "Dark & Blue", tags {Dark, Blue, Theme}.
                if (array_strings.length >= 3) {
                    keyword = array_strings[0].replace(".jpg","") + " & " + array_strings[1].replace(".jpg","");
                    keyword_array = new String[]{array_strings[0], array_strings[1], array_strings[2]};
                }else if (array_strings.length == 2){
                    keyword = array_strings[0].replace(".jpg","") + " & " + array_strings[1].replace(".jpg","");
                    keyword_array = new String[]{array_strings[0], array_strings[1]};
                }else{
                    // A title with no underscores is used whole, both as the caption and as the
                    // only tag.
                    keyword = each_text;
                    keyword_array = new String[]{each_text};

                }
                keyword.toUpperCase();
                itemViewHolder.title.setText(keyword);

                // keyword and keyword_array are assigned in several branches, so they are not
                // effectively final; these copies let the click lambda capture them.
                String title = keyword;
                String[] strArray = keyword_array;
                // All three branches open content_viewer with the upper-cased caption, the tags
                // and the entry's img; they differ only in which ad, if any, comes first.
                itemViewHolder.itemView.setOnClickListener(view -> {
                    // With an interstitial loaded, the viewer opens when the ad is dismissed or
                    // fails to show.
                    if (Ads_Center.interstitial_Ad != null) {
                        Ads_Center.interstitial_Ad.show((Activity) context);
                        Ads_Center.interstitial_Ad.setFullScreenContentCallback(new Ads_Center.DismissCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Intent intent_view = new Intent(context, content_viewer.class);
                                intent_view.putExtra("activity_name", title.toUpperCase());
                                intent_view.putExtra("tags", strArray );
                                intent_view.putExtra("view_image", blog.getImg());

                                context.startActivity(intent_view);
                               Ads_Center.ads_request(context);
                                /** Runs when the ad is closed; also requests the next ad **/
                            }
                        });
                    } else if (UnityAds.isReady(Ads_Center.placementId)){
                        // In this branch the viewer starts right after show, without waiting for
                        // the Unity ad to finish, and a new ad request follows.
                        UnityAds.show((Activity) context, Ads_Center.placementId);
                        Intent intent_view = new Intent(context, content_viewer.class);
                        intent_view.putExtra("activity_name", title.toUpperCase());
                        intent_view.putExtra("tags", strArray );
                        intent_view.putExtra("view_image", blog.getImg());

                         context.startActivity(intent_view);
                        Ads_Center.ads_request(context);

                    } else {
                        // With no ad available the viewer opens at once, and this path requests no
                        // new ad.
                        Intent intent_view = new Intent(context, content_viewer.class);
                        intent_view.putExtra("activity_name", title.toUpperCase());
                        intent_view.putExtra("tags", strArray );
                        intent_view.putExtra("view_image", blog.getImg());

                        context.startActivity(intent_view);

                    }

                });

                // Returning false leaves the touch unconsumed, so the item's click listener still
                // runs after the enlarge animation starts.
                itemViewHolder.itemView.setOnTouchListener((view, motionEvent) -> {
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.enlarge);
                    itemViewHolder.itemView.startAnimation(animation);
                    return false;
                });
                break;
            default:
                break;
        }

    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder){
        super.onViewAttachedToWindow(holder);
        // NO_POSITION (-1) gives (-1+1) % 10 == 0, so it counts as AD_VIEW and no sizing is done.
        if (getItemViewType(holder.getBindingAdapterPosition()) == ITEM_VIEW){
            final IViewHolder holder1= ((IViewHolder) holder);
            // E.g. row 20 -> 20 - 21/10 = 18, because rows 9 and 19 are ads.
            int entry = holder.getBindingAdapterPosition() - (holder.getBindingAdapterPosition() + 1) / 10;
            // This adapter sizes from the entry's img field, the same field passed to
            // content_viewer as view_image.
            Public_Class.Wallpaper_category_sizes(listRecyclerItem.get(entry).getImg(), holder1.image);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. (9+1) % 10 == 0 makes row 9 an ad; rows 8 and 10 are entries.
        if (position != 0 && (position+1) % 10 == 0)
            return AD_VIEW;
        return ITEM_VIEW;
    }

    public class IViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TemplateView template2W;
        private final AdView maAdViewW;
        private final TextView title;
        /**
         * template2W and maAdViewW serve ad rows, image and title serve entry rows; ids missing
         * from a layout leave the field null.
         */
        public IViewHolder(View mView) {
            super(mView);
            template2W = mView.findViewById(R.id.small_template);
            maAdViewW = mView.findViewById(R.id.adView2);
            image = mView.findViewById(R.id.large_image);
            title = mView.findViewById(R.id.name_on_image);
        }
    }

    @Override
    public int getItemCount(){
        // Every entry, and one ad row after each nine of them.
        return listRecyclerItem.size() + listRecyclerItem.size() / 9;
    }

    /**
     * The entries are copied into a new list that the adapter owns, and every row is redrawn.
     */
    public void setfilter(ArrayList<Blog> filteredNames){
        listRecyclerItem = new ArrayList<>();
        listRecyclerItem.addAll(filteredNames);
        notifyDataSetChanged();
    }

}
