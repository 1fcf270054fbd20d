/*
 * Searches the shared theme and wallpaper lists in Data_Center as the user types, and shows the
 * matches in two grids that a two-tab TabLayout switches between: tab 0 holds themes and tab 1
 * holds wallpapers. onCreate wires everything. Each text change runs search_theme and
 * search_wallpaper, builds fresh adapters, writes the result counts into the tab labels, and picks
 * a tab and the no-result message according to which lists are empty. The tab listener, the search
 * button, the keyboard search action and twelve color chips all act on the shared fields
 * theme_searched, wallpaper_searched and buttonClicks; a color chip starts a search by writing a
 * color name into the field. Intent extras can preselect a tab or supply starting text, which is
 * searched at once, and a native ad is shown in a card once it loads.
 */
package com.renbera.huaweithemes;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.tabs.TabLayout;
import com.renbera.huaweithemes.adapters.adapter_for_tag_text;
import com.renbera.huaweithemes.adapters.jsonAdapter_ads;
import com.renbera.huaweithemes.adapters.json_wall_Adapter_full;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;

import java.util.ArrayList;
import java.util.Collections;

import static com.renbera.huaweithemes.ui.search.search_fragment.mSearchField;
import static com.renbera.huaweithemes.utils.Data_Center.themes_list;
import static com.renbera.huaweithemes.utils.Data_Center.wallpapers_list;

public class SeachActivity  extends AppCompatActivity {



    /**
     * Latest theme matches, replaced by every non-empty text change and read again by the tab
     * listener to decide whether the no-result message shows; null before the first search.
     */
    private ArrayList<Blog> theme_searched;
    /**
     * Latest wallpaper matches, kept the same way as theme_searched and read by the tab listener
     * when tab 1 is chosen.
     */
    private ArrayList<Blog> wallpaper_searched;

    private  json_wall_Adapter_full jsonWallAdapterFull;
    private jsonAdapter_ads jsonAdapterAds;

    private TextView mSearchBtn;
    /**
     * Mode of the search button, kept in step with the field by afterTextChanged: 0 means a press
     * shows the results, 1 means a press clears the field.
     */
    private int buttonClicks;

    private TemplateView template;
    private ColorDrawable background;

    private TextView noresultat;
    private TextView searchresultat;

    /**
     * Panel shown while the field is empty and hidden whenever a search or a color chip fills the
     * field.
     */
    private NestedScrollView linearLayout_gone;

    private ImageView white;
    private ImageView black;
    private ImageView red;
    private ImageView yellow;
    private ImageView blue;
    private ImageView purple;
    private ImageView pink;
    private ImageView green;
    private ImageView orange;
    private ImageView silver;
    private ImageView brown;
    private ImageView azure;
    ArrayList<Blog> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search);



        linearLayout_gone = findViewById(R.id.goto_gone);
        noresultat = findViewById(R.id.search_noresul);
        searchresultat = findViewById(R.id.search_resul);
        // Assigns the static mSearchField of search_fragment, so that shared static now refers to
        // this activity's field.
        mSearchField = findViewById(R.id.search_field);

        white = findViewById(R.id.white_color);
        black = findViewById(R.id.black_color);
        red = findViewById(R.id.red_color);
        yellow = findViewById(R.id.gold_color);
        blue = findViewById(R.id.blue_color);
        purple = findViewById(R.id.purple_color);
        pink = findViewById(R.id.pink_color);
        green = findViewById(R.id.green_color);
        orange = findViewById(R.id.orange_color);
        silver = findViewById(R.id.silver_color);
        brown = findViewById(R.id.brown_color);
        azure = findViewById(R.id.azure_color);



        // Setting even a null listener makes the view clickable, so taps on the panel are consumed
        // there and do nothing.
        linearLayout_gone.setOnClickListener(null);

        // Kept final because the text watcher reads its extras again on every change.
        final Intent start_intent = getIntent();
        final ImageView back_to_home_fragments = findViewById(R.id.imageView6);

        back_to_home_fragments.setBackground(getResources().getDrawable(R.drawable.pressed_riplle));
        back_to_home_fragments.setImageDrawable(getResources().getDrawable(R.drawable.ic_arrow_back_black_24dp));

        // The back arrow goes through the normal back handling, which closes this screen.
        back_to_home_fragments.setOnClickListener(view -> onBackPressed());

        final TabLayout tabLayout = findViewById(R.id.tabbery);
        // The rest of the class relies on this order: index 0 is the theme tab and index 1 the
        // wallpaper tab.
        final TabLayout.Tab wallpaper_tab = tabLayout.getTabAt(1);
        final TabLayout.Tab theme_tab = tabLayout.getTabAt(0);



        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // On API 26 and later the keyboard starts hidden, even though the field requests focus
            // further down.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }

        final RecyclerView for_text_keys= findViewById(R.id.recy_for_keytags);

        // Shuffles a copy, so the order of the shared wallpapers_list is left as it was; the tag
        // grid shows four items per row.
        ArrayList<Blog> shuffled_wallpapers = new ArrayList<>(wallpapers_list);
        Collections.shuffle(shuffled_wallpapers);
        for_text_keys.setLayoutManager(new GridLayoutManager(SeachActivity.this, 4));
        adapter_for_tag_text adapter_searched_keytags = new adapter_for_tag_text(null,shuffled_wallpapers,SeachActivity.this);
        for_text_keys.setAdapter(adapter_searched_keytags);

        mSearchField.requestFocus();
        mSearchBtn = findViewById(R.id.search_btn);
        buttonClicks = 0;


        final RecyclerView mResultList = findViewById(R.id.result_list);
        final RecyclerView recy_walls = findViewById(R.id.result_list_wall);
            // Fixed widths by screen tier: for example, a device_width of 1200 falls in the 1080
            // tier and gives 1080-55 = 1025; anything under 540 gives 540-220 = 320.
            if(Data_Center.device_width >= 1440){
                mResultList.getLayoutParams().width=1440-105;
                recy_walls.getLayoutParams().width=1440-105;

            }else if (Data_Center.device_width >= 1080){

                mResultList.getLayoutParams().width=1080-55;
                recy_walls.getLayoutParams().width=1080-55;
            }
            else if (Data_Center.device_width >= 720){
                mResultList.getLayoutParams().width=720-35;
                recy_walls.getLayoutParams().width=720-35;
            }
          else if (Data_Center.device_width >= 540){
                mResultList.getLayoutParams().width=540-20;
                recy_walls.getLayoutParams().width=540-20;
             }
          else {
                mResultList.getLayoutParams().width=540-220;
                recy_walls.getLayoutParams().width=540-220;
            }
        // A row has 3 spans in portrait and 5 in landscape.
        GridLayoutManager my_gridview_theme = null;
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
         my_gridview_theme = new GridLayoutManager(this, 3);
        }else{
         my_gridview_theme = new GridLayoutManager(this, 5);
        }
        my_gridview_theme.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every 40th item (positions 39, 79, ...) takes 3 spans, which is a full row in
                // portrait and 3 of the 5 spans in landscape; every other item takes one span.
                if ((position != 0) && (position+1) % 40 == 0) {
                    return 3;
                } else  {
                    return 1;
                }
            }
        });
        mResultList.setLayoutManager(my_gridview_theme);

        // The wallpaper grid gets its own manager with the same rules, because a RecyclerView
        // cannot share a LayoutManager instance with another.
        GridLayoutManager my_gridview_wallpaper = null;
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                my_gridview_wallpaper = new GridLayoutManager(this, 3);
            }else{
                my_gridview_wallpaper = new GridLayoutManager(this, 5);
            }
        my_gridview_wallpaper.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if ((position != 0) && (position+1) % 40 == 0) {
                    return 3;
                } else  {
                    return 1;
                }
            }
        });
        recy_walls.setLayoutManager(my_gridview_wallpaper);



        TextWatcher textWatchermSearchField = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // With the field cleared, the start panel comes back and the message hides; the
                // tabs, labels and lists keep their last state behind the panel.
                if (s.toString().isEmpty()) {

                    linearLayout_gone.setVisibility(View.VISIBLE);
                    noresultat.setVisibility(View.GONE);

                } else {






                    // Every keystroke scans both full lists again and reshuffles the results, so
                    // the order of the matches changes as the user types.
                    theme_searched = search_theme(themes_list,s.toString());
                    wallpaper_searched = search_wallpaper(wallpapers_list,s.toString());





                    // New adapters are built for every change instead of updating the old ones.
                    jsonAdapterAds= new jsonAdapter_ads(SeachActivity.this,theme_searched);
                    jsonWallAdapterFull = new json_wall_Adapter_full(SeachActivity.this,wallpaper_searched);


                    // For example, 12 theme matches set the label to the title_home string
                    // followed by " (12)".
                    theme_tab.setText(getString(R.string.title_home)+" ("+theme_searched.size()+")");
                    wallpaper_tab.setText(getString(R.string.title_notifications)+" ("+wallpaper_searched.size()+")");
                    // The theme list shows unless the wallpaper tab is already selected; selecting
                    // the other tab below swaps the lists.
                    mResultList.setVisibility(tabLayout.getSelectedTabPosition() == 1 ? View.GONE : View.VISIBLE);

                    tabLayout.setVisibility(View.VISIBLE);

                    mResultList.setAdapter(jsonAdapterAds);
                    recy_walls.setAdapter(jsonWallAdapterFull);

                    linearLayout_gone.setVisibility(View.GONE);

                    // When the screen was opened with start_by_wallpaper set, every change selects
                    // the wallpaper tab. If that tab is already selected, TabLayout calls
                    // onTabReselected, which does nothing here, so the grid visibility is not
                    // switched again.
                    boolean my_search = start_intent.getExtras().getBoolean("start_by_wallpaper");
                    if(my_search){
                     wallpaper_tab.select();
                    }

                    // Tab choice by result counts: 0 themes and 5 wallpapers selects the wallpaper
                    // tab with the message hidden; 0 and 0 selects the wallpaper tab and shows the
                    // message; 3 themes and 0 wallpapers selects the theme tab with the message
                    // hidden.
                    if(theme_searched.isEmpty()){
                        wallpaper_tab.select();
                        if(wallpaper_searched.isEmpty()){
                        noresultat.setVisibility(View.VISIBLE);
                        }else {
                            noresultat.setVisibility(View.GONE);
                        }
                    }else {
                        if(wallpaper_searched.isEmpty()){
                            theme_tab.select();
                        if(theme_searched.isEmpty()){
                            noresultat.setVisibility(View.VISIBLE);
                        }else {
                            noresultat.setVisibility(View.GONE);
                        }
                    }
                    }

                    // With matches in both lists the tab chosen above stays as it is and only the
                    // message is hidden.
                    if((!(theme_searched.isEmpty())) && (!(wallpaper_searched.isEmpty()))){
                       noresultat.setVisibility(View.GONE);

                    }


                }

            }
            @Override
            public void afterTextChanged(Editable s) {

                    // Blank or whitespace-only text puts the button in search mode and sets
                    // buttonClicks to 0. Any other text puts it in clear mode and sets it to 1.
                    if (mSearchField.getText().toString().trim().isEmpty()) {

                    mSearchBtn.setText(getResources().getString(R.string.search));
                    mSearchBtn.setBackgroundResource(R.drawable.pressed_riplle_search_btn);
                    buttonClicks = 0;

                    } else {
                    mSearchBtn.setText(getResources().getString(R.string.clearing));
                    mSearchBtn.setBackgroundResource(R.drawable.red_pressed_riplle_search_btn);
                    buttonClicks = 1;

                    }}

        };

        // The watcher is attached after the grids are set up, because the setText calls below and
        // in the color chips fire it at once.
        mSearchField.addTextChangedListener(textWatchermSearchField);




        // Besides the button and the keyboard action, this listener is the only code that swaps
        // the two grids. It also shows the message when the newly chosen list is empty, so it
        // needs a search to have run first.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    recy_walls.setVisibility(View.VISIBLE);
                        mResultList.setVisibility(View.GONE);
                        if(wallpaper_searched.isEmpty()){
                            noresultat.setVisibility(View.VISIBLE);
                        }else {
                            noresultat.setVisibility(View.GONE);
                        }
                } else {
                    recy_walls.setVisibility(View.GONE);
                        mResultList.setVisibility(View.VISIBLE);
                        if(theme_searched.isEmpty()){
                            noresultat.setVisibility(View.VISIBLE);
                        }else {
                            noresultat.setVisibility(View.GONE);
                        }
                }
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }


            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The start_by_theme extra selects the theme tab before any starting text is searched.
        boolean my_search = start_intent.getExtras().getBoolean("start_by_theme");
        if(my_search){
            theme_tab.select();
        }
        // With starting text, setText fires the watcher, which already runs a full search. The
        // lines below run the search again and select the wallpaper tab first, so when both lists
        // have matches the wallpaper tab is the one left selected.
        String search_to = start_intent.getExtras().getString("search_text_to");
        if(search_to != null){

            mSearchField.setText(start_intent.getExtras().getString("search_text_to"));


            // The second search reshuffles, so its order can differ from the first one that the
            // watcher shows briefly.
            theme_searched = search_theme(themes_list,mSearchField.getText().toString());
            wallpaper_searched = search_wallpaper(wallpapers_list,mSearchField.getText().toString());
            // Selected before the emptiness checks, so those checks can still move to the theme
            // tab when no wallpaper matches.
            wallpaper_tab.select();




            jsonAdapterAds= new jsonAdapter_ads(SeachActivity.this,theme_searched);
            jsonWallAdapterFull = new json_wall_Adapter_full(SeachActivity.this,wallpaper_searched);


            // The labels now count the results of this second search.
            theme_tab.setText(getString(R.string.title_home)+" ("+theme_searched.size()+")");
            wallpaper_tab.setText(getString(R.string.title_notifications)+" ("+wallpaper_searched.size()+")");

            mResultList.setVisibility(tabLayout.getSelectedTabPosition() == 1 ? View.GONE : View.VISIBLE);

            tabLayout.setVisibility(View.VISIBLE);

            mResultList.setAdapter(jsonAdapterAds);
            recy_walls.setAdapter(jsonWallAdapterFull);

            linearLayout_gone.setVisibility(View.GONE);



            if(theme_searched.isEmpty()){
                wallpaper_tab.select();
                if(wallpaper_searched.isEmpty()){
                    noresultat.setVisibility(View.VISIBLE);
                }else {
                    noresultat.setVisibility(View.GONE);
                }
            }else {
                if(wallpaper_searched.isEmpty()){
                    theme_tab.select();
                    if(theme_searched.isEmpty()){
                        noresultat.setVisibility(View.VISIBLE);
                    }else {
                        noresultat.setVisibility(View.GONE);
                    }
                }
            }

            if((!(theme_searched.isEmpty())) && (!(wallpaper_searched.isEmpty()))){
                noresultat.setVisibility(View.GONE);

            }

        }

        // With a field of "  " the text is not empty, so no toast appears, but afterTextChanged
        // set buttonClicks to 0, so the grid of the selected tab is shown. With a field of "red"
        // the value is 1, and a press clears the field.
        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String mSearch = mSearchField.getText().toString();

                if ((mSearch.isEmpty()) || ( mSearch.length() ==  0) || (mSearch.equals("")) || (mSearch == null)) {

                    Toast.makeText(SeachActivity.this, getResources().getString(R.string.enter_text), Toast.LENGTH_SHORT).show();
                } else {

                    if (buttonClicks == 1) {


                        // Clearing fires the watcher's empty branch, which brings the start panel
                        // back; afterTextChanged then returns the button to search mode.
                        mSearchField.setText("");

                    } else {


                        if (tabLayout.getSelectedTabPosition() == 1) {
                            recy_walls.setVisibility(View.VISIBLE);
                            mResultList.setVisibility(View.GONE);

                        } else {
                            recy_walls.setVisibility(View.GONE);
                            mResultList.setVisibility(View.VISIBLE);
                        }


                    }
                }
            }
        });

        // The keyboard's search key does what the button does in search mode but never clears the
        // field.
        mSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                if (actionId == EditorInfo.IME_ACTION_SEARCH) {


                    final String mSearch = mSearchField.getText().toString();

                    if ((mSearch.isEmpty()) || ( mSearch.length() ==  0) || (mSearch.equals("")) || (mSearch == null)) {

                            Toast.makeText(SeachActivity.this, getResources().getString(R.string.enter_text), Toast.LENGTH_SHORT).show();
                    } else {



                        if (tabLayout.getSelectedTabPosition() == 1) {
                            recy_walls.setVisibility(View.VISIBLE);
                                mResultList.setVisibility(View.GONE);
                        } else {
                            recy_walls.setVisibility(View.GONE);
                                mResultList.setVisibility(View.VISIBLE);
                        }


                    }

                    // Returning true consumes the search action; any other action returns false so
                    // the editor handles it as usual.
                    return true;
                }
                return false;
            }
        });
    CardView ad_card_native = findViewById(R.id.ad_card);
    // The Mobile Ads SDK is initialized before the ad request is made; the ad unit id comes from
    // the nativAD string resource.
    MobileAds.initialize(this);
    AdLoader adLoader = new AdLoader.Builder(this,getResources().getString(R.string.nativAD))
            .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                    NativeTemplateStyle styles = new
                            NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();

                    template = findViewById(R.id.my_template);
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);
                    // The card is made visible only here, after a native ad has been delivered
                    // into the template.
                    ad_card_native.setVisibility(View.VISIBLE);

                }
            }).build();
    adLoader.loadAd(new AdRequest.Builder().build());


        // setText fires the watcher, which searches for "Silver" in titles, image strings and
        // colors regardless of case. The lines after it run once that search is done, so the
        // message and the start panel stay hidden whatever the result counts are.
        silver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("Silver");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);

            }


            });
        // Each chip below follows the same steps as silver, with only the color name changed.
        orange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("Orange");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);
            }


        });
        green.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("Green");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);
            }


        });
        pink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("Pink");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);
            }

        });
        purple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("Purple");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);
            }

        });
        blue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("Blue");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);
            }

        });
        yellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("Yellow");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);
            }

        });
        red.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("Red");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);
            }

        });
        black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("Black");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);
            }

        });
        white.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("White");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);
            }

        });
        brown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("Brown");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);
            }


        });
        azure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mSearchField.setText("Azure");
                searchresultat.setText(getResources().getString(R.string.resultatt));
                mSearchBtn.setText(getResources().getString(R.string.clearing));
                noresultat.setVisibility(View.GONE);
                linearLayout_gone.setVisibility(View.GONE);
            }

        });



    }


    /**
     * Keeps each item whose title or color contains the query, ignoring case; because this is a
     * substring match, the query "red" also matches a title such as "Tired". Returns a new
     * shuffled list, so the input list is not changed.
     */
    private ArrayList<Blog> search_theme(ArrayList<Blog> blogArrayList, String queryText) {

        final ArrayList<Blog> filteredModeList = new ArrayList<>();
        for (Blog model : blogArrayList) {

            final String text = model.getTitle().toLowerCase();
            String color = "";
            // An item with a null color is treated as having no color text, so for a non-empty
            // query only its title can match.
            if(model.getColor() != null){
              color = model.getColor().toLowerCase();
            }else {
                color = "";
            }

            // The single bar is a non-short-circuit OR, so both contains checks run for every
            // item.
            if (text.contains(queryText.toLowerCase())|
                    color.contains(queryText.toLowerCase())) {
                filteredModeList.add(model);
            }
        }
        Collections.shuffle(filteredModeList);
        return filteredModeList;
    }
    /**
     * Works the same way as search_theme, but tests the image string instead of the title.
     */
    private ArrayList<Blog> search_wallpaper(ArrayList<Blog> blogArrayList,  String queryText) {

        final ArrayList<Blog> filteredModeList = new ArrayList<>();
        for (Blog model : blogArrayList) {

            final String text = model.getImage().toLowerCase();
            String color = "";
            if(model.getColor() != null){
                color = model.getColor().toLowerCase();
            }else {
                color = "";
            }

            if (text.contains(queryText.toLowerCase())|
            color.contains(queryText.toLowerCase())) {
                filteredModeList.add(model);
            }
        }
        Collections.shuffle(filteredModeList);
        return filteredModeList;
    }

    @Override
    protected void onResume() {
        super.onResume();

    // If either shared list is empty the data is loaded again; when both are empty, Load_data is
    // called twice.
    if(Data_Center.themes_list.isEmpty()){
        Data_Center.Load_data(SeachActivity.this);
    }

        if(Data_Center.wallpapers_list.isEmpty()){
            Data_Center.Load_data(SeachActivity.this);
        }
    }


}
