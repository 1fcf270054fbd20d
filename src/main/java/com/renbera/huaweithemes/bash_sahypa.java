/*
 * Main screen activity. onCreate asks for storage write permission, then picks a greeting and
 * three time tags from the clock and a heading and three tags from the weekday, and keeps them in
 * public static fields. It then ties the bottom navigation to the navigation host and opens the
 * wallpapers tab when the theme manager app cannot be launched. It also registers a receiver that
 * toggles an offline message. onResume calls Data_Center.Load_data while either shared list is
 * empty, and onDestroy unregisters the receiver that onCreate registered.
 */
package com.renbera.huaweithemes;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.utils.Public_Class;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class bash_sahypa extends AppCompatActivity {
    /**
     * These fields are static, so they keep whatever the latest onCreate computed. They are null
     * until onCreate has run once.
     */
    public static String day_title;
    /**
     * Day of the year from Calendar, from 1 to 366.
     */
    public static int currectDate;
    public static String time_title;
    public static String[] time_tags;
    public static String[] tags;


    private TextView errorText;
    private boolean isFirstTime = false;

    /**
     * Hides the error text whenever Public_Class.isOnline reports a connection. Otherwise it shows
     * the text only while isFirstTime is set, and onCreate sets it before registering this
     * receiver.
     */
    private final BroadcastReceiver networkBroadCast = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (Public_Class.isOnline(ctx)){
                errorText.setVisibility(View.GONE);
            }else if (isFirstTime){
                errorText.setVisibility(View.VISIBLE);
            }
        }
    };

    private static final int WRITE_PERMISSION= 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView so the views inflate with this theme.
        setTheme(R.style.Bash_sahypa_uchin);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bash_sahypa);

        // requireNonNull throws right away if the theme supplies no action bar.
        Objects.requireNonNull(getSupportActionBar()).hide();


        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_PERMISSION);
        }

isFirstTime = true;


        Date currentTime = new Date();
        Calendar calendar = Calendar.getInstance();
        currectDate = calendar.get(Calendar.DAY_OF_YEAR);
        // Hours in 24-hour form and minutes, with leading zeros: 05:25 gives "0525", which
        // parseInt turns into 525, and 23:59 gives 2359.
        SimpleDateFormat format = new SimpleDateFormat("HHmm");
        int clock_time = Integer.parseInt(format.format(currentTime));

        // The three ranges cover every value from 0 to 2359, so time_title and time_tags are
        // always set. For example, 14:30 becomes 1430, which falls in the second range and picks
        // the afternoon greeting.
        if (clock_time >= 525 && clock_time < 1111) {
            time_title = getString(R.string.good_morning);
            time_tags = new String[]{"sun", "sun", "flower"};
        } else if (clock_time >= 1111 && clock_time < 2023) {
            time_title = getString(R.string.good_afternoon);
            time_tags = new String[]{"sky", "day", "cloud"};
        } else if (clock_time >= 2023 && clock_time <= 2359 || clock_time >= 0 && clock_time < 525) {
            time_title = getString(R.string.good_night);
            time_tags = new String[]{"night", "sunset", "dark"};
        }

        // All seven days set day_title and tags.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {

            case Calendar.SUNDAY:

                day_title = getString(R.string.colorful_themes);
                tags = new String[]{"graphical", "color", "glowing"};

                break;
            case Calendar.MONDAY:

                day_title = getString(R.string.black_white);
                tags = new String[]{"black", "white", "dark"};

                break;
            case Calendar.TUESDAY:

                day_title = getString(R.string.abstract_themes);
                tags = new String[]{"abstract", "vector", "minimal"};

                break;
            case Calendar.WEDNESDAY:

                day_title = getString(R.string.golden_themes);
                tags = new String[]{"gold", "yellow", "orange"};

                break;
            case Calendar.THURSDAY:

                day_title = getString(R.string.simple_themes);
                tags = new String[]{"simple", "just", "white"};

                break;
            case Calendar.FRIDAY:

                day_title = getString(R.string.neon_themes);
                tags = new String[]{"neon", "colorful", "modern"};

                break;
            case Calendar.SATURDAY:

                day_title = getString(R.string.spaces_themes);
                tags = new String[]{"space", "sky", "astronaut"};

                break;

        }

// Passing each menu ID as a set of Ids because each
// menu should be considered as top level destinations.
        BottomNavigationView navView = findViewById(R.id.nav_view);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_themes, R.id.navigation_wallpapers)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navView, navController);

        // getLaunchIntentForPackage returns null when the named package is not installed or has no
        // launcher entry. In that case the wallpapers tab is selected first.
        if (getPackageManager().getLaunchIntentForPackage("com.huawei.android.thememanager") == null) {
            navView.setSelectedItemId(R.id.navigation_wallpapers);
        }


        // Assigned before registerReceiver below, because the receiver can fire right after
        // registration and it uses errorText.
        errorText = findViewById(R.id.error_internet);

        IntentFilter intentFilter = new IntentFilter();
        // Both connectivity changes and Wi-Fi state changes make the receiver check
        // Public_Class.isOnline again.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        registerReceiver(networkBroadCast, intentFilter);

    }

    @Override
    protected void onResume() {
        // Load_data is called while either list is empty, so data that is missing when the screen
        // comes back is requested again.
        super.onResume();
        //Populate the List
        if (Data_Center.themes_list.isEmpty()) {
            Data_Center.Load_data(this);
        }
        if (Data_Center.wallpapers_list.isEmpty()) {
            Data_Center.Load_data(this);
        }

    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver in onCreate. The receiver stays active for the activity's
        // whole lifetime, not just while it is visible.
        unregisterReceiver(networkBroadCast);
        super.onDestroy();
    }

    /**
     * Back sends the whole task to the background instead of finishing, so this activity and its
     * receiver survive until the system destroys them.
     */
    @Override
    public void onBackPressed() {
            //Minimize APP
            moveTaskToBack(true);
    }

}
