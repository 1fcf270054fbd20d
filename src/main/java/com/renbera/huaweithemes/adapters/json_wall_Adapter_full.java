/*
 * Feeds a RecyclerView a list of wallpaper cards with a native-ad row mixed in at a fixed stride:
 * one ad after each 16 entries when the static double_viewer flag is set, and after each 39
 * otherwise. getItemViewType picks the row kind from the position, and getItemCount adds the ad
 * rows to the entry count, which item_count_wallpapers can cap. onBindViewHolder and
 * onViewAttachedToWindow map a card row back to its list index using the same stride. Binding a
 * card sets its tap to open wallpapers_viewer and shows a "new" badge based on its date, while the
 * image goes to Public_Class at attach time. Both statics are shared by every instance.
 */
package com.renbera.huaweithemes.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.renbera.huaweithemes.bash_sahypa;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Public_Class;
import com.renbera.huaweithemes.views.wallpapers_viewer;

import java.util.ArrayList;

public class json_wall_Adapter_full extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Caps the number of wallpapers shown, and 0 means no cap. With 120 wallpapers and a cap of 50,
     * only 50 appear; with a cap of 200, all 120 appear.
     */
    public static int item_count_wallpapers=0;
    /**
     * This flag selects the 17-row or 40-row stride used by getItemViewType, both index lookups
     * and getItemCount, and all of them read it live. After changing it, notifyDataSetChanged is
     * needed so the counts and positions line up again.
     */
    public static boolean double_viewer=false;
    private final Context          context;
    private final static int ITEM_VIEW  = 1;
    private final static int AD_VIEW= 2;
    /**
     * The constructor stores the caller's list by reference, so it is shared with the caller until
     * setfilter swaps in a private copy.
     */
    private ArrayList<Blog> listRecyclerItem;
    private ColorDrawable background;

    public json_wall_Adapter_full(Context context, ArrayList<Blog> listRecyclerItem) {
        this.context = context;
        this.listRecyclerItem = listRecyclerItem;
    }


    /**
     * Card and ad layouts are both wrapped in ItemViewHolder, and any id missing from the inflated
     * layout leaves that field null. That is why each branch of onBindViewHolder touches only its
     * own views.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_VIEW:
                View v = LayoutInflater.from(parent.getContext()).inflate( R.layout.cardveiw_item_book, parent, false);
                return new ItemViewHolder(v);
            case AD_VIEW:
                View addsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_in_recy, parent, false);
                return new ItemViewHolder(addsView);
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // With double_viewer set, row 17 shows entry 16 (17 - 18/17) and row 34 shows entry 32,
        // because rows 16 and 33 are ads. With it clear, row 40 shows entry 39.
        ItemViewHolder itemHolder =(ItemViewHolder) holder;
        switch (viewType) {
            case  ITEM_VIEW:
                // Ad rows are inserted between the entries, so each one before this row shifts it
                // by one.
                Blog blog = listRecyclerItem.get(position - (position + 1) / (double_viewer ? 17 : 40));
                itemHolder.title.setVisibility(View.GONE);
                itemHolder.linearLayout.setPadding(0,0,0,5);
                // The listener captures this bind's blog, so a recycled holder gets a new listener
                // for its new entry.
                itemHolder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, wallpapers_viewer.class);
                        intent.putExtra("image", blog.getImage());
                        context.startActivity(intent);
                    }
                });
                    // A null date counts as 0. The badge shows while bash_sahypa.currectDate is at
                    // most date_add + 10: for date_add "100", it shows at currectDate 110 and
                    // hides at 111.
                    int     plus=0;
                    String q_date=blog.getDate_add();
                    if(q_date!=null){
                        plus = Integer.parseInt(blog.getDate_add());
                    }
                    plus=10+plus;
                if(bash_sahypa.currectDate <= plus)
                {
                    itemHolder.new_theme.setVisibility(View.VISIBLE);
                }
                else
                {
                    itemHolder.new_theme.setVisibility(View.GONE);
                }
                // Returning false leaves the touch unconsumed, so the click listener still fires.
                // The animation restarts on each touch event that reaches this listener.
                itemHolder.image.setOnTouchListener(new View.OnTouchListener() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public boolean onTouch(View v,MotionEvent event){
                        Animation a = AnimationUtils.loadAnimation(context, R.anim.enlarge);
                        itemHolder.itemView.startAnimation(a);
                        return false;
                    }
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

                                itemHolder.template2W.setStyles(styles);
                                itemHolder.template2W.setNativeAd(nativeAd);
                                itemHolder.template2W.setVisibility(View.VISIBLE);
                                itemHolder.maAdViewW.setVisibility(View.GONE);
                            }
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // If the native load fails, the row shows the banner instead and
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
        // getBindingAdapterPosition can return -1. In that case (-1 + 1) % 17 and (-1 + 1) % 40
        // are both 0, so getItemViewType returns AD_VIEW and the list lookup is skipped.
        int position=holder.getBindingAdapterPosition();
        if (getItemViewType(position) == ITEM_VIEW) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            Blog blog = listRecyclerItem.get(position - (position + 1) / (double_viewer ? 17 : 40));
            // The image is handed over on attach and not on bind, so this call runs again each
            // time the card is attached.
            Public_Class.Wallpapers_size(blog.getImage(), itemHolder.image);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Ads are at rows 16, 33, 50 and so on when double_viewer is set, and at rows 39, 79 and
        // so on when it is clear.
        if(double_viewer) {
            if (position== 0) {
                return ITEM_VIEW;
            }
            else if ((position+1) % 17 == 0) {
                return AD_VIEW;
            }
            else{
                return ITEM_VIEW;
            }

        }
        else{

            if (position== 0) {
                return ITEM_VIEW;
            }
            else if((position+1) % 40== 0) {
                return AD_VIEW;
            }
            else{
                return ITEM_VIEW;
            }


        }
    }

    /**
     * The entries, and one ad row after each 16 (double_viewer) or 39 of them.
     */
    @Override
    public int getItemCount() {
        // For example, 120 entries with no cap and double_viewer clear give 120 + 120/39 = 123
        // rows. A cap of 50 gives 50 + 50/39 = 51 rows, and the last row (50) maps to entry 49.
        int per_ad = double_viewer ? 16 : 39;
        if(item_count_wallpapers==0)
        {
            return listRecyclerItem.size() + listRecyclerItem.size() / per_ad;
        }
        else if(listRecyclerItem.size()>item_count_wallpapers)
        {
            return  item_count_wallpapers + item_count_wallpapers / per_ad;
        }
        else
        {
            return listRecyclerItem.size() + listRecyclerItem.size() / per_ad;
        }

    }

    /**
     * Copies newslist, so later edits to it are not seen here, and redraws all rows.
     */
    public void setfilter(ArrayList<Blog> newslist){
        listRecyclerItem=new ArrayList<>();
        listRecyclerItem.addAll(newslist);
        notifyDataSetChanged();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayout;
        private final ImageView       image;
        private final TextView        title;
        private final TextView        new_theme;
        private final TemplateView    template2W;
        private final AdView maAdViewW;
        public ItemViewHolder(View itemView) {
            super(itemView);
            template2W=itemView.findViewById(R.id.small_template);
            maAdViewW=itemView.findViewById(R.id.adView2);
            linearLayout=itemView.findViewById(R.id.liener);
            image = itemView.findViewById(R.id.book_img_id);
            title = itemView.findViewById(R.id.book_title_id);
            new_theme = itemView.findViewById(R.id.new10day);
        }
    }


}
