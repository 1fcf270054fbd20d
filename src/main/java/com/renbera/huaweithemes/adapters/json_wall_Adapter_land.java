/*
 * Lists wallpaper category cards in a RecyclerView and inserts a native-ad row after each nine
 * entries, at rows 9, 19, 29 and so on. getItemViewType, getItemCount and the index mapping in
 * onBindViewHolder and onViewAttachedToWindow all use this same ten-row stride, so they must be
 * changed together. Binding a card builds its displayed title and a tag array from the image file
 * name. Tapping the card may show a full-screen ad before content_viewer starts with those values.
 * The image itself goes to Public_Class only when the card is attached, and ad rows try a native
 * template first and fall back to a banner.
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
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.utils.Ads_Center;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Public_Class;
import com.renbera.huaweithemes.views.content_viewer;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class json_wall_Adapter_land extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM_VIEW  = 1;
    private static final int AD_VIEW= 2;
    /**
     * The tap handler casts this to Activity whenever an interstitial is loaded or a Unity ad is
     * ready, so in those cases it must be an Activity.
     */
    private final Context          context;
    /**
     * The constructor stores the caller's list by reference, so it is shared with the caller until
     * setfilter swaps in a private copy.
     */
    private ArrayList<Blog> listRecyclerItem;
    private ColorDrawable background;

    public json_wall_Adapter_land(Context context, ArrayList<Blog> listRecyclerItem) {
        this.context = context;
        this.listRecyclerItem=listRecyclerItem;
    }


    /**
     * Card and ad layouts are both wrapped in IViewHolder, and any id missing from the inflated
     * layout leaves that field null. For this reason the card branch of onBindViewHolder touches
     * only image and title, and the ad branch touches only template2W and maAdViewW.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_VIEW:
                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_ads_card, parent, false);
                return new IViewHolder(v);
            case AD_VIEW:
                View addsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_in_recy, parent, false);
                return new IViewHolder(addsView);
            default:
                return null;
        }
        
        
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType =getItemViewType(position);
        IViewHolder itemHolder =(IViewHolder) holder;
        switch (viewType) {
            case  ITEM_VIEW:
                // The title and tags come from the image file name. For example,
                // ".../cat_dog_bird12-a.jpg" loses its digits, keeps "cat_dog_bird", and splits
                // into three parts. That gives the title "CAT & DOG" and the tags {cat, dog,
                // bird}.
                // Ad rows are inserted between the entries, so row 10 shows entry 9.
                Blog blog = listRecyclerItem.get(position - (position + 1) / 10);
                itemHolder.title.setVisibility(View.VISIBLE);
                itemHolder.image.setVisibility(View.VISIBLE);
                String stringName, fixTag, tagmy,title;
                String[] stringTag_Array;
                stringName = blog.getImage();
                // Keeps the text after the last slash. A value with no slash is kept whole,
                // because lastIndexOf returns -1 and substring(0) returns the whole string.
                title = stringName.substring(stringName.lastIndexOf("/") + 1);
                // Digits are removed anywhere in the name, not only at its end. The name is then
                // cut before its first "-" and then before its first ".".
                tagmy = title.replaceAll("\\d", "");
                String split[] = tagmy.split("-");
                fixTag = split[0];
                String taggy[] = fixTag.split("\\.");
                fixTag = taggy[0];
                String tagssstring[] = fixTag.split("_");
                // With fewer than three parts the name stays whole: "cat_dog1.png" gives the title
                // "CAT_DOG" and the single tag "cat_dog", and "sunset4.jpg" gives "SUNSET" and the
                // tag "sunset". With four or more parts, only the first three become tags.
                int logths = tagssstring.length;
                    if (logths > 2) {
                        fixTag = tagssstring[0].replace(".jpg", "") + " & " + tagssstring[1].replace(".jpg", "");
                        if (tagssstring[2] == null) {
                            tagssstring[2] = tagssstring[1];
                        }
                        stringTag_Array = new String[]{tagssstring[0], tagssstring[1], tagssstring[2]};
                    } else {
                        stringTag_Array = new String[]{fixTag};
                    }
                // Only the title is upper-cased, so the tags keep the case they have in the file
                // name.
                fixTag = fixTag.toUpperCase();
                itemHolder.title.setText(fixTag);

                // These final copies let the click lambda and the anonymous dismiss callback
                // capture the values worked out for this bind.
                String[] tags_to_send = stringTag_Array;
                String finalTitle = fixTag;

                // If an interstitial is loaded, the viewer opens after the ad is dismissed or fails
                // to show.
                // Otherwise, if a Unity ad is ready, the viewer opens right after it is shown. If
                // neither ad is available, the viewer opens directly and no new ad is requested.
                itemHolder.itemView.setOnClickListener(v -> {
                    if(Ads_Center.interstitial_Ad != null){
                        // The dismiss callback is attached only after show is called. On this
                        // path, only that callback starts the viewer and calls
                        // Ads_Center.ads_request.
                        Ads_Center.interstitial_Ad.show((Activity) context);
                        Ads_Center.interstitial_Ad.setFullScreenContentCallback(new Ads_Center.DismissCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                // All three branches send the same extras: the upper-cased title,
                                // the tag array, the raw image value, and walltype set to true.
                                Intent intent = new Intent(context, content_viewer.class);
                                intent.putExtra("activity_name", finalTitle.toUpperCase());
                                intent.putExtra("tags", tags_to_send);
                                intent.putExtra("view_image", blog.getImage());
                                intent.putExtra("walltype", true);
                                context.startActivity(intent);
                                Ads_Center.ads_request(context);


                            }
                        });
                    }else {
                        if(UnityAds.isReady(Ads_Center.placementId))
                        {
                            UnityAds.show((Activity) context,Ads_Center.placementId);
                            Intent intent = new Intent(context, content_viewer.class);
                            intent.putExtra("activity_name", finalTitle.toUpperCase());
                            intent.putExtra("tags", tags_to_send);
                            intent.putExtra("view_image", blog.getImage());
                            intent.putExtra("walltype", true);
                            context.startActivity(intent);
                            Ads_Center.ads_request(context);
                        }
                        else {

                            Intent intent = new Intent(context, content_viewer.class);
                            intent.putExtra("activity_name", finalTitle.toUpperCase());
                            intent.putExtra("tags", tags_to_send);
                            intent.putExtra("view_image", blog.getImage());
                            intent.putExtra("walltype", true);
                            context.startActivity(intent);
                        }

                    }
                });

                // Returning false leaves the touch unconsumed, so the click listener above still
                // fires. The enlarge animation restarts on each touch event that reaches this
                // listener, not only on the press.
                itemHolder.itemView.setOnTouchListener((v, event) -> {
                    Animation a = AnimationUtils.loadAnimation(context, R.anim.enlarge);
                    itemHolder.itemView.startAnimation(a);
                    return false;
                });


                break;
            case AD_VIEW:
                // This runs on each ad-row bind, so rebinding a recycled ad row initializes the
                // SDK again and starts a new native load for that holder.
                MobileAds.initialize(context, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                    }
                });
                AdLoader adLoader = new AdLoader.Builder(context,context.getResources().getString(R.string.nativAD))
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            // OnLoadedListener implementation
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAd) {
                                NativeTemplateStyle styles = new
                                        NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();

                                // When the native ad loads, it takes the row's place and the
                                // banner is hidden.
                                itemHolder.template2W.setStyles(styles);
                                itemHolder.template2W.setNativeAd(nativeAd);
                                itemHolder.template2W.setVisibility(View.VISIBLE);
                                itemHolder.maAdViewW.setVisibility(View.GONE);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // If the native load fails, the row shows the banner AdView and
                                // loads a plain request into it.
                                AdRequest adRequest = new AdRequest.Builder().build();
                                itemHolder.maAdViewW.setVisibility(View.VISIBLE);
                                itemHolder.template2W.setVisibility(View.GONE);
                                itemHolder.maAdViewW.loadAd(adRequest);
                            }
                        })
                        .withNativeAdOptions(new NativeAdOptions.Builder()
                                // Methods in the NativeAdOptions.Builder class can be
                                // used here to specify individual options settings.
                                .build())
                        .build();
                adLoader.loadAd(new AdRequest.Builder().build());
                break;
            default:
                return;
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // getBindingAdapterPosition can return -1 (NO_POSITION). In that case getItemViewType sees
        // (-1 + 1) % 10 == 0 and returns AD_VIEW, so the list lookup below is skipped.
        int position=holder.getBindingAdapterPosition();
        if (getItemViewType(position) == ITEM_VIEW) {
            IViewHolder itemHolder=(IViewHolder) holder;
            Blog blog = listRecyclerItem.get(position - (position + 1) / 10);
            // Because the image is handed over on attach and not on bind, this call runs again
            // each time the card returns to the screen.
            Public_Class.Wallpaper_category_sizes(blog.getImage(), itemHolder.image);
        }
    }

    /**
     * Positions 9, 19, 29, and so on are ads, and every other position is a card.
     */
    @Override
    public int getItemViewType(int position) {
               // Position 0 would also reach ITEM_VIEW through the final branch, since 1 % 10 is
               // not 0.
               if (position == 0) {
            return ITEM_VIEW;
        }
        else if((position+1) % 10 == 0) {
            return AD_VIEW;
        }
        else{
            return ITEM_VIEW;
        }

    }

    /**
     * Copies newslist, so later edits to it are not seen here, and redraws all rows. The ad rows
     * are recounted from the new size.
     */
    public void setfilter(ArrayList<Blog> newslist){
        listRecyclerItem=new ArrayList<>();
        listRecyclerItem.addAll(newslist);
        notifyDataSetChanged();
    }


    /**
     * For example, 18 entries give 18 + 2 = 20 rows: rows 9 and 19 are ads, and row 18 shows entry
     * 17 (18 - 19/10). 8 entries give 8 rows and no ad.
     */
    @Override
    public int getItemCount() {
        // Every entry, and one ad row after each nine of them.
        return listRecyclerItem.size() + listRecyclerItem.size() / 9;
    }

    /**
     * Serves both card and ad rows, so only the fields whose ids exist in the inflated layout are
     * non-null.
     */
    public class IViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TemplateView template2W;
        private final TextView title;
        private final AdView maAdViewW;

        public IViewHolder(View itemView) {
            super(itemView);
            template2W=itemView.findViewById(R.id.small_template);
            maAdViewW=itemView.findViewById(R.id.adView2);
            image = itemView.findViewById(R.id.large_image);
            title = itemView.findViewById(R.id.name_on_image);
        }
    }
}
