/*
 * Binds a short horizontal list of tag chips, each tinted with a random colour. In blog mode a tap
 * writes the derived name into the search fragment's static search field. In tags mode a tap opens
 * SeachActivity with the tag as search_text_to. Every touch also plays the shared
 * Ads_Center.anmated animation.
 */
package com.renbera.huaweithemes.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.SeachActivity;
import com.renbera.huaweithemes.ui.search.search_fragment;
import com.renbera.huaweithemes.utils.Ads_Center;
import com.renbera.huaweithemes.utils.Blog;

import java.util.ArrayList;
import java.util.Random;

/**
 * Tag chips in two modes. When blogs is non-null, names are derived from its images; otherwise
 * the tags_content strings are shown.
 */
public class adapter_for_tag_text extends RecyclerView.Adapter<adapter_for_tag_text.TextsHolder> {

    private final String[] tags_content;
    private final ArrayList<Blog> blogs;
    private final Context context;

    public adapter_for_tag_text(String[] tags_content, ArrayList<Blog> blogs, Context context) {
        this.tags_content = tags_content;
        this.blogs = blogs;
        this.context = context;
    }

    @NonNull
    @Override
    public TextsHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_text_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TextsHolder holder, @SuppressLint("RecyclerView") int position) {

        Random rnd = new Random();
        // Alpha is fixed at 210; red is 0..199, green 0..209 and blue 0..119, so chips lean away
        // from strong blues. The colour is chosen anew on each bind, so a chip's colour changes
        // when it is rebound.
        int	color = Color.argb(210, rnd.nextInt(200), rnd.nextInt(210), rnd.nextInt(120));
        // Tints the background drawable from tag_text_layout; the layout must give tags_text a
        // background or getBackground() returns null.
        holder.textView.getBackground().setTint(color);


        if (blogs != null) {
            Blog blog = blogs.get(position);
            // The file name after the last "/" with every digit removed, e.g.
            // ".../Red-Rose_12.jpg" becomes "Red-Rose_.jpg".
            String title = blog.getImage().substring(blog.getImage().lastIndexOf("/") + 1).replaceAll("\\d", "");
            // Keeps the text before the first "-", then before the first ".", then before the
            // first "_": "Red-Rose_.jpg" gives "Red".
            String name = title.split("-")[0].split("\\.")[0].split("_")[0];
            holder.textView.setText(name);

            // search_fragment.mSearchField is static, so that fragment must already have set it
            // before a chip is tapped.
            holder.itemView.setOnClickListener(view -> search_fragment.mSearchField.setText(name));
        } else {
            String text = tags_content[position];
            holder.textView.setText(text);

            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(context, SeachActivity.class);
                intent.putExtra("search_text_to", text);
                context.startActivity(intent);
            });
        }
        // Returning false lets the click listener still receive the tap.
        holder.textView.setOnTouchListener((view, motionEvent) -> {
            holder.textView.startAnimation(Ads_Center.anmated);

            return false;
        });
    }

    @Override
    public int getItemCount() {
        // The count follows tags_content even when binding reads blogs. With tags_content null,
        // blogs must hold at least 8 entries.
        if (tags_content != null)
            return Math.min(tags_content.length, 9);
        else
            return 8;
    }


    public class TextsHolder extends RecyclerView.ViewHolder {

        /**
         * Set once per holder and reused across every rebind.
         */
        private final TextView textView;

        public TextsHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tags_text);

        }
    }


}
