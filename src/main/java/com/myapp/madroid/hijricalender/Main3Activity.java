/*
 * Shows three buttons in the shahd.ttf font and turns each tap into one startActivity call: one
 * opens h_mActivity, one opens m_hActivity, and one reopens Main2Activity with the boolean extra
 * "key" set to true. The screen keeps no state beyond its views and the loaded typeface, and it
 * never calls finish, so it starts nothing until a button is tapped.
 */
package com.myapp.madroid.hijricalender;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Main screen that Main2Activity opens: it leads to both converters and back to the setup screen
 * as settings.
 */
public class Main3Activity extends AppCompatActivity {
    Button btn_h_m, btn_m_h, btn_settings;
    Typeface font;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        // The font is read from the app's assets each time the screen is created; createFromAsset
        // throws if shahd.ttf is missing, so the screen would fail to open.
        font = Typeface.createFromAsset(getAssets(), "shahd.ttf");
        // These lookups must follow setContentView, or they return null and the setTypeface calls
        // below throw.
        btn_h_m = findViewById(R.id.btn_h_m);
        btn_m_h = findViewById(R.id.btn_m_h);
        btn_settings = findViewById(R.id.btn_settings);
        btn_h_m.setTypeface(font);
        btn_m_h.setTypeface(font);
        btn_settings.setTypeface(font);

        btn_h_m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main3Activity.this, h_mActivity.class));
            }
        });
        btn_m_h.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main3Activity.this, m_hActivity.class));
            }
        });
        // "key" = true makes Main2Activity show itself as settings instead of moving on.
        btn_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main3Activity.this, Main2Activity.class).putExtra("key", true));
            }
        });
    }
}
