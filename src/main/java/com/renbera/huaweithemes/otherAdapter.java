/*
 * RecyclerView adapter that shows each Blog as a card with a title, info text and an icon loaded
 * by Picasso. Tapping a card asks the system to view the item's desc as a URI.
 */
package com.renbera.huaweithemes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import java.util.ArrayList;

public class otherAdapter extends RecyclerView.Adapter<otherAdapter.MyViewHolder> {

    Context context;
    /**
     * Held by reference, so the adapter reflects later changes to the caller's list after it is
     * notified.
     */
    ArrayList<Blog> profiles;

    public otherAdapter(Context context, ArrayList<Blog> profiles) {
        this.context = context;
        this.profiles = profiles;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.other_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.title.setText(profiles.get(position).getTitle());
        holder.info.setText(profiles.get(position).getInfo());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // desc is parsed as a URI for ACTION_VIEW, so it must hold a full address. If no
                // installed app handles the URI, startActivity throws ActivityNotFoundException.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(profiles.get(position).getDesc())));
            }
        });

        // Loaded with no placeholder or error drawable, from the address getImage supplies.
        Picasso.get().load(profiles.get(position).getImage()).into(holder.image);
    }


    @Override
    public int getItemCount() {
        // One row per list entry.
        return profiles.size();
    }


    /**
     * Holds the row's views, looked up once per inflated layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title,info;
        CardView cardView;
        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.other_app_text);
            info = itemView.findViewById(R.id.other_app_desc);
            cardView = itemView.findViewById(R.id.cardItem);
            image = itemView.findViewById(R.id.other_app_icon);
        }

    }
}
