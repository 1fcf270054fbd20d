/*
 * RecyclerView adapter that turns each Blog in a list into a card with a title, a paid badge and
 * an image loaded by Picasso. Tapping a card opens theme_viewer and passes the item's paid, img,
 * dw, info, title, desc and image values as extras.
 */
package com.renbera.huaweithemes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.views.theme_viewer;

import java.util.ArrayList;

public class horizontal_Adapter extends RecyclerView.Adapter<horizontal_Adapter.MyViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show up once the adapter is
     * notified.
     */
    private final ArrayList<Blog> profiles;

    public horizontal_Adapter(Context context, ArrayList<Blog> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @NonNull
    @Override
    public horizontal_Adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.cardveiw_hz, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.title.setText(profiles.get(position).getTitle());

        // The paid value goes through a throwaway Intent. Bundle.getString returns null both for a
        // null value and for a value that is not a String, and either case hides the badge.
        Intent intent = new Intent();
        intent.putExtra("paid", profiles.get(position).getPaid());
        if (intent.getExtras().getString("paid") == null) {
            holder.paid_badge.setVisibility(View.GONE);
        } else {
            holder.paid_badge.setVisibility(View.VISIBLE);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, theme_viewer.class);
                intent.putExtra("paid", profiles.get(position).getPaid());
                intent.putExtra("img", profiles.get(position).getImg());
                intent.putExtra("dw", profiles.get(position).getDw());
                intent.putExtra("info", profiles.get(position).getInfo());
                intent.putExtra("title", profiles.get(position).getTitle());
                intent.putExtra("desc", profiles.get(position).getDesc());
                intent.putExtra("image", profiles.get(position).getImage());

                context.startActivity(intent);

            }
        });
        // Decodes at a fixed 275 by 550 pixels. The placeholder shows while loading, and the error
        // drawable shows if the load fails.
        Picasso.get().load(profiles.get(position).getImage()).resize(275, 550)
                .placeholder(R.drawable.loading_img).error(R.drawable.loading_error).into(holder.image);

    }

    @Override
    public int getItemCount() {
        // One card per list entry; an empty list shows nothing.
        return profiles.size();
    }


    /**
     * Caches the card's views once per inflated layout so binding does not repeat findViewById.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        CardView cardView;
        ImageView paid_badge, image;

        public MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.book_title_id);
            cardView = itemView.findViewById(R.id.cardview_id);
            image = itemView.findViewById(R.id.book_img_id);
            paid_badge = itemView.findViewById(R.id.carona);
        }

    }

}
