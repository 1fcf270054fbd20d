/*
 * Feeds a RecyclerView with Blog entries and inserts an ad row at each position p where p+1 is a
 * multiple of 40 (39, 79, ...). getItemViewType picks the row kind from the position alone.
 * onCreateViewHolder inflates a card or ad layout into the same holder class. onBindViewHolder
 * either loads a native ad, with a banner shown instead if it fails, or fills the card and wires
 * its tap to open the entry. Entry rows map back to list indexes by subtracting the ad rows before
 * them, and onViewAttachedToWindow repeats that mapping to size the image; the static
 * item_count_theme caps what getItemCount reports, and setfilter swaps the list.
 */
package com.renbera.huaweithemes.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.bash_sahypa;
import com.renbera.huaweithemes.utils.BitmapHelper;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Public_Class;
import com.renbera.huaweithemes.views.theme_viewer;

import java.util.ArrayList;

public class jsonAdapter_ads extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private static final int ITEM_VIEW  = 1;
    private static final int AD_VIEW  = 2;
    /**
     * Public and static, so every instance shares one value and code elsewhere may set it;
     * getItemCount treats 0 as no cap.
     */
    public static int item_count_theme = 0;
    /**
     * Passed as the native ad template's main background color; this class never assigns it.
     */
    private ColorDrawable background;
    /**
     * The constructor keeps the caller's list as given; setfilter replaces it with a fresh copy
     * rather than editing it.
     */
    private ArrayList<Blog> listRecyclerItem;
    public jsonAdapter_ads(Context context,
                           ArrayList<Blog> listRecyclerItem) {
        this.context = context;
        this.listRecyclerItem = listRecyclerItem;

    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        switch (viewType) {
            case ITEM_VIEW:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardveiw_item_book, parent, false);
                return new ItemViewHolder(view);

        case AD_VIEW:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_in_recy, parent, false);
                return new ItemViewHolder(view);


        // Not reached, since getItemViewType only returns ITEM_VIEW or AD_VIEW.
        default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The row kind is recomputed from the position rather than read from the holder, so this
        // relies on getItemViewType depending only on position.
        switch (getItemViewType(position)) {
            case AD_VIEW:
                final ItemViewHolder nativeAdViewHolder = (ItemViewHolder) holder;
                // Initialization is requested on every ad-row bind with an empty completion
                // callback, and the load below does not wait for it.
                MobileAds.initialize(context, initializationStatus -> {
                });
                        // The loader uses the ad unit id from the nativAD string resource. On
                        // success the template view is styled, filled and shown and the banner
                        // hidden; on failure the banner is shown, the template hidden and the
                        // banner loads its own request.
                        AdLoader adLoader = new AdLoader.Builder(context,context.getResources().getString(R.string.nativAD))
                                .forNativeAd(nativeAd -> {
                                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                                    nativeAdViewHolder.template2.setStyles(styles);
                                    nativeAdViewHolder.template2.setNativeAd(nativeAd);
                                    nativeAdViewHolder.template2.setVisibility(View.VISIBLE);
                                    nativeAdViewHolder.maAdView.setVisibility(View.GONE);
                                }).withAdListener(new AdListener(){
                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        nativeAdViewHolder.maAdView.setVisibility(View.VISIBLE);
                                        nativeAdViewHolder.template2.setVisibility(View.GONE);
                                        nativeAdViewHolder.maAdView.loadAd(adRequest);
                                    }})
                                .withNativeAdOptions(new NativeAdOptions.Builder()
                                        .build()
                                ).build();

                        // Each bind of an ad row starts a new request, so an ad row that scrolls
                        // back into view loads a new ad.
                        adLoader.loadAd(new AdRequest.Builder().build());

                break;


            case ITEM_VIEW:
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Ad rows are inserted between the entries, so row 40 shows entry 39.
                final Blog blog = listRecyclerItem.get(position - (position + 1) / 40);

                // Builds the display title: a space goes between a lower-case and an upper-case
                // letter, the 19TC markers are dropped, and hyphens, underscores and plus signs
                // become spaces. E.g. "19TC-DarkBlue_Theme" -> "19TC-Dark Blue_Theme" -> "Dark
                // Blue_Theme" -> "Dark Blue Theme".
                final String done_title =blog.getTitle().replaceAll("(\\p{Ll})(\\p{Lu})", "$1 $2")
                        .replace("19TC-","").replace(" - ", " ").replace("-", " ")
                        .replace("_"," ").replace(" + ", " ").replace("+", " ").replace("  "," ")
                        .replace("19TC ","").replace("19TC","");


                if (blog.getTitle() != null ||  blog.getImage() != null) {
                    itemViewHolder.title.setText(done_title);
                }
                // Entries with an ad link open that link with ACTION_VIEW; all others open
                // theme_viewer with the cleaned title and the entry's fields as extras.
                itemViewHolder.cardView.setOnClickListener(new View.OnClickListener() {



                    @Override
                    public void onClick(View view) {
                        Intent intent_view ;
                        if (blog.getAd_link() != null){
                            intent_view = new Intent(Intent.ACTION_VIEW);
                            intent_view.setData(Uri.parse(blog.getAd_link()));

                        }else{
                            intent_view = new Intent(context, theme_viewer.class);
                            intent_view.putExtra("title", done_title);
                            intent_view.putExtra("desc", blog.getDesc());
                            intent_view.putExtra("image", blog.getImage());
                            intent_view.putExtra("img", blog.getImg());
                            intent_view.putExtra("img1", blog.getImg1());
                            intent_view.putExtra("dw", blog.getDw());
                            intent_view.putExtra("ads_id", blog.getAds_id());
                            intent_view.putExtra("rewardAd", blog.getRewardAd());
                            intent_view.putExtra("paid", blog.getPaid());
                            intent_view.putExtra("paid", blog.getPaid());
                            intent_view.putExtra("info", blog.getInfo());
                            intent_view.putExtra("info_ru", blog.getInfo_ru());
                            intent_view.putExtra("color", blog.getColor());
                        }
             
                        // startActivity only queues the launch, so the bitmap handed to
                        // BitmapHelper on the next lines is set before the new activity is
                        // created. The cast requires the image view to hold a BitmapDrawable.
                        context.startActivity(intent_view);
                        Bitmap bitmap = ((BitmapDrawable) itemViewHolder.image.getDrawable()).getBitmap();
                        BitmapHelper.getInstance().setBitmap(bitmap);


                    }

                });

                // The paid_badge marker shows only for entries whose paid field is set.
                if(blog.getPaid()==null){
                    itemViewHolder.paid_badge.setVisibility(View.GONE);
                }else{
                    itemViewHolder.paid_badge.setVisibility(View.VISIBLE);
                }
                // til is date_add plus 10, or 10 when date_add is absent. E.g. date_add "120"
                // gives til 130: currectDate 130 shows new_theme and 131 hides it.
                // Integer.parseInt throws NumberFormatException for a non-numeric date_add.
                int til = 0;
                if(blog.getDate_add()!=null){
           til = 10+ Integer.parseInt(blog.getDate_add());}
                else{
                    til = 0+10;
                }
                if(bash_sahypa.currectDate<=til){
                    itemViewHolder.new_theme.setVisibility(View.VISIBLE);
                }else{
                    itemViewHolder.new_theme.setVisibility(View.GONE);
                }
                // The enlarge animation plays on every touch event; returning false leaves the
                // event unconsumed, so the click listener still fires.
                itemViewHolder.cardView.setOnTouchListener((view, motionEvent) -> {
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
        // For NO_POSITION (-1), (-1+1) % 40 is 0, so getItemViewType reports AD_VIEW and the
        // sizing is skipped.
        if (getItemViewType(holder.getBindingAdapterPosition()) == ITEM_VIEW){
            final ItemViewHolder holder1= ((ItemViewHolder) holder);
            // Same row-to-entry mapping as in onBindViewHolder. E.g. row 80 -> 80 - 81/40 = 78,
            // because rows 39 and 79 are ads.
            int entry = holder.getBindingAdapterPosition() - (holder.getBindingAdapterPosition() + 1) / 40;
            // Images are sized when the row is attached, not when it is bound, using the entry's
            // image and the holder's image and layout views.
            Public_Class.Images_sizes(listRecyclerItem.get(entry).getImage(),
                    holder1.image, holder1.linearLayout);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // E.g. (39+1) % 40 == 0, so row 39 is an ad, while rows 38 and 40 are entries.
        if (position != 0 && (position+1) % 40 == 0)
            return AD_VIEW;
        return ITEM_VIEW;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView image;
        public LinearLayout linearLayout;
        private final CardView cardView;
        /**
         * template2 and maAdView are used only by ad rows; the remaining views are used only by
         * entry rows.
         */
        private final TemplateView template2;
        private final AdView maAdView;
        private final TextView new_theme;
        private final ImageView paid_badge;

        public ItemViewHolder(View mView) {
            super(mView);
            template2 = mView.findViewById(R.id.small_template);
            maAdView = mView.findViewById(R.id.adView2);
            image = mView.findViewById(R.id.book_img_id);

            linearLayout = mView.findViewById(R.id.liener);
            title =mView.findViewById(R.id.book_title_id);
            new_theme = mView.findViewById(R.id.new10day);
            paid_badge = mView.findViewById(R.id.carona);
            cardView = mView.findViewById(R.id.cardview_id);
        }
    }

    /**
     * Shows min(list size, item_count_theme) entries, e.g. cap 20 with 50 entries -> 20; with cap
     * 0, all entries. One ad row follows each 39 entries.
     */
    @Override
    public int getItemCount() {
        // Worked numbers: no cap with 78 entries -> 78 + 2 = 80 rows; cap 80 with 100 entries ->
        // 80 + 80/39 = 82 rows.
        if (item_count_theme == 0){
            return listRecyclerItem.size() + listRecyclerItem.size() / 39;
        }else{
            if (listRecyclerItem.size() > item_count_theme)
                return  item_count_theme + item_count_theme / 39;
            else
                return listRecyclerItem.size() + listRecyclerItem.size() / 39;
        }

    }

    /**
     * The entries are copied into a new list, so later changes to filteredNames do not reach the
     * adapter; every row is then redrawn.
     */
    public void setfilter(ArrayList<Blog> filteredNames){
        listRecyclerItem = new ArrayList<>();
        listRecyclerItem.addAll(filteredNames);
        notifyDataSetChanged();
    }

}
