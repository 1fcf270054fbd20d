/*
 * Fetches three JSON arrays over HTTP with one Volley queue and turns each array element into a
 * Blog, appended to one of three shared static lists: themes, wallpapers or ad banners. If the
 * theme or wallpaper request fails, a bundled raw resource of the same shape is parsed instead, so
 * those two lists can still fill without a connection. Whichever of these two loads adds an entry
 * first clears SplashScreen.splash_check and schedules bash_sahypa to start half a second later,
 * so the splash moves on only once. The display width is also stored here, and Public_Class uses
 * it to choose image sizes.
 */
package com.renbera.huaweithemes.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.SplashScreen;
import com.renbera.huaweithemes.bash_sahypa;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Data_Center {
    /**
     * These lists are shared across the app, and Load_data only appends to them. Each call adds
     * the parsed entries again on top of what is already there.
     */
    public static final ArrayList<Blog> themes_list      = new ArrayList<>();
    public static final ArrayList<Blog> wallpapers_list  = new ArrayList<>();
    /**
     * This list is filled only from the network response. It has no raw-resource path and never
     * triggers the splash transition.
     */
    public static final ArrayList<Blog> banners_for_ads_list  = new ArrayList<>();
    public static boolean splash_gone = false;
    /**
     * Width of the default display in pixels, set synchronously at the end of Load_data, before
     * any response arrives. It stays 0 until Load_data has run once, and Public_Class then falls
     * into its smallest size bucket.
     */
    public static int device_width;
    /**
     * This method only queues the requests and returns. The lists fill later, when Volley delivers
     * each response or error on the main thread, so callers cannot expect data right after the
     * call. The three requests are independent and may finish in any order.
     */
    public static void Load_data(final Context context){

        // This Handler has no Looper argument, so it posts to the calling thread's Looper.
        // Load_data must therefore run on a thread that has one, normally the main thread.
        final Handler load_handler = new Handler();
        String url = "https://data.example/theme_data/master/h_data/h_ths.json";
        RequestQueue queue = Volley.newRequestQueue(context);

        // A StringRequest built from just a URL and two listeners sends a GET and hands the raw
        // body text to the response listener.
        StringRequest objectRequest = new StringRequest(
                url,
                response -> {

                    try {
                        // If the body is not a JSON array, this throws and the catch only prints
                        // it. No themes are added, and the splash then depends on the wallpaper
                        // load.
                        JSONArray jsonArray = new JSONArray(response);
                        // Each element becomes one Blog, appended in array order.
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject entry = jsonArray.getJSONObject(i);
                            Blog new_blog = new Blog();
                            // setting objects to ArrayList
                            new_blog.setTitle(entry.getString("title"));
                            // Title and image are required. getString throws on a missing key,
                            // which ends the loop, while entries added before the failing one stay
                            // in the list.
                            new_blog.setImage(entry.getString("image"));
                            // isNull is true both for a missing key and for an explicit JSON null,
                            // so either case leaves that Blog field unset.
                            if(!entry.isNull("desc")){         new_blog.setDesc(entry.getString("desc"));}
                            if(!entry.isNull("dw")){           new_blog.setDw(entry.getString("dw"));}

                            if(!entry.isNull("img")){          new_blog.setImg(entry.getString("img"));}
                            if(!entry.isNull("img1")){         new_blog.setImg1(entry.getString("img1"));}
                            if(!entry.isNull("color")){        new_blog.setColor(entry.getString("color"));}

                            if(!entry.isNull("info")){         new_blog.setInfo(entry.getString("info"));}
                            if(!entry.isNull("rewardAd")){     new_blog.setRewardAd(entry.getString("rewardAd"));}

                            if(!entry.isNull("date_add")){     new_blog.setDate_add(entry.getString("date_add"));}
                            if(!entry.isNull("ad_link")){      new_blog.setAd_link(entry.getString("ad_link"));}

                            if(!entry.isNull("paid")){         new_blog.setPaid(entry.getString("paid"));}
                            // add to ArrayList
                            themes_list.add(new_blog);

                            // splash_check is a static flag shared with the wallpaper callbacks.
                            // Clearing it right after scheduling means only the first entry of
                            // whichever list arrives first launches bash_sahypa, and every later
                            // entry skips this block. Both callbacks run on the main thread, so
                            // they cannot interleave.
                            if (SplashScreen.splash_check && !themes_list.isEmpty()){
                                load_handler.postDelayed(() -> {
                                    // The delayed lambda holds the Context passed to Load_data
                                    // until the 500 ms have passed.
                                    context.startActivity(new Intent(context, bash_sahypa.class));
                                }, 500);
                                SplashScreen.splash_check = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {

            // This runs on any Volley failure, such as no connection, a timeout or an HTTP error
            // status. The bundled R.raw.themes file is then parsed with the same required and
            // optional field rules.
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.themes), StandardCharsets.UTF_8));
                String mLine;
                StringBuilder text = new StringBuilder();
                // readLine strips line breaks, so lines are joined directly. JSON needs no
                // newlines between tokens.
                while ((mLine = reader.readLine()) != null) {
                    text.append(mLine);
                }

                JSONArray jsonArray = new JSONArray(text.toString());
                reader.close();

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject entry = jsonArray.getJSONObject(i);
                    Blog new_blog = new Blog();
                    // setting objects to ArrayList
                    new_blog.setTitle(entry.getString("title"));
                    new_blog.setImage(entry.getString("image"));
                    if(!entry.isNull("desc")){         new_blog.setDesc(entry.getString("desc"));}
                    if(!entry.isNull("dw")){           new_blog.setDw(entry.getString("dw"));}

                    if(!entry.isNull("img")){          new_blog.setImg(entry.getString("img"));}
                    if(!entry.isNull("img1")){         new_blog.setImg1(entry.getString("img1"));}
                    if(!entry.isNull("color")){        new_blog.setColor(entry.getString("color"));}

                    if(!entry.isNull("info")){         new_blog.setInfo(entry.getString("info"));}
                    if(!entry.isNull("rewardAd")){     new_blog.setRewardAd(entry.getString("rewardAd"));}

                    if(!entry.isNull("date_add")){     new_blog.setDate_add(entry.getString("date_add"));}
                    if(!entry.isNull("ad_link")){      new_blog.setAd_link(entry.getString("ad_link"));}

                    if(!entry.isNull("paid")){         new_blog.setPaid(entry.getString("paid"));}
                    // add to ArrayList
                    themes_list.add(new_blog);

                    if (SplashScreen.splash_check && !themes_list.isEmpty()){
                        load_handler.postDelayed(() -> {
                            context.startActivity(new Intent(context, bash_sahypa.class));
                        }, 500);
                        SplashScreen.splash_check = false;
                    }
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        });

        // The wallpaper request runs in parallel with the theme request and feeds wallpapers_list.
        String url_wallpaper = "https://data.example/theme_data/master/miui_themes_data/wall_for_miui.json";
        StringRequest stringRequest = new StringRequest(
                url_wallpaper,
                response -> {
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject entry = jsonArray.getJSONObject(i);
                            Blog new_blog = new Blog();
                            // setting objects to ArrayList
                            if (!entry.isNull("image")){          new_blog.setImage(entry.getString("image"));}
                            if (!entry.isNull("date_add")){       new_blog.setDate_add(entry.getString("date_add"));}
                            if (!entry.isNull("ad_link")){        new_blog.setAd_link(entry.getString("ad_link"));}
                            if (!entry.isNull("paid")){           new_blog.setPaid(entry.getString("paid"));}
                            // add to ArrayList
                            wallpapers_list.add(new_blog);

                            // This shares splash_check with the theme callbacks: whichever list
                            // gets its first entry first starts bash_sahypa, and the other finds
                            // the flag already cleared.
                            if (SplashScreen.splash_check  && !wallpapers_list.isEmpty()){
                                load_handler.postDelayed(() -> {
                                    context.startActivity(new Intent(context, bash_sahypa.class));
                                }, 500);
                                SplashScreen.splash_check = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {
            try {
                // This is the fallback for a failed wallpaper request. It reads R.raw.wallpapers
                // line by line, the same way the themes resource is read.
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.wallpapers), StandardCharsets.UTF_8));
                String mLine;
                StringBuilder text = new StringBuilder();
                while ((mLine = reader.readLine()) != null) {
                    text.append(mLine);
                }

                JSONArray jsonArray = new JSONArray(text.toString());
                reader.close();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject entry = jsonArray.getJSONObject(i);
                    Blog new_blog = new Blog();
                    // setting objects to ArrayList
                    new_blog.setImage(entry.getString("image"));
                    if (!entry.isNull("date_add")){           new_blog.setDate_add(entry.getString("date_add"));}
                    if (!entry.isNull("ad_link")){           new_blog.setAd_link(entry.getString("ad_link"));}
                    // add to ArrayList
                    wallpapers_list.add(new_blog);

                    if (SplashScreen.splash_check  && !wallpapers_list.isEmpty()){
                        load_handler.postDelayed(() -> {
                            context.startActivity(new Intent(context, bash_sahypa.class));
                        }, 500);
                        SplashScreen.splash_check = false;
                    }
                }
            } catch (JSONException | IOException e) {
                e.printStackTrace();
            }
        });

        String url_ads = "https://data.example/theme_data/master/h_data/banners_for_ads_hw.json";
        StringRequest stringRequest_ads = new StringRequest(
                url_ads,
                response -> {
                    try {
                        // A body that fails to parse adds nothing to banners_for_ads_list. Entries
                        // parsed before the failing one remain.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject entry = jsonArray.getJSONObject(i);
                            Blog new_blog = new Blog();
                            // setting objects to ArrayList
                            if (!entry.isNull("title")){          new_blog.setTitle(entry.getString("title"));}
                            if (!entry.isNull("title_ru")){          new_blog.setTitle_ru(entry.getString("title_ru"));}
                            if (!entry.isNull("image")){          new_blog.setImage(entry.getString("image"));}
                            if (!entry.isNull("img_ru")){          new_blog.setImg_ru(entry.getString("img_ru"));}
                            if (!entry.isNull("btn")){          new_blog.setBtn(entry.getString("btn"));}
                            if (!entry.isNull("btn_ru")){          new_blog.setBtn_ru(entry.getString("btn_ru"));}
                            if(!entry.isNull("img")){          new_blog.setImg(entry.getString("img"));}
                            if(!entry.isNull("img1")){         new_blog.setImg1(entry.getString("img1"));}
                            if(!entry.isNull("color")){        new_blog.setColor(entry.getString("color"));}
                            if(!entry.isNull("info")){         new_blog.setInfo(entry.getString("info"));}
                            if(!entry.isNull("info_ru")){         new_blog.setInfo_ru(entry.getString("info_ru"));}
                            if (!entry.isNull("ad_link")){        new_blog.setAd_link(entry.getString("ad_link"));}
                            if (!entry.isNull("name")){        new_blog.setName(entry.getString("name"));}
                            if (!entry.isNull("name_ru")){        new_blog.setName_ru(entry.getString("name_ru"));}
                            if (!entry.isNull("dw")){        new_blog.setDw(entry.getString("dw"));}
                            // add to ArrayList
                            banners_for_ads_list.add(new_blog);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }, error -> {

        });
        // Adding a request to the queue starts it. Volley's default queue runs several network
        // threads, so completion order need not match the order added.
        queue.add(objectRequest);
        queue.add(stringRequest);
        queue.add(stringRequest_ads);
        // getSize reports the size for the current rotation, so if Load_data runs in landscape,
        // point.x is the longer side.
        WindowManager wm = (WindowManager)  context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        device_width = point.x;
    }
}
