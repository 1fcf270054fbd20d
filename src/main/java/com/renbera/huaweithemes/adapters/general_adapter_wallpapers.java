/*
 * Builds one vertical list row per Subjects entry, each with a title, a more control and a
 * horizontal strip of that subject's chapters drawn by json_wall_Adapter. onBindViewHolder also
 * fills the row's ad slot: rows at index 2 and 6 request a native template ad and fall back to a
 * banner if it fails, and every other row hides both. Tapping the title or the more control picks
 * a random chapter image and, one time in three, tries an interstitial and then a Unity ad before
 * handing off to click_to_id. click_to_id maps the subject id to the extras that content_viewer
 * receives. The Context given to the constructor must be an Activity, because the ad show calls
 * cast it.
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
import android.widget.LinearLayout;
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
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.bash_sahypa;
import com.renbera.huaweithemes.utils.Ads_Center;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Subjects;
import com.renbera.huaweithemes.views.content_viewer;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Random;

/**
 * The row count is read from subjectsW on every getItemCount call, so callers that change or
 * replace the public list must notify the adapter themselves.
 */
public class general_adapter_wallpapers  extends RecyclerView.Adapter<general_adapter_wallpapers.ViewWallHolder> {
    /**
     * Each Subjects entry must supply subjectName, a chapters list of Blog items and an id that
     * click_to_id understands.
     */
    public ArrayList<Subjects> subjectsW;
    private final Context context;
    /**
     * Reassigned on every bind, so it holds only the child adapter of the row bound last.
     */
    private json_wall_Adapter mAdapter;
    private final LayoutInflater layoutInflater;
    private ColorDrawable background;
    private boolean unity_gen_wall;
    private json_wall_Adapter_land wAdapter;


    public general_adapter_wallpapers(ArrayList<Subjects> subjectsW, Context context) {
        this.subjectsW = subjectsW;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Caches the views of the single_subject layout. maAdView and template2 share one ad slot, and
     * the bind code shows at most one of them.
     */
    public  static class ViewWallHolder extends RecyclerView.ViewHolder {
        AdView maAdView;
        RecyclerView recyclerView;
        TextView title_recy,morebtn ,colorTitle,colorDaytxt;
        ConstraintLayout constraintLayout;
        TemplateView template2;
        ImageView colorDay_back;

        public ViewWallHolder(View itemView) {
            super(itemView);
            maAdView = itemView.findViewById(R.id.adView2);
            recyclerView = itemView.findViewById(R.id.recy_for_all_rec);
            title_recy = itemView.findViewById(R.id.all_title);
            morebtn = itemView.findViewById(R.id.more_btn);
            constraintLayout=itemView.findViewById(R.id.consytr);
            colorTitle=itemView.findViewById(R.id.colrdaytxt);
            colorDaytxt=itemView.findViewById(R.id.textView443);
            template2 =itemView.findViewById(R.id.small_template);
            colorDay_back=itemView.findViewById(R.id.color_card_image);
        }
    }
    @NonNull
    @Override
    public ViewWallHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = layoutInflater.inflate(R.layout.single_subject, parent, false);

        return new ViewWallHolder(view);
    }
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull final ViewWallHolder holder, @SuppressLint("RecyclerView") int position) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 0, 20, 40);


        // Native ads are shown only in the third and seventh rows
        if (position == 2 || position == 6) {

            // Runs on every bind of an ad row, so initialization comes before each native load.
            MobileAds.initialize(context);

            // The native ad unit id comes from R.string.nativAD. For each load request either the
            // loaded listener or onAdFailedToLoad runs, and each one sets both views' visibility.
            AdLoader adLoader = new AdLoader.Builder(
                    context,
                    context.getResources().getString(R.string.nativAD))
                    .forNativeAd(
                            new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(NativeAd ad) {
                                    // The template's main background colour is taken from the
                                    // background field.
                                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                                    holder.template2.setStyles(styles);
                                    holder.template2.setNativeAd(ad);
                                    holder.template2.setVisibility(View.VISIBLE);
                                    // Hides the banner so a banner from an earlier failed load on
                                    // this recycled holder does not show beside the native ad.
                                    holder.maAdView.setVisibility(View.GONE);
                                }
                            }
                    ).withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Fallback path: the banner in the same slot is shown and loads a
                            // plain request instead.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            holder.maAdView.setVisibility(View.VISIBLE);
                            holder.template2.setVisibility(View.GONE);
                            holder.maAdView.loadAd(adRequest);
                        }
                    })
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
            adLoader.loadAd(new AdRequest.Builder().build());


        } else {
            // Both ad views are hidden here because a recycled holder may still show an ad from an
            // earlier bind at position 2 or 6.
            holder.template2.setVisibility(View.GONE);
            holder.maAdView.setVisibility(View.GONE);

        }

        // Returning false leaves the event unconsumed, so the click listeners below still fire.
        // The enlarge animation restarts on each touch event, including down, move and up.
        holder.itemView.setOnTouchListener((view, event) -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.enlarge);
            holder.itemView.startAnimation(myAnim);

            return false;
        });

        holder.title_recy.setText(subjectsW.get(position).subjectName);
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // Keeps the inner horizontal list from passing its scroll events on to the parent.
        holder.recyclerView.setNestedScrollingEnabled(false);
        // A fresh child adapter is built on every bind from this row's chapters.
        mAdapter = new json_wall_Adapter(context, this.subjectsW.get(position).chapters);
        holder.recyclerView.setAdapter(mAdapter);

        holder.title_recy.setOnClickListener(v -> {
            Random random_wall = new Random();
            // nextInt(3) yields 0, 1 or 2, and only 1 takes the ad path, so about one click in
            // three tries to show an ad.
            final int wall = random_wall.nextInt(3);

            random_wall = new Random();
            // Picks an index from 0 to size-1. An empty chapters list makes nextInt throw
            // IllegalArgumentException.
            final int random_Image = random_wall.nextInt(subjectsW.get(position).chapters.size());

            if (wall == 1) {
                if (Ads_Center.interstitial_Ad != null) {
                    // The cast requires that the adapter was built with an Activity context.
                    Ads_Center.interstitial_Ad.show((Activity) context);

                    // With an interstitial, navigation waits until the ad is dismissed or fails to
                    // show. A new ad is then requested for the next click.
                    Ads_Center.interstitial_Ad.setFullScreenContentCallback(new Ads_Center.DismissCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();

                            // position and random_Image are captured by the lambda, so the image
                            // opened after the ad is the one picked before it was shown.
                            Blog blog = subjectsW.get(position).chapters.get(random_Image);

                            click_to_id(context, subjectsW.get(position).id, blog.getImage());
                            // Requests a new ad so that Ads_Center.interstitial_Ad can be filled
                            // for a later click.
                            Ads_Center.ads_request(context);
                        }
                    });

                } else {

                    // If the Unity ad is not ready either, the viewer opens with no ad. When it is
                    // ready, the viewer opens right away without waiting for the ad to close.
                    if (UnityAds.isReady(Ads_Center.placementId)) {
                        // The viewer is started in the same step as the Unity ad, so both open
                        // together.
                        UnityAds.show((Activity) context, Ads_Center.placementId);
                        Blog blog = subjectsW.get(position).chapters.get(random_Image);
                        click_to_id(context, subjectsW.get(position).id, blog.getImage());
                        Ads_Center.ads_request(context);

                    } else {
                        Blog blog = subjectsW.get(position).chapters.get(random_Image);
                        click_to_id(context, subjectsW.get(position).id, blog.getImage());
                    }
                }
            } else {
                // Other two outcomes of the draw: open the viewer with no ad.
                Blog blog = subjectsW.get(position).chapters.get(random_Image);
                click_to_id(context, subjectsW.get(position).id, blog.getImage());

            }
        });

        // Repeats the title handler step for step: the same one-in-three draw, the same fallback
        // order and the same random chapter choice.
        holder.morebtn.setOnClickListener(v -> {

            Random random_wall = new Random();
            final int wall = random_wall.nextInt(3);

            random_wall = new Random();
            final int random_Image = random_wall.nextInt(subjectsW.get(position).chapters.size());

            if (wall == 1) {
                if (Ads_Center.interstitial_Ad != null) {
                    Ads_Center.interstitial_Ad.show((Activity) context);
                    Ads_Center.interstitial_Ad.setFullScreenContentCallback(new Ads_Center.DismissCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();

                            Blog blog = subjectsW.get(position).chapters.get(random_Image);
                            click_to_id(context, subjectsW.get(position).id, blog.getImage());
                            Ads_Center.ads_request(context);
                        }
                    });


                } else {

                    if (UnityAds.isReady(Ads_Center.placementId)) {
                        UnityAds.show((Activity) context, Ads_Center.placementId);
                        Blog blog = subjectsW.get(position).chapters.get(random_Image);
                        click_to_id(context, subjectsW.get(position).id, blog.getImage());
                        Ads_Center.ads_request(context);

                    } else {
                        Blog blog = subjectsW.get(position).chapters.get(random_Image);
                        click_to_id(context, subjectsW.get(position).id, blog.getImage());
                    }
                }
            } else {
                Blog blog = subjectsW.get(position).chapters.get(random_Image);
                click_to_id(context, subjectsW.get(position).id, blog.getImage());
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectsW.size();

    }
    /**
     * Builds a content_viewer Intent for a subject id. Every handled case sets walltype true and
     * passes the chosen image as view_image. Any id other than 1 to 6 matches no case, so nothing
     * is started.
     */
    private void click_to_id(Context context, int id, String image_id) {


        Intent intent = new Intent(context, content_viewer.class);

        switch (id) {
            case 1:

                intent.putExtra("walltype", true);
                intent.putExtra("view_image", image_id);
                // Ids 1, 2, 5 and 6 pass fixed start_at/end_at pairs: 123–345, 1–160, 478–621 and
                // 622–812. Their titles come from string resources.
                intent.putExtra("start_at", 123);
                intent.putExtra("end_at", 345);
                intent.putExtra("activity_name", context.getString(R.string.wallpapers_for_you));

                context.startActivity(intent);

                break;

            case 2:
                intent.putExtra("walltype", true);
                intent.putExtra("view_image", image_id);
                intent.putExtra("start_at", 1);
                intent.putExtra("end_at", 160);
                intent.putExtra("activity_name", context.getString(R.string.new_hot_wallpapers));

                context.startActivity(intent);
                break;

            case 3:
                intent.putExtra("walltype", true);
                intent.putExtra("view_image", image_id);
                // Ids 3 and 4 pass a title and tags read from static fields of bash_sahypa at
                // click time, so the values current at that moment are sent.
                intent.putExtra("activity_name", bash_sahypa.time_title);
                intent.putExtra("tags", bash_sahypa.time_tags);

                context.startActivity(intent);

                break;
            case 4:

                intent.putExtra("walltype", true);
                intent.putExtra("view_image", image_id);
                // Unlike id 3, this case reads bash_sahypa.tags and day_title.
                intent.putExtra("tags", bash_sahypa.tags);
                intent.putExtra("activity_name", bash_sahypa.day_title);

                context.startActivity(intent);

                break;
            case 5:
                intent.putExtra("walltype", true);
                intent.putExtra("view_image", image_id);
                intent.putExtra("start_at", 478);
                intent.putExtra("end_at", 621);
                intent.putExtra("activity_name", context.getString(R.string.popular_this_week));

                context.startActivity(intent);


                break;
            case 6:
                intent.putExtra("walltype", true);
                intent.putExtra("view_image", image_id);
                intent.putExtra("start_at", 622);
                intent.putExtra("end_at", 812);
                intent.putExtra("activity_name", context.getString(R.string.good_mix));

                context.startActivity(intent);

                break;

        }
    }

}
