/*
 * Shows a fixed eight-page image slider of wallpapers from a list of Blog entries, with up to
 * three name tags read from each image file name. instantiateItem inflates a page, derives the
 * tags and title from the image URL, loads the image with Picasso and wires a tap that opens
 * content_viewer. destroyItem and isViewFromObject use the inflated page view itself as the key
 * object. Pages are rebuilt on demand because saveState keeps nothing.
 */
package com.renbera.huaweithemes.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.views.content_viewer;

import java.util.ArrayList;
import java.util.Random;

public class SlidingWallpapers_Adapter extends PagerAdapter {

    /**
     * urls must hold at least eight entries, since getCount is fixed at 8 and instantiateItem
     * reads urls.get(position).
     */
    public SlidingWallpapers_Adapter(Context context, ArrayList<Blog> urls) {
        this.context = context;
        this.urls = urls;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // The object is the page view that instantiateItem returned, so the cast always matches
        // what was added.
        container.removeView((View) object);
    }

    private final Context context;
    private final ArrayList<Blog> urls;
    private final LayoutInflater inflater;
    /**
     * Overwritten by every instantiateItem call, so it holds whichever page was built last; click
     * handlers copy it first.
     */
    private String[] forSend;


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup view, int position) {
        View imageLayout = inflater.inflate(R.layout.slidingimages_layout, view, false);
        Blog blog = urls.get(position);
        // Takes the file name after the last "/", strips every digit, drops ".jpeg" and turns "-"
        // into "_". For example ".../blue-sky-2.jpeg" becomes "blue-sky-.jpeg", then "blue-sky-",
        // then "blue_sky_".
        String title = blog.getImage().substring(blog.getImage().lastIndexOf("/") + 1).replaceAll("\\d", "").replace(".jpeg", "").replace("-", "_");
        if (title.contains(".jpg")) {
            // For ".jpg" names the tail after the last underscore is cut, e.g. "Blue_Sky_.jpg" ->
            // "Blue_Sky"; a name with no underscore loses only ".jpg", e.g. "Sky.jpg" -> "Sky".
            title = title.replace("__", "_");
            title = title.substring(0, title.contains("_") ? title.lastIndexOf("_") : title.indexOf(".jpg"));
        }
        // split drops trailing empty strings, so "blue_sky_" gives ["blue", "sky"]; leading or
        // doubled underscores still yield empty parts.
        String[] title_array = title.split("_");
        final ImageView imageView = imageLayout.findViewById(R.id.image);
        TextView name1 = imageLayout.findViewById(R.id.one_text);
        TextView name2 = imageLayout.findViewById(R.id.two_text);
        TextView name3 = imageLayout.findViewById(R.id.three_text);
        // Only the first three parts are shown and sent; any further parts are dropped.
        if (title_array.length >= 3) {
            name1.setText(title_array[0]);
            name2.setVisibility(View.VISIBLE);
            name2.setText(title_array[1]);
            name3.setVisibility(View.VISIBLE);
            name3.setText(title_array[2]);
            forSend = new String[]{title_array[0], title_array[1], title_array[2]};
        } else if (title_array.length == 2) {
            name1.setText(title_array[0]);
            name2.setVisibility(View.VISIBLE);
            name2.setText(title_array[1]);
            forSend = new String[]{title_array[0], title_array[1]};
        } else if (title_array.length == 1) {
            name1.setText(title_array[0]);
            forSend = new String[]{title_array[0]};
        }
        // forSend is shared by every page the pager builds; the tap keeps this page's own tags.
        final String[] page_tags = forSend;

        Random rnd = new Random();
        // A random opaque colour fills the image view until Picasso finishes loading.
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        ColorDrawable colorDrawable = new ColorDrawable(color);

        // fit() sizes the request to the ImageView's measured bounds, and centerCrop() fills them,
        // cropping any overflow.
        Picasso.get().load(blog.getImage()).placeholder(colorDrawable).fit().centerCrop().into(imageView);
        // Single-word names have no second part to join
        String title2 = title_array.length > 1
                ? title_array[0].replace(".jpg", "") + " & " + title_array[1].replace(".jpg", "")
                : title_array[0].replace(".jpg", "");
        // For ["blue", "sky"] this gives "BLUE & SKY"; it becomes the viewer's activity_name.
        String clean_title = title2.toUpperCase();

        // Fades the page from 0.8 to full opacity after a 290 ms delay over 120 ms, and fillAfter
        // keeps the end state. Returning false leaves the touch unconsumed, so the click listener
        // still fires.
        imageView.setOnTouchListener((v, event) -> {
            AlphaAnimation fadeIn = new AlphaAnimation(0.8f, 1.0f);
            fadeIn.setDuration(120);
            fadeIn.setStartOffset(290);
            fadeIn.setFillAfter(true);
            imageLayout.startAnimation(fadeIn);
            return false;
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // walltype marks the viewer as opened for a wallpaper rather than a theme.
                Intent i = new Intent(context, content_viewer.class);
                i.putExtra("activity_name", clean_title);
                i.putExtra("tags", page_tags);
                i.putExtra("view_image", blog.getImage());
                i.putExtra("walltype", true);
                context.startActivity(i);
            }


        });


        // The page goes in at index 0 of the pager; the same view is returned as the key for
        // isViewFromObject and destroyItem.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @Override
    public int getCount() {
        // Always eight pages, whatever the size of urls.
        return 8;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }


}
