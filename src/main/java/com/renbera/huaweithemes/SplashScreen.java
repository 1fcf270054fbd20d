/*
 * Shows the splash layout, sets the shared static flag splash_check to true, and starts both the
 * ad request and the data load from this screen's onCreate.
 */
package com.renbera.huaweithemes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.renbera.huaweithemes.utils.Ads_Center;
import com.renbera.huaweithemes.utils.Data_Center;

public class SplashScreen extends AppCompatActivity {

public static boolean splash_check = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen);
        splash_check = true;
        Ads_Center.ads_request(this);
        Data_Center.Load_data(this);
    }
}
