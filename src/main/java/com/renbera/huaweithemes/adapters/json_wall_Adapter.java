/*
 * Shows at most 12 wallpaper entries in a RecyclerView, one card per entry and no ad rows, so the
 * adapter position is also the list index. Each bind hides the title, shows or hides the new_theme
 * view from the entry's date_add, and makes a tap on the image open wallpapers_viewer with the
 * entry's image. onViewAttachedToWindow sizes the image through Public_Class.Wallpapers_size, and
 * setfilter replaces the list and redraws.
 */
package com.renbera.huaweithemes.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.bash_sahypa;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Public_Class;
import com.renbera.huaweithemes.views.wallpapers_viewer;

import java.util.ArrayList;
import java.util.List;

public class json_wall_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;

    private ArrayList<Blog> listRecyclerItem;


    public json_wall_Adapter(Context context,
                             ArrayList<Blog> listRecyclerItem) {
        this.context = context;
        this.listRecyclerItem = listRecyclerItem;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so viewType is ignored; this uses the same card layout as
        // the theme list.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardveiw_item_book, parent, false);
        return new ItemViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final Blog blog = listRecyclerItem.get(position);


        // The title is hidden and only a 5-pixel bottom padding is set, so each card shows just
        // the image.
        itemViewHolder.title.setVisibility(View.GONE);
        itemViewHolder.linearLayout.setPadding(0,0,0,5);

        // til is date_add plus 10, or 10 when date_add is absent. E.g. date_add "50" shows
        // new_theme while currectDate is 60 or less. A non-numeric date_add makes parseInt throw.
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


        // The listeners go on the image rather than the whole card, so only taps on the image open
        // the viewer.
        itemViewHolder.image.setOnClickListener(view -> {
            Intent viewIntent = new Intent(context, wallpapers_viewer.class);
            viewIntent.putExtra("image", blog.getImage());
            context.startActivity(viewIntent);
        });

        // Returning false keeps the touch unconsumed, so the image's click listener above still
        // fires.
        itemViewHolder.image.setOnTouchListener((view, motionEvent) -> {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.enlarge);
            itemViewHolder.itemView.startAnimation(animation);
            return false;
        });
    }


    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder){
        super.onViewAttachedToWindow(holder);

        ItemViewHolder itemHolder = ((ItemViewHolder) holder);
        // With no ad rows, the binding position indexes the list directly.
        final Blog blog = listRecyclerItem.get(holder.getBindingAdapterPosition());
        Public_Class.Wallpapers_size(blog.getImage(),
                itemHolder.image);


    }


    @Override
    public int getItemCount() {
        // The row count is capped at 12: 30 entries give 12 rows, 5 entries give 5.
        if (listRecyclerItem.size() > 12)
            return 12;
        return listRecyclerItem.size();
    }



    /**
     * Accepts any List, copies it into a new ArrayList so later changes to the argument do not
     * reach the adapter, then redraws.
     */
    public void setfilter(List<Blog> filteredNames) {
        listRecyclerItem = new ArrayList<>();
        listRecyclerItem.addAll(filteredNames);
        notifyDataSetChanged();
    }
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView image;
        private final TextView new_theme;
        public LinearLayout linearLayout;

        public ItemViewHolder(View mView) {
            super(mView);
            linearLayout =mView.findViewById(R.id.liener);
            /** assign the wallpaper image view**/
            image = mView.findViewById(R.id.book_img_id);
            title =mView.findViewById(R.id.book_title_id);
            new_theme = mView.findViewById(R.id.new10day);
        }
    }

}
