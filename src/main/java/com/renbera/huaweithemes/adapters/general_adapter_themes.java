/*
 * Builds the home feed: each Subjects entry becomes a row with a title, a "more" button and a
 * nested RecyclerView of its chapters. The chapters show horizontally through jsonAdapter or, for
 * id 8, vertically through special_ad_adapter. Rows at positions 2 and 6 also load a native ad
 * into the template view, falling back to a banner when it fails. Tapping the title or the more
 * button picks a random chapter image and may show an interstitial or Unity ad. It then passes the
 * subject id and image to click_to_id, which fills and starts the content_viewer intent.
 */
package com.renbera.huaweithemes.adapters;

import android.annotation.SuppressLint;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.renbera.huaweithemes.special_ad_adapter;
import com.renbera.huaweithemes.utils.Ads_Center;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Subjects;
import com.renbera.huaweithemes.views.content_viewer;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Random;

public class general_adapter_themes extends RecyclerView.Adapter<general_adapter_themes.ViewHolder> {

    /**
     * Public and read on every bind and click, so row positions always index into this list.
     */
    public ArrayList<Subjects> subjects;
    private final Context context;
    private static final int HORIZONTAL_THEMES = 1;
    /**
     * Serves here as row position 2, one of the two rows that request an ad, not as a view type.
     */
    private static final int BANNER_CONTENTS = 2;
    /**
     * Passed as the native template's main background colour when a native ad arrives.
     */
    private ColorDrawable background;


    public general_adapter_themes(ArrayList<Subjects> subjects, Context context) {
        this.subjects = subjects;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Every row uses the single_subject layout; viewType is not consulted.
        view = LayoutInflater.from(context).inflate(R.layout.single_subject, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.title_recy.setText(subjects.get(position).subjectName);
        // A new layout manager and jsonAdapter are created on each bind, so a recycled holder
        // never keeps the previous row's chapters.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setNestedScrollingEnabled(false);
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setItemViewCacheSize(20);
        holder.recyclerView.setDrawingCacheEnabled(true);
        holder.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        jsonAdapter adapter = new jsonAdapter(context, subjects.get(position).chapters);
        holder.recyclerView.setAdapter(adapter);
        // Subject id 8 replaces the horizontal setup just made with a vertical list from
        // special_ad_adapter, and hides the row header.
        if (subjects.get(position).id == 8) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            special_ad_adapter adapterad = new special_ad_adapter(context, subjects.get(position).chapters);
            holder.recyclerView.setAdapter(adapterad);
            holder.title_recy.setVisibility(View.GONE);
            holder.morebtn.setVisibility(View.GONE);
        } else {
            // A holder that showed subject 8 before comes back with both hidden.
            holder.title_recy.setVisibility(View.VISIBLE);
            holder.morebtn.setVisibility(View.VISIBLE);
        }

        // Each bind of positions 2 or 6 starts a fresh ad load, so scrolling these rows back into
        // view requests another ad.
        if (position == BANNER_CONTENTS || position == 6) {
            MobileAds.initialize(context, initializationStatus -> {
            });

            // The ad unit id comes from the nativAD string resource.
            AdLoader adLoader = new AdLoader.Builder(context, context.getString(R.string.nativAD))
                    .forNativeAd(nativeAd -> {

                        // On success the native template is shown and the banner hidden, so only
                        // one ad view is visible in the row.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();


                        holder.template2.setStyles(styles);
                        holder.template2.setNativeAd(nativeAd);
                        holder.template2.setVisibility(View.VISIBLE);
                        holder.maAdView.setVisibility(View.GONE);
                    })
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            // A failed native load falls back to loading a banner into adView2
                            // with a new request.
                            AdRequest adRequests = new AdRequest.Builder().build();
                            holder.maAdView.setVisibility(View.VISIBLE);
                            holder.template2.setVisibility(View.GONE);
                            holder.maAdView.loadAd(adRequests);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            AdRequest adRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adRequest);


        } else {
            // Rows other than 2 and 6 hide both ad views, which a holder recycled from an ad row
            // would otherwise keep visible.
            holder.maAdView.setVisibility(View.GONE);
            holder.template2.setVisibility(View.GONE);
        }


        holder.title_recy.setOnClickListener(view2 -> {
            Random random = new Random();
            // nextInt(3) yields 0..2, so the interstitial path runs on about one click in three,
            // when one is loaded.
            int ad_rando = random.nextInt(3);
            Random random2 = new Random();
            // Picks a random chapter as the image the viewer opens with. chapters must be
            // non-empty, because Random.nextInt(0) throws IllegalArgumentException.
            int random_Image = random2.nextInt(subjects.get(position).chapters.size());
            if (ad_rando == 1 && Ads_Center.interstitial_Ad != null) {
                Ads_Center.interstitial_Ad.show((Activity) context);
                // With an interstitial, navigation waits for dismissal (or a failed show) and
                // then reloads ads via ads_request.
                Ads_Center.interstitial_Ad.setFullScreenContentCallback(new Ads_Center.DismissCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        // position and random_Image are captured at bind and click time, so the
                        // dismissal still opens the chapter picked on that click.
                        Blog blog = subjects.get(position).chapters.get(random_Image);
                        click_to_id(context, subjects.get(position).id, blog.getImg());
                        Ads_Center.ads_request(context);
                    }
                });
            } else {
                // The Unity ad is shown and navigation happens at once, without waiting for the ad
                // to finish. With no Unity ad ready the viewer still opens, and both paths then
                // call ads_request.
                if (UnityAds.isReady(Ads_Center.placementId)) {
                    UnityAds.show((Activity) context, Ads_Center.placementId);
                    Blog blog = subjects.get(position).chapters.get(random_Image);
                    click_to_id(context, subjects.get(position).id, blog.getImg());
                    Ads_Center.ads_request(context);
                }else {
                    Blog blog = subjects.get(position).chapters.get(random_Image);
                    click_to_id(context, subjects.get(position).id, blog.getImg());
                    Ads_Center.ads_request(context);
                }
            }


        });
        // Like the title click, with two differences. In the one-in-three case, Unity is tried
        // only when no interstitial is loaded, and with neither the viewer opens with no ad. In
        // the other cases the viewer opens with no ad and without ads_request.
        holder.morebtn.setOnClickListener(view2 -> {
            Random random = new Random();
            int ad_rando = random.nextInt(3);
            Random random2 = new Random();
            // Same random chapter pick as the title click; chapters must again be non-empty.
            int random_Image = random2.nextInt(subjects.get(position).chapters.size());
            if (ad_rando == 1) {
                if (Ads_Center.interstitial_Ad != null) {
                    Ads_Center.interstitial_Ad.show((Activity) context);
                    Ads_Center.interstitial_Ad.setFullScreenContentCallback(new Ads_Center.DismissCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Blog blog = subjects.get(position).chapters.get(random_Image);
                            click_to_id(context, subjects.get(position).id, blog.getImg());
                            Ads_Center.ads_request(context);

                        }
                    });

                }else if (UnityAds.isReady(Ads_Center.placementId)) {
                    UnityAds.show((Activity) context, Ads_Center.placementId);
                    Blog blog = subjects.get(position).chapters.get(random_Image);
                    click_to_id(context, subjects.get(position).id, blog.getImg());
                    Ads_Center.ads_request(context);
                } else {
                    Blog blog = subjects.get(position).chapters.get(random_Image);
                    click_to_id(context, subjects.get(position).id, blog.getImg());
                }

            } else {
                Blog blog = subjects.get(position).chapters.get(random_Image);
                click_to_id(context, subjects.get(position).id, blog.getImg());
            }

        });
        // Plays the enlarge animation on every touch of the row; returning false lets the title
        // and more clicks still fire.
        holder.itemView.setOnTouchListener((view, motionEvent) -> {

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.enlarge);
            holder.itemView.startAnimation(animation);
            return false;
        });
    }


    @Override
    public int getItemCount() {
        // One row per subject, with no extra rows inserted for ads.
        return subjects.size();
    }


    /**
     * Maps a subject id to the extras content_viewer receives. Ids 1, 5, 6 and 7 pass a
     * fixed start_at..end_at range (e.g. 1 -> 123..345). Ids 2 and 4 pass tags and a title read
     * from static fields of bash_sahypa, and id 3 sets exclusive_theme. Any other id, including 8,
     * starts nothing.
     */
    private void click_to_id(Context context, int id, String view_image) {
        // Built before the switch but started only inside a matching case.
        Intent intent = new Intent(context, content_viewer.class);
        switch (id) {
            case 1:
                intent.putExtra("view_image", view_image);
                intent.putExtra("start_at", 123);
                intent.putExtra("end_at", 345);
                intent.putExtra("activity_name", context.getString(R.string.themes_for_you));
                context.startActivity(intent);
                break;

            case 2:
                intent.putExtra("view_image", view_image);
                intent.putExtra("tags", bash_sahypa.tags);
                intent.putExtra("activity_name", bash_sahypa.day_title);
                context.startActivity(intent);

                break;

            case 3:
                intent.putExtra("view_image", view_image);
                intent.putExtra("activity_name", context.getString(R.string.exclusive_from_us));
                // Id 3 passes no range or tags, only this flag with the image and title.
                intent.putExtra("exclusive_theme", true);
                context.startActivity(intent);
                break;

            case 4:
                intent.putExtra("view_image", view_image);
                intent.putExtra("activity_name", bash_sahypa.time_title);
                intent.putExtra("tags", bash_sahypa.time_tags);
                context.startActivity(intent);
                break;

            case 5:
                intent.putExtra("view_image", view_image);
                intent.putExtra("start_at", 1);
                intent.putExtra("end_at", 160);
                intent.putExtra("activity_name", context.getString(R.string.new_hot_themes));
                context.startActivity(intent);
                break;

            case 6:
                intent.putExtra("view_image", view_image);
                intent.putExtra("start_at", 478);
                intent.putExtra("end_at", 621);
                intent.putExtra("activity_name", context.getString(R.string.popular_this_week));
                context.startActivity(intent);
                break;

            case 7:
                intent.putExtra("view_image", view_image);
                intent.putExtra("start_at", 622);
                intent.putExtra("end_at", 812);
                intent.putExtra("activity_name", context.getString(R.string.good_mix));
                context.startActivity(intent);
                break;

            // No intent is started here, so a click on an unknown id does nothing after any ad it
            // showed.
            default:

        }

    }


    /**
     * Caches every view lookup from single_subject once per holder; any id the inflated layout
     * lacks leaves its field null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        TextView title_recy, morebtn;
        AdView maAdView;
        TemplateView template2;
        TextView title_banner, info_text, button_text;
        ImageView image, imageLarge;
        TextView name_banner;
        ConstraintLayout constraintLayout;
        ImageView colorDay_back;
        TextView colorTitle, colorDaytxt;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Banner ad view used as the fallback when the native ad fails.
            maAdView = itemView.findViewById(R.id.adView2);
            recyclerView = itemView.findViewById(R.id.recy_for_all_rec);
            title_recy = itemView.findViewById(R.id.all_title);
            morebtn = itemView.findViewById(R.id.more_btn);
            constraintLayout = itemView.findViewById(R.id.consytr);
            colorTitle = itemView.findViewById(R.id.colrdaytxt);
            colorDaytxt = itemView.findViewById(R.id.textView443);
            // Native-ad template that shows a loaded native ad.
            template2 = itemView.findViewById(R.id.small_template);
            colorDay_back = itemView.findViewById(R.id.color_card_image);
            title_banner = itemView.findViewById(R.id.title_ad);
            info_text = itemView.findViewById(R.id.body_ad);
            button_text = itemView.findViewById(R.id.button_ad);
            image = itemView.findViewById(R.id.small_image);
            imageLarge = itemView.findViewById(R.id.large_image);
            name_banner = itemView.findViewById(R.id.name_on_image);

        }
    }
}
