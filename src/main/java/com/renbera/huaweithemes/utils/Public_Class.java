/*
 * Static helpers for list screens. Some size an ImageView, and sometimes its container, in pixel
 * buckets chosen from Data_Center.device_width and then load the image through Picasso; others
 * filter Blog lists by case-insensitive substring matches on title, color, image URL or paid. The
 * size helpers depend on Data_Center.Load_data having run, because before that device_width is 0
 * and the smallest bucket applies. Every filter builds a new list and leaves its input unchanged;
 * most shuffle the result, but filter_exc keeps the input order. There is also a connectivity
 * check.
 */
package com.renbera.huaweithemes.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.renbera.huaweithemes.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Public_Class {

    // Размеры иконок в плитке с темами.
    public static void Images_sizes(String imag_url, ImageView this_imageView, LinearLayout linearLayout){
        // Buckets are checked from widest down, and the first threshold not above the width wins.
        // For example, a 1080 px screen fails the first test and gets a 325×650 tile. Sizes are
        // raw pixels written into the existing LayoutParams and apply at the next layout pass.
        if (Data_Center.device_width >= 1440) {
            linearLayout.getLayoutParams().width  = 420;
            this_imageView.getLayoutParams().width  = 420;
            this_imageView.getLayoutParams().height = 840;
            Picasso.get()
                    .load(imag_url)
                    .placeholder(R.drawable.loading_img)
                    .error(R.drawable.loading_error)
                    .resize(420, 840)
                    .into(this_imageView);
        } else if (Data_Center.device_width >= 1080) {
            linearLayout.getLayoutParams().width  = 325;
            this_imageView.getLayoutParams().width  = 325;
            this_imageView.getLayoutParams().height = 650;
            Picasso.get()
                    .load(imag_url)
                    .placeholder(R.drawable.loading_img)
                    .error(R.drawable.loading_error)
                    .resize(325, 650)
                    .into(this_imageView);
        } else if (Data_Center.device_width >= 720) {
            linearLayout.getLayoutParams().width  = 215;
            this_imageView.getLayoutParams().width  = 215;
            this_imageView.getLayoutParams().height = 430;
            // resize on its own stretches the image to exactly the given size regardless of aspect
            // ratio. Adding centerCrop instead crops the image to fill 215×430.
            Picasso.get()
                    .load(imag_url)
                    .placeholder(R.drawable.loading_img)
                    .error(R.drawable.loading_error)
                    .resize(215, 430)
                    .centerCrop()
                    .into(this_imageView);
        } else if (Data_Center.device_width >= 540) {
            linearLayout.getLayoutParams().width  = 160;
            this_imageView.getLayoutParams().width  = 160;
            this_imageView.getLayoutParams().height = 320;
            // In this bucket the bitmap is decoded at 135×270 while the view is 160×320. The
            // ImageView's scale type decides how the bitmap fills the larger box.
            Picasso.get()
                    .load(imag_url)
                    .placeholder(R.drawable.loading_img)
                    .error(R.drawable.loading_error)
                    .resize(135, 270)
                    .into(this_imageView);
        } else {
            linearLayout.getLayoutParams().width  = 100;
            this_imageView.getLayoutParams().width  = 100;
            this_imageView.getLayoutParams().height = 200;
            // fit() waits until the view is measured and then sizes the bitmap to it, so this
            // bucket follows the 100×200 set above, and also covers the width of 0 before loading.
            Picasso.get()
                    .load(imag_url)
                    .placeholder(R.drawable.loading_img)
                    .error(R.drawable.loading_error)
                    .fit()
                    .centerCrop()
                    .into(this_imageView);
        }
    }

    // Размеры обоев в плитке.
    public static void Wallpapers_size(String url, ImageView this_imageView) {
        // Each call picks a fresh opaque color, with each channel from 0 to 255, so every tile
        // shows its own solid placeholder until the image arrives.
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

        //Класс ColorDrawable предназначен для задания сплошного цвета фона.
        ColorDrawable colorDrawable = new ColorDrawable(color);
        // The width buckets match Images_sizes, but only the ImageView is sized, and
        // fit().centerCrop() crops the image to whatever size the view is measured at.
        if (Data_Center.device_width >= 1440) {
            this_imageView.getLayoutParams().width  = 420;
            this_imageView.getLayoutParams().height = 840;
            Picasso.get()
                    .load(url)
                    .placeholder(colorDrawable)
                    .error(R.drawable.loading_error)
                    .fit()
                    .centerCrop()
                    .into(this_imageView);
        } else if (Data_Center.device_width >= 1080) {
            this_imageView.getLayoutParams().width  = 325;
            this_imageView.getLayoutParams().height = 650;
            Picasso.get()
                    .load(url)
                    .placeholder(colorDrawable)
                    .error(R.drawable.loading_error)
                    .fit()
                    .centerCrop()
                    .into(this_imageView);
        } else if (Data_Center.device_width >= 720) {
            this_imageView.getLayoutParams().width  = 215;
            this_imageView.getLayoutParams().height = 430;
            Picasso.get()
                    .load(url)
                    .placeholder(colorDrawable)
                    .error(R.drawable.loading_error)
                    .fit()
                    .centerCrop()
                    .into(this_imageView);
        } else if (Data_Center.device_width >= 540) {
            this_imageView.getLayoutParams().width  = 160;
            this_imageView.getLayoutParams().height = 320;
            Picasso.get()
                    .load(url)
                    .placeholder(colorDrawable)
                    .error(R.drawable.loading_error)
                    .fit()
                    .centerCrop()
                    .into(this_imageView);
        } else {
            this_imageView.getLayoutParams().width  = 100;
            this_imageView.getLayoutParams().height = 200;
            Picasso.get()
                    .load(url)
                    .placeholder(colorDrawable)
                    .error(R.drawable.loading_error)
                    .fit()
                    .centerCrop()
                    .into(this_imageView);
        }
    }

    // Размеры обоев на экране обоев.
    public static void Wallpaper_category_sizes(String url, ImageView this_imageView){
        Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

        //Класс ColorDrawable предназначен для задания сплошного цвета фона.
        ColorDrawable colorDrawable = new ColorDrawable(color);
        // Only the height is set here, so the width comes from the layout. There are four buckets,
        // and every width under 720 px, including 0, gets 250 px. No error drawable is given.
        if (Data_Center.device_width >= 1440) {
            this_imageView.getLayoutParams().height = 800;
            Picasso.get()
                    .load(url)
                    .placeholder(colorDrawable)
                    .fit()
                    .centerCrop()
                    .into(this_imageView);
        } else if (Data_Center.device_width >= 1080) {
            this_imageView.getLayoutParams().height = 610;
            Picasso.get()
                    .load(url)
                    .placeholder(colorDrawable)
                    .fit()
                    .centerCrop()
                    .into(this_imageView);
        } else if (Data_Center.device_width >= 720) {
            this_imageView.getLayoutParams().height = 400;
            Picasso.get()
                    .load(url)
                    .placeholder(colorDrawable)
                    .fit()
                    .centerCrop()
                    .into(this_imageView);
        } else {
            this_imageView.getLayoutParams().height = 250;
            Picasso.get()
                    .load(url)
                    .placeholder(colorDrawable)
                    .fit()
                    .centerCrop()
                    .into(this_imageView);
        }
    }

    // Фильтр тем по тегам (не более трёх).
    public static ArrayList<Blog> filter_tag(ArrayList<Blog> list, String[] tag){
        // Создаём новый отфильтрованный список:
        ArrayList<Blog> newList = new ArrayList<>();
        String this_title, this_color;
        for (Blog blog : list){
            // The title must be non-null because it is lowercased directly. A null color becomes
            // an empty string, which only an empty tag matches.
            this_title = blog.getTitle().toLowerCase();
            this_color = "";
            if (blog.getColor() != null) {
                this_color = blog.getColor().toLowerCase();
            }
            if (tag.length >= 3){
                // The bitwise | evaluates every contains call and gives the same result as ||. A
                // blog is kept when any of the first three tags appears in its title or color,
                // ignoring case. For example, with tags {"blue","dark"}, a title "Dark Night" is
                // kept. Tags past the third are ignored, an empty array keeps nothing, and an
                // empty tag string matches every blog.
                if (this_title.contains(tag[0].toLowerCase()) | this_title.contains(tag[1].toLowerCase()) | this_title.contains(tag[2].toLowerCase()) |
                        this_color.contains(tag[0].toLowerCase()) | this_color.contains(tag[1].toLowerCase()) | this_color.contains(tag[2].toLowerCase())) {
                    newList.add(blog);
                }
            } else if (tag.length == 2) {
                if (this_title.contains(tag[0].toLowerCase()) | this_title.contains(tag[1].toLowerCase()) |
                        this_color.contains(tag[0].toLowerCase()) | this_color.contains(tag[1].toLowerCase())) {
                    newList.add(blog);
                }
            } else if (tag.length == 1) {
                if (this_title.contains(tag[0].toLowerCase()) | this_color.contains(tag[0].toLowerCase())) {
                    newList.add(blog);
                }
            }
        }
        // The shuffle makes the order differ on each call, so callers cannot rely on it.
        Collections.shuffle(newList);
        return newList;
    }

    // Фильтр обоев по тегам (не более трёх).
    public static ArrayList<Blog> filter_tag_wall(ArrayList<Blog> list, String[] tag){
        // Создаём новый отфильтрованный список:
        ArrayList<Blog> newList = new ArrayList<>();
        String this_image, this_color;
        for (Blog blog : list) {
            this_image = blog.getImage().toLowerCase();
            this_color = "";
            if (blog.getColor() != null) {
                this_color = blog.getColor().toLowerCase();
            }
            if (tag.length >= 3) {
                // Matching checks only the lowercased image URL, so a tag can hit any part of the
                // path or file name. getImage must not be null.
                if (this_image.contains(tag[0].toLowerCase()) | this_image.contains(tag[1].toLowerCase()) | this_image.contains(tag[2].toLowerCase()) ) {
                    newList.add(blog);
                }
            } else if (tag.length == 2) {
                if (this_image.contains(tag[0].toLowerCase()) | this_image.contains(tag[1].toLowerCase())) {
                    newList.add(blog);
                }
            } else if (tag.length == 1) {
                if ( this_image.contains(tag[0].toLowerCase()) ) {
                    newList.add(blog);
                }
            }
        }
        Collections.shuffle(newList);
        return newList;
    }

    // Фильтр для обоев, где фторое слово в картинке это категория.
    public static ArrayList<Blog> filter_category(ArrayList<Blog> list) {
        // Создаём новый отфильтрованный список:
        ArrayList<Blog> newList = new ArrayList<>();
        for (Blog blog : list) {
            String string_image = blog.getImage();
            // Takes the text after the last '/', or the whole string if there is no '/', then
            // removes ".jpg" and splits on '_'. Blogs whose name has at least two parts are kept.
            // For example, "sea_blue_01.jpg" gives three parts and is kept, while "sunset.jpg"
            // gives one and is dropped. split discards trailing empty strings, so "sunset_.jpg"
            // gives one part, but "_sunset.jpg" gives two.
            string_image = string_image.substring(string_image.lastIndexOf("/") + 1);
            string_image = string_image.replace(".jpg", "");
            String[] second_tag = string_image.split("_");
            if (second_tag.length >= 2){
                newList.add(blog);
            }
        }
        // Произвольная перемешивание элементов в списке.
        Collections.shuffle(newList);
        return newList;
    }

    // Оставляет темы, у которых в поле paid есть ссылка.
    public static ArrayList<Blog> filter_exc(ArrayList<Blog> list){
        // Создаём новый отфильтрованный список:
        ArrayList<Blog> newList = new ArrayList<>();
        String this_dw;
        for (Blog blog : list) {
            this_dw = "";
            if (blog.getPaid() != null) {
                this_dw = blog.getPaid().toLowerCase();
            }
            if (this_dw.contains("htt")){
                newList.add(blog);
            }
        }
        return newList;
    }

    // checking internet connection...
    public static boolean isOnline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and this check turns
        // that into false.
        return (networkInfo != null && networkInfo.isConnected());
    }

}
