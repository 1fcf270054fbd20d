/*
 * Shows up to twelve Blog items as cards, each with a cleaned title, a paid badge and a marker for
 * recently added items. Tapping a card either opens the item's ad link through ACTION_VIEW or
 * starts theme_viewer with the item's fields as extras. It then stores the card's current bitmap
 * in the BitmapHelper singleton. Images are sized and loaded in onViewAttachedToWindow through
 * Public_Class.Images_sizes rather than during bind. setfilter swaps in a copy of a new list and
 * rebinds every card.
 */
package com.renbera.huaweithemes.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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

import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.bash_sahypa;
import com.renbera.huaweithemes.utils.BitmapHelper;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Public_Class;
import com.renbera.huaweithemes.views.theme_viewer;

import java.util.ArrayList;

public class jsonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Not final, because setfilter replaces it with a new list.
     */
    private ArrayList<Blog> listRecyclerItem;


    public jsonAdapter(Context context, ArrayList<Blog> listRecyclerItem) {
        this.context = context;
        this.listRecyclerItem = listRecyclerItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.cardveiw_item_book, parent, false);

        return new jsonAdapter.ItemViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates ItemViewHolder, so the cast matches every holder.
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        Blog listData = listRecyclerItem.get(position);

     // Split camel case words and strip separators and the "19TC" prefix
     String done_title=   listData.getTitle().replaceAll("(\\p{Ll})(\\p{Lu})", "$1 $2").replace("19TC-","").replace(" - "," ").replace("-"," ").replace("_", " ").replace(" + ", " ").replace("+", " ").replace("  ", " ").replace("19TC ", "").replace("19TC", "");

        // Trace of the cleanup above: "19TC-BlueSky+Night" becomes "19TC-Blue Sky+Night" after the
        // lower-then-upper split, then "Blue Sky+Night", then "Blue Sky Night". Adjacent capitals
        // such as "TC" are not split.
        viewHolder.title.setText(done_title);
        // Returns false so the click listener below still gets the tap.
        viewHolder.cardView.setOnTouchListener((view, event) -> {
            Animation myAnim = AnimationUtils.loadAnimation(context, R.anim.enlarge);
            viewHolder.itemView.startAnimation(myAnim);
            return false;
        });
        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Only null selects theme_viewer, so an empty ad link string still takes the
                // ACTION_VIEW branch.
                if (listData.getAd_link()!=null) {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(listData.getAd_link()));
                } else {
                    intent = new Intent(context, theme_viewer.class);

                    // Passes the cleaned title rather than the raw one, so the next screen shows
                    // the same text as the card.
                    intent.putExtra("title", done_title);
                    intent.putExtra("desc", listData.getDesc());
                    intent.putExtra("image", listData.getImage());

                    intent.putExtra("img", listData.getImg());
                    intent.putExtra("img1", listData.getImg1());
                    intent.putExtra("dw", listData.getDw());
                    intent.putExtra("ads_id", listData.getAds_id());
                    intent.putExtra("rewardAd", listData.getRewardAd());
                    intent.putExtra("paid", listData.getPaid());
                    intent.putExtra("info", listData.getInfo());
                    intent.putExtra("info_ru", listData.getInfo_ru());
                    intent.putExtra("color", listData.getColor());
                }

                context.startActivity(intent);

                // The cast throws unless the image's drawable is a BitmapDrawable at tap time.
                Bitmap bitmap = ((BitmapDrawable) viewHolder.image.getDrawable()).getBitmap();
                BitmapHelper.getInstance().setBitmap(bitmap);
            }
        });


        // Any non-null paid value shows paid_badge, whatever its content.
        if (listData.getPaid() == null) {
            viewHolder.paid_badge.setVisibility(View.GONE);
        } else {
            viewHolder.paid_badge.setVisibility(View.VISIBLE);

        }


        // Items stay marked as new for 10 days after they were added
        int current_date = 0;
        // A null date_add counts as 0, and text that is not a plain integer makes parseInt throw
        // NumberFormatException.
        if (listData.getDate_add() != null) {
            current_date = Integer.parseInt(listData.getDate_add());
        }
        // Example: date_add 100 gives new_date 110, so the marker shows while currectDate is 110
        // or less and hides from 111 on.
        int new_date = 10 + current_date;
        if (bash_sahypa.currectDate <= new_date) {
            viewHolder.new_theme.setVisibility(View.VISIBLE);
        } else {
            viewHolder.new_theme.setVisibility(View.GONE);
        }
    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        jsonAdapter.ItemViewHolder viewHolder = (jsonAdapter.ItemViewHolder) holder;


        // The position is read at attach time, so the image follows whichever item is bound to
        // this holder at that moment.
        int bindingPos = holder.getBindingAdapterPosition();
        String img_s = listRecyclerItem.get(bindingPos).getImage();
        Public_Class.Images_sizes(img_s, viewHolder.image, viewHolder.linearLayout);
    }

    @Override
    public int getItemCount() {
            // Caps the count at twelve: a list of 20 shows its first 12 items, and a list of 5
            // shows all 5.
            return Math.min(listRecyclerItem.size(), 12);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView title,new_theme;
        private final ImageView image, paid_badge;
        private final LinearLayout linearLayout;
        private final CardView cardView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.liener);
            image = itemView.findViewById(R.id.book_img_id);
            title = itemView.findViewById(R.id.book_title_id);
            paid_badge = itemView.findViewById(R.id.carona);
            new_theme = itemView.findViewById(R.id.new10day);
            cardView = itemView.findViewById(R.id.cardview_id);
        }
    }


    /**
     * Copies the given items into a new list, so later changes to listitem do not reach the
     * adapter; the Blog objects themselves are shared. A null argument makes addAll throw.
     */
    public void  setfilter(ArrayList<Blog> listitem){
        listRecyclerItem = new ArrayList<>();
        listRecyclerItem.addAll(listitem);
        notifyDataSetChanged();
    }

}
