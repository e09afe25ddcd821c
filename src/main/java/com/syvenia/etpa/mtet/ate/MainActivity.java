package com.syvenia.etpa.mtet.ate;

import android.app.Activity;
import android.os.Bundle;

import com.syvenia.etpa.mtet.ate.ads.Waterfall;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen shows once the waterfall hands back: the ad closed, or there was none.
        new Waterfall(this).showAd(() -> setContentView(R.layout.activity_main));
    }

}
