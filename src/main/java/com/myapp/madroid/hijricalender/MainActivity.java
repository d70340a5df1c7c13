package com.myapp.madroid.hijricalender;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Splash screen that shows its title in the decorative font and then hands over to Main2Activity.
 */
public class MainActivity extends AppCompatActivity {
    TextView textView1,textView2,txt1,txt2;
    Typeface face,font;
    Thread thread;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        face=Typeface.createFromAsset(getAssets(),"decorative.ttf");
        font=Typeface.createFromAsset(getAssets(),"kufi.ttf");
        textView1=findViewById(R.id.txt_splash_screen_1);
        textView1.setTypeface(face);

        // Waits 2000 ms (1000*2) off the main thread, then opens Main2Activity and finishes this
        // splash so it leaves the back stack. An interrupt skips the navigation entirely; onDestroy
        // sends one, so closing the splash early opens nothing.
        thread =new Thread(){
            @Override
            public void run() {
                try{
                    sleep(1000*2);
                    Intent intent=new Intent(getApplicationContext(),Main2Activity.class);
                    startActivity(intent);
                    finish();

                }catch (InterruptedException e){
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    @Override
    protected void onDestroy() {
        thread.interrupt();
        super.onDestroy();
    }
}
