/*
 * Builds a search screen that filters the shared theme and wallpaper lists held in Data_Center as
 * the user types, and shows the matches in two grids that a tab bar switches between. Everything
 * is wired in onCreateView. The text watcher runs search_theme and search_wallpaper on each
 * change, installs fresh adapters, writes match counts into the tab labels and decides which grid
 * and which "no results" label show. Tab selection, the search button and the keyboard search
 * action only toggle visibility, reading the result lists the watcher last stored in fields. Color
 * swatches put a color word into the field, which drives the same watcher, and a native ad is
 * loaded into a card.
 */
package com.renbera.huaweithemes.ui.search;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.tabs.TabLayout;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.SeachActivity;
import com.renbera.huaweithemes.adapters.adapter_for_tag_text;
import com.renbera.huaweithemes.adapters.jsonAdapter_ads;
import com.renbera.huaweithemes.adapters.json_wall_Adapter_full;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Fragment whose whole setup happens in onCreateView; the listeners it installs there share the
 * fields below rather than passing values to one another.
 */
public class search_fragment extends Fragment {
    /**
     * Search button mode: 0 means pressing it shows the selected results, 1 means pressing it
     * clears the field; only afterTextChanged sets it from the current text.
     */
    private int buttonClicks;
    private TemplateView template;
    private TextView noresultat, searchresultat;
    private TextView mSearchBtn;

    /**
     * Static, so it points at the field of the most recently created view and can be reached
     * through the class rather than an instance.
     */
    public static EditText mSearchField;
    private ImageView white, black, red, silver, orange, green, pink, yellow, purple, blue, brown, azure;
    /**
     * Suggestion panel holding the tag grid and color swatches; visible while the field is empty
     * and hidden as soon as a non-empty search runs.
     */
    private NestedScrollView linearLayout_gone;
    private ColorDrawable background;

    ArrayList<Blog> list;
    private jsonAdapter_ads jsonAdapterAds;
    private json_wall_Adapter_full jsonWallAdapterFull;
    /**
     * Latest theme matches, replaced on every non-empty text change; the tab listener reads this
     * and wallpaper_searched to decide whether the no-results label shows.
     */
    private ArrayList<Blog> theme_searched;
    private ArrayList<Blog> wallpaper_searched;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.fragment_search, container, false);

        linearLayout_gone = root.findViewById(R.id.goto_gone);
        noresultat = root.findViewById(R.id.search_noresul);
        searchresultat = root.findViewById(R.id.search_resul);

        mSearchField = root.findViewById(R.id.search_field);
        white = root.findViewById(R.id.white_color);
        black = root.findViewById(R.id.black_color);
        red = root.findViewById(R.id.red_color);
        yellow = root.findViewById(R.id.gold_color);
        blue = root.findViewById(R.id.blue_color);
        purple = root.findViewById(R.id.purple_color);
        pink = root.findViewById(R.id.pink_color);
        green = root.findViewById(R.id.green_color);
        orange = root.findViewById(R.id.orange_color);
        silver = root.findViewById(R.id.silver_color);
        brown = root.findViewById(R.id.brown_color);
        azure = root.findViewById(R.id.azure_color);

        // Setting a click listener, even null, makes the view clickable, so taps on the panel are
        // consumed instead of falling through to the views beneath it.
        linearLayout_gone.setOnClickListener(null);

        // Tab 0 holds the theme results and tab 1 the wallpaper results; every position check
        // below relies on this order.
        TabLayout tabLayout = root.findViewById(R.id.tabbery);
        final TabLayout.Tab wallpaper_tab = tabLayout.getTabAt(1);
        final TabLayout.Tab theme_tab = tabLayout.getTabAt(0);


        // On older Android versions searching is handled by a separate activity
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            // One intent is built and reused for every tap, so the extra is always true and the
            // activity always starts on wallpapers.
            final Intent intent = new Intent(getContext(), SeachActivity.class);
            mSearchField.setOnTouchListener((v, event) -> {
                // One tap is a press, moves and a release: the search opens once, on the release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    intent.putExtra("start_by_wallpaper", true);
                    startActivity(intent);
                }
                // Returning false leaves the touch unconsumed, so the field still gets its normal
                // touch handling.
                return false;
            });
        }

        RecyclerView recy_special = root.findViewById(R.id.recy_for_keytags);
        // Shuffles a copy so the shared Data_Center list keeps its order; the tag grid shows this
        // shuffled copy in 4 columns.
        ArrayList<Blog> wallpaper_special = new ArrayList<>(Data_Center.wallpapers_list);
        Collections.shuffle(wallpaper_special);
        recy_special.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recy_special.setAdapter(new adapter_for_tag_text(null, wallpaper_special, getContext()));

        mSearchField.requestFocus();

        mSearchBtn = root.findViewById(R.id.search_btn);

        buttonClicks = 0;

        final RecyclerView mResultList = root.findViewById(R.id.result_list);
        final RecyclerView recy_walls = root.findViewById(R.id.result_list_wall);

        // Fixed pixel widths by screen-width bucket, checked from widest down; for example a
        // device_width of 1200 fails the 1440 test, passes 1080 and gives both grids 1025 px, and
        // anything under 540 gets 320 px.
        if(Data_Center.device_width>=1440){
            mResultList.getLayoutParams().width = 1335;
            recy_walls.getLayoutParams().width = 1335;
        }else if (Data_Center.device_width>=1080){
            mResultList.getLayoutParams().width = 1025;
            recy_walls.getLayoutParams().width = 1025;
        }else if (Data_Center.device_width>=720) {
            mResultList.getLayoutParams().width = 685;
            recy_walls.getLayoutParams().width = 685;
        }else if (Data_Center.device_width>=540){
            mResultList.getLayoutParams().width = 520;
            recy_walls.getLayoutParams().width = 520;
        }else {
            mResultList.getLayoutParams().width = 320;
            recy_walls.getLayoutParams().width = 320;
        }

        // Three columns in portrait, five in landscape; the span sizes below assume these counts.
        GridLayoutManager gridLayoutManager;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            gridLayoutManager = new GridLayoutManager(getContext(), 3);
        else gridLayoutManager = new GridLayoutManager(getContext(), 5);
        // Every 40th item, where position + 1 is a multiple of 40, spans three columns and all
        // others one: position 39 gives 40 % 40 == 0 and spans 3, position 40 spans 1. In portrait
        // that item fills a whole row; in landscape it leaves two columns beside it.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position != 0) {
                    if (((position + 1) % 40) == 0) {
                        return 3;
                    } else {
                        return 1;
                    }
                }else {
                    return 1;
                }
            }
        });
        mResultList.setLayoutManager(gridLayoutManager);

        GridLayoutManager gridLayoutManagerWall;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            gridLayoutManagerWall = new GridLayoutManager(getContext(), 3);
        else gridLayoutManagerWall = new GridLayoutManager(getContext(), 5);
        // Same span rule as the theme grid, so both result lists lay out alike.
        gridLayoutManagerWall.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position != 0) {
                    if (((position + 1) % 40) == 0) {
                        return 3;
                    } else {
                        return 1;
                    }
                }else {
                    return 1;
                }
            }
        });
        recy_walls.setLayoutManager(gridLayoutManagerWall);

        mSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text brings back the suggestion panel and hides the no-results label; the
                // previous adapters, tab labels and tab bar are left as they were.
                if (s.toString().isEmpty()) {
                    linearLayout_gone.setVisibility(View.VISIBLE);
                    noresultat.setVisibility(View.GONE);
                } else {
                    // Each keystroke rescans both full lists, and both searches shuffle, so result
                    // order changes as the user types.
                    theme_searched = search_theme(Data_Center.themes_list, s.toString());
                    wallpaper_searched = search_wallpaper(Data_Center.wallpapers_list, s.toString());

                    // New adapters are built for every change instead of updating the old ones,
                    // which drops any scroll position in the grids.
                    jsonAdapterAds = new jsonAdapter_ads(getContext(), theme_searched);

                    jsonWallAdapterFull = new json_wall_Adapter_full(getContext(), wallpaper_searched);

                    // Each tab label gets its match count appended, e.g. 12 theme matches gives
                    // the theme title string followed by " (12)".
                    theme_tab.setText(getString(R.string.title_home) + " (" + theme_searched.size() + ")");
                    wallpaper_tab.setText(getString(R.string.title_notifications) + " (" + wallpaper_searched.size() + ")");

                    // The theme list shows unless the wallpaper tab is already selected; selecting
                    // the other tab below swaps the lists.
                    mResultList.setVisibility(tabLayout.getSelectedTabPosition() == 1 ? View.GONE : View.VISIBLE);
                    // The tab bar is made visible by the first non-empty search and is never
                    // hidden again by this class.
                    tabLayout.setVisibility(View.VISIBLE);

                    mResultList.setAdapter(jsonAdapterAds);
                    recy_walls.setAdapter(jsonWallAdapterFull);

                    linearLayout_gone.setVisibility(View.GONE);
                    // When only one side has matches, that side's tab is selected. Selecting an
                    // already selected tab reaches onTabReselected, which does nothing, so the
                    // label visibility is also set here directly. Traces: 0 themes and 5
                    // wallpapers selects tab 1 and hides the label; 0 and 0 selects tab 1 and
                    // shows the label; 4 themes and 0 wallpapers selects tab 0 and hides it.
                    if (theme_searched.isEmpty()) {
                        wallpaper_tab.select();
                        if (wallpaper_searched.isEmpty()) {
                            noresultat.setVisibility(View.VISIBLE);
                        } else noresultat.setVisibility(View.GONE);
                    } else if (wallpaper_searched.isEmpty()) {
                        theme_tab.select();
                        if (theme_searched.isEmpty()) {
                            noresultat.setVisibility(View.VISIBLE);
                        } else noresultat.setVisibility(View.GONE);
                    }

                    // With matches on both sides no tab is forced, and the label is hidden
                    // whichever tab is current.
                    if (!theme_searched.isEmpty() && !wallpaper_searched.isEmpty())
                        noresultat.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses trim, so text of only spaces counts as blank here and puts the button in
                // search mode, even though onTextChanged treated the same text as non-empty and
                // searched for it.
                if (mSearchField.getText().toString().trim().isEmpty()) {
                    mSearchBtn.setText(getResources().getString(R.string.search));
                    mSearchBtn.setBackgroundResource(R.drawable.pressed_riplle_search_btn);
                    buttonClicks = 0;
                } else {
                    mSearchBtn.setText(getResources().getString(R.string.clearing));
                    mSearchBtn.setBackgroundResource(R.drawable.red_pressed_riplle_search_btn);
                    // While the field holds non-blank text, the search button acts as a clear
                    // button; blank text sets it back to 0 above.
                    buttonClicks = 1;
                }
            }
        });

        // Shows the grid of the chosen tab and the no-results label when that tab's stored matches
        // are empty; it reads theme_searched and wallpaper_searched as the watcher last left them.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 1) {
                    recy_walls.setVisibility(View.VISIBLE);
                    mResultList.setVisibility(View.GONE);
                    if (wallpaper_searched.isEmpty())
                        noresultat.setVisibility(View.VISIBLE);
                    else noresultat.setVisibility(View.GONE);
                } else {
                    recy_walls.setVisibility(View.GONE);
                    mResultList.setVisibility(View.VISIBLE);
                    if (theme_searched.isEmpty())
                        noresultat.setVisibility(View.VISIBLE);
                    else noresultat.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field only shows a toast. Text of only spaces is not empty, and
                // buttonClicks is 0 for it, so it takes the search branch.
                String searchText = mSearchField.getText().toString();

                if (searchText.isEmpty() || searchText.length() == 0 || searchText.equals("") || searchText == null)
                    Toast.makeText(getContext(), getResources().getString(R.string.enter_text), Toast.LENGTH_SHORT).show();
                else {
                    // Clearing the field fires the watcher: onTextChanged brings back the
                    // suggestion panel and afterTextChanged returns the button to search mode.
                    if (buttonClicks == 1)
                        mSearchField.setText("");
                    else {
                        // The search has already run in the watcher; pressing search only makes
                        // sure the grid for the selected tab is showing.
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

        mSearchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key mirrors the button's search mode but never clears.
                // Returning true consumes the action; other actions return false so the system
                // handles them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchText = mSearchField.getText().toString();
                    if (searchText.isEmpty() || searchText.length() == 0 || searchText.equals("") || searchText == null)
                        Toast.makeText(getContext(), getResources().getString(R.string.enter_text), Toast.LENGTH_SHORT).show();
                    else {
                        if (tabLayout.getSelectedTabPosition() == 1) {
                            recy_walls.setVisibility(View.VISIBLE);
                            mResultList.setVisibility(View.GONE);
                        } else {
                            recy_walls.setVisibility(View.GONE);
                            mResultList.setVisibility(View.VISIBLE);
                        }
                    }

                    return true;
                }
                return false;
            }
        });

        //init native_ad
        final CardView ad_card = root.findViewById(R.id.ad_card);
        // The ads SDK is initialised before the loader is built. The card is only shown from the
        // load callback, so if no ad arrives this code leaves it as the layout set it.
        MobileAds.initialize(getContext());

        AdLoader adLoader = new AdLoader.Builder(getContext(), getResources().getString(R.string.nativAD))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd ad) {

                        // The template background comes from the background field, which this
                        // class never assigns itself.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();

                        // The template is looked up through the captured root only when an ad
                        // arrives, and it must exist in the layout by then.
                        template = root.findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(ad);

                        ad_card.setVisibility(View.VISIBLE);
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());

        // Each swatch writes its color word into the field, which runs the search and switches the
        // button to clear mode through the watcher. It then also sets the results heading, repeats
        // the clear label and hides the no-results label and the panel directly; the other
        // swatches below do the same with their own words.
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

        // The last swatch; like the rest, a word with no matches still hides the no-results label
        // after the watcher has shown it.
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

        return root;
    }

    /**
     * Case-insensitive substring match on the title or the color, e.g. "blu" matches the title
     * "Blue Sky" or the color "BLUE". A null color becomes "", which matches only an empty query,
     * and the watcher never searches with one. Every theme needs a non-null title. The single |
     * evaluates both contains calls but gives the same result as ||.
     */
    private ArrayList<Blog> search_theme(ArrayList<Blog> blogArrayList, String searchText) {
        ArrayList<Blog> searchresult = new ArrayList<>();

        for (Blog b : blogArrayList) {
            String title = b.getTitle().toLowerCase();
            String color;
            if(b.getColor()!=null)
                color = b.getColor().toLowerCase();
            else color = "";

            if (title.contains(searchText.toLowerCase()) | color.contains(searchText.toLowerCase()))
                searchresult.add(b);
        }
        // Matches are shuffled, so the same query can give a different order each time.
        Collections.shuffle(searchresult);
        return searchresult;
    }

    private ArrayList<Blog> search_wallpaper(ArrayList<Blog> blogArrayList, String searchText) {
        ArrayList<Blog> searchresult = new ArrayList<>();

        for (Blog b : blogArrayList) {
            // Wallpapers match on the image string instead of the title, so a query finds words
            // inside the image value; every wallpaper needs a non-null image. Otherwise the rules
            // match search_theme: case-insensitive, null color treated as "", and results
            // shuffled.
            String image = b.getImage().toLowerCase();
            String color;
            if(b.getColor()!=null)
                color = b.getColor().toLowerCase();
            else color = "";

            if (image.contains(searchText.toLowerCase()) | color.contains(searchText.toLowerCase()))
                searchresult.add(b);
        }
        Collections.shuffle(searchresult);
        return searchresult;
    }

}
