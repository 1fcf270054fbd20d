/*
 * RecyclerView adapter for promotional cards built from Blog entries. Each card gets a title, body
 * text, button text, a small image and a large image. When the device language is Russian, the _ru
 * texts are used instead, along with the _ru large image if one is given. Each view's visibility
 * is decided from the default-language fields. Only cards with a large image respond to taps,
 * which open the item's dw address.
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
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.renbera.huaweithemes.utils.Blog;

import java.util.ArrayList;
import java.util.Locale;

public class special_ad_adapter extends RecyclerView.Adapter<special_ad_adapter.MyViewHolder> {


    Context context;
    ArrayList<Blog> profiles;

    public special_ad_adapter(Context context, ArrayList<Blog> profiles) {
        this.context = context;
        this.profiles = profiles;
    }

    @NonNull
    @Override
    public special_ad_adapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.my_ads_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Read once here. The null checks below use these default-language values in every locale.
        String title = (profiles.get(position).getTitle());
        String info = (profiles.get(position).getInfo());
        String btn = (profiles.get(position).getBtn());
        String image = (profiles.get(position).getImage());
        String img = (profiles.get(position).getImg());
        String img_ru = (profiles.get(position).getImg_ru());
        // final so the click listener below can capture it.
        final String dw = profiles.get(position).getDw();
        profiles.get(position).getPaid();


        Locale locale = Locale.getDefault();
        // getLanguage gives the lowercase ISO 639 code, so any Russian locale, such as ru_RU or
        // ru_UA, matches.
        if(locale.getLanguage().contentEquals("ru")){
            holder.title.setText(profiles.get(position).getTitle_ru());
            holder.body_text.setText((profiles.get(position).getInfo_ru()));
            holder.button_text.setText(profiles.get(position).getBtn_ru());

            // Falls back to the default large image when no Russian one is given.
            if(img_ru==null){
                // fit waits until the view is measured and scales the image to its size;
                // centerCrop fills the view and trims the overflow.
                Picasso.get().load(profiles.get(position).getImg()).placeholder(R.drawable.loading_img).error(R.drawable.loading_error).fit().centerCrop().into(holder.imageLarge);

            }else{
                Picasso.get().load(profiles.get(position).getImg_ru()).placeholder(R.drawable.loading_img).error(R.drawable.loading_error).fit().centerCrop().into(holder.imageLarge);

            }

        }else {
            holder.title.setText(profiles.get(position).getTitle());
            holder.body_text.setText((profiles.get(position).getInfo()));
            holder.button_text.setText(profiles.get(position).getBtn());
            Picasso.get().load(profiles.get(position).getImg()).placeholder(R.drawable.loading_img).error(R.drawable.loading_error).fit().centerCrop().into(holder.imageLarge);

        }
        // Visibility is set in both branches because holders are recycled, and a view left GONE
        // would stay hidden for later items. For example, a Russian device showing an item with a
        // Russian title but a null default title still hides the title.
        if (title == null) {
            holder.title.setVisibility(View.GONE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
        }

        if (info == null) {
            holder.body_text.setVisibility(View.GONE);
        } else {
            holder.body_text.setVisibility(View.VISIBLE);
        }

        if (btn == null) {
            holder.button_text.setVisibility(View.GONE);
        } else {
            holder.button_text.setVisibility(View.VISIBLE);
        }
        if (image == null) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
        }

        // The large image also controls tapping: without it the card shows no large image and has
        // no click action.
        if (img == null) {
            holder.imageLarge.setVisibility(View.GONE);
            // A recycled holder may still carry the link of the item it showed before.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.imageLarge.setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // dw is parsed as the address to view, and startActivity opens an installed
                    // app that handles it.
                    Intent openURL = new Intent(android.content.Intent.ACTION_VIEW);
                    openURL.setData(Uri.parse(dw));
                    context.startActivity(openURL);

                }
            });
        }


        // The small image is requested in every case, even when it was hidden above because image
        // is null.
        Picasso.get().load(profiles.get(position).getImage()).placeholder(R.drawable.loading_img).error(R.drawable.loading_error).fit().centerCrop().into(holder.image);


    }


    @Override
    public int getItemCount() {
        // One card per list entry.
        return profiles.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title, body_text, button_text;
        ImageView image, imageLarge;

        public MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title_ad);
            body_text = itemView.findViewById(R.id.body_ad);
            button_text = itemView.findViewById(R.id.button_ad);
            image = itemView.findViewById(R.id.small_image);
            imageLarge = itemView.findViewById(R.id.large_image);

        }

    }
}
