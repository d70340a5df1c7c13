/*
 * Lets the user pick a Hijri year, month and day from three dropdown popup lists, then converts
 * that Umm al-Qura date to its Gregorian date and Arabic weekday name. Each popup's item listener
 * records its choice in shared fields (selectedYear, monthPos with h_month, dayPos) and bumps a
 * matching flag. The conversion button reads those fields only once every flag is at least 1. The
 * popups are built in onCreate after their ListViews exist, since each builder attaches its
 * listener to an already created list. Results go to txt_2 (Hijri), txt_5 (Gregorian) and txt_new
 * (weekday).
 */
package com.myapp.madroid.hijricalender;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.msarhan.ummalqura.calendar.UmmalquraCalendar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class h_mActivity extends AppCompatActivity {
    /**
     * Gregorian month names looked up by Calendar.MONTH, so the array must hold twelve entries
     * with January at index 0.
     */
    String[] miladi_months;
    String[] hijri_years;
    ListView lv_years;
    Button btn_h_years,btn_conversion,btn_h_months,btn_hijri_days;
    PopupWindow popupWindowYears;
    PopupWindow popupWindowMonths;
    PopupWindow popupWindowDays;
    GregorianCalendar gCal;
    /**
     * Holds the last converted Hijri date; each conversion replaces it, and the weekday formatter
     * reads it as its calendar.
     */
    Calendar uCal;
    Typeface font,face;
    TextView txt_1,txt_2,txt_3,txt_4,txt_5;
    /**
     * h_month is the chosen month name shown in the Hijri result; m_month is the Gregorian month
     * name looked up after conversion.
     */
    String h_month,m_month;
    // flags values
    int yearFlag,monthFlag,dayFlag;



    //List to store years items
    ArrayList<String> listYears=new ArrayList<>();

    // Hijri months list items;

    String[] hijri_months;
    ListView lv_months;
    ArrayList<String> listMonths=new ArrayList<>();

    /**
     * Day labels; position p in the day list stands for day p+1 of the month.
     */
    String[] hijri_days;
    ListView lv_days;
    ArrayList<String> listDays=new ArrayList<>();

    // selected positions
    int yearPos,monthPos,dayPos;
    // value equal to selected year from the years popup
    int selectedYear;
    /**
     * Shows the Arabic weekday name of the converted date.
     */
    TextView txt_new;
    String dayOfWeek;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h_m);

        // The banner ad is requested once, when the screen is created.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        font=Typeface.createFromAsset(getAssets(),"shahd.ttf");
        face=Typeface.createFromAsset(getAssets(),"decorative.ttf");
        // get resources by id
        btn_h_years=findViewById(R.id.btn_hijri_year);
        btn_h_months=findViewById(R.id.btn_hijri_month);
        btn_hijri_days=findViewById(R.id.btn_hijri_day);

        btn_conversion=findViewById(R.id.btn_h_m_conversion);
        // set font to buttons
        btn_conversion.setTypeface(font);
        btn_h_years.setTypeface(font);
        btn_h_months.setTypeface(font);
        btn_hijri_days.setTypeface(font);

        txt_1=findViewById(R.id.txt_h_m_1);
        txt_1.setText("التاريخ الهجري");
        txt_1.setTypeface(face);

        txt_2=findViewById(R.id.txt_h_m_2);
        txt_2.setTypeface(font);

        txt_new=findViewById(R.id.txt_h_m_new);
        txt_new.setTypeface(font);

        txt_3=findViewById(R.id.txt_h_m_3);
        txt_3.setText("يوافق");
        txt_3.setTypeface(font);

        txt_4=findViewById(R.id.txt_h_m_4);
        txt_4.setText("التاريخ الميلادي");
        txt_4.setTypeface(face);

        txt_5=findViewById(R.id.txt_h_m_5);
        txt_5.setTypeface(font);


        // ListArray to set it to Popup Window Listview
        miladi_months=getResources().getStringArray(R.array.miladi_months);
        // Each entry must parse as an integer, because the year listener converts it with
        // Integer.parseInt.
        hijri_years=getResources().getStringArray(R.array.hijri_years);
        lv_years=new ListView(this);
        // The adapters get their lists while still empty; the loops below fill them before any
        // popup can be opened.
        ArrayAdapter<String> aa_years=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,listYears);
        lv_years.setAdapter(aa_years);

        // Load hijri months to popup window listview;
        hijri_months=getResources().getStringArray(R.array.hijri_months);
        lv_months=new ListView(this);
        ArrayAdapter<String> aa_months=new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1,listMonths);
        lv_months.setAdapter(aa_months);

        // Load hijri Days to popup window listview;
        hijri_days=getResources().getStringArray(R.array.days);
        lv_days=new ListView(this);
        ArrayAdapter<String> aa_days=new ArrayAdapter<>(this,android.R.layout.simple_list_item_1,listDays);
        lv_days.setAdapter(aa_days);

        // get year to ArrayList to add item to Popup Window listview
        for(int i=0;i<hijri_years.length;i++){
            listYears.add(hijri_years[i]);
        }

        // get months to ArrayList to add months to Popup Window listview
        for(int j=0;j<hijri_months.length;j++){
            listMonths.add(hijri_months[j]);
        }

        // get days to ArrayList to add days to Popup Window listview
        for(int k=0;k<hijri_days.length-1;k++){
            // The loop bound length-1 leaves the last entry of R.array.days out of the popup list.
            listDays.add(hijri_days[k]);
        }

        //PopupWindow
        popupWindowYears=popupWindowYears();
        // Like the year popup, these builders must run after lv_years, lv_months and lv_days
        // exist, since each sets its list's click listener and content.
        popupWindowDays=popupWindowDays();
        popupWindowMonths=popupWindowMonths();

        // Get date from Hijri Year Button
        btn_h_years.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the year list below the tapped button; the listener set in
                // popupWindowYears records the choice.
                popupWindowYears.showAsDropDown(v);


            }
        });

        btn_h_months.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowMonths.showAsDropDown(v);
            }
        });

        // get date from btn_Hijri day
        btn_hijri_days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowDays.showAsDropDown(v);

            }
        });





        // Conversion happens only on this tap; picking items alone updates just the button labels.
        btn_conversion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // convert only when year, month and day were all selected
                if (yearFlag>=1 && monthFlag>=1 && dayFlag>=1){
                    // The constructor below throws on a day past the month's end, such as 30 in a
                    // 29-day month.
                    if (dayPos > new UmmalquraCalendar(selectedYear, monthPos, 1).lengthOfMonth()) {
                        // For example, dayPos 30 against a 29-day month stops here with a message
                        // that the day is not in this month, leaving all result texts unchanged.
                        Toast.makeText(h_mActivity.this, "هذا اليوم غير موجود في هذا الشهر", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // monthPos is the 0-based list position; positions 0 to 11 select the named
                    // months, so position 8 gives RAMADHAN, while dayPos is already 1-based.
                    switch (monthPos) {
                        case 0:

                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.MUHARRAM, dayPos);
                            break;
                        case 1:
                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.SAFAR, dayPos);
                            break;
                        case 2:
                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.RABI_AWWAL, dayPos);

                            break;
                        case 3:
                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.RABI_THANI, dayPos);
                            break;
                        case 4:

                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.JUMADA_AWWAL, dayPos);
                            break;
                        case 5:
                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.JUMADA_THANI, dayPos);
                            break;
                        case 6:

                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.RAJAB, dayPos);
                            break;
                        case 7:
                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.SHAABAN, dayPos);
                            break;
                        case 8:

                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.RAMADHAN, dayPos);
                            break;
                        case 9:
                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.SHAWWAL, dayPos);
                            break;
                        case 10:

                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.THUL_QIDAH, dayPos);
                            break;
                        case 11:
                            uCal = new UmmalquraCalendar(selectedYear, UmmalquraCalendar.THUL_HIJJAH, dayPos);
                            break;

                    }


                    // A local GregorianCalendar takes the same instant as uCal, so its fields read
                    // out the Gregorian day, month and year.
                    GregorianCalendar gCal = new GregorianCalendar();
                    gCal.setTime(uCal.getTime());
                    txt_2.setText(dayPos+" / "+h_month+" / "+selectedYear);
                    // put gregorian date to textView
                    m_month=miladi_months[gCal.get(Calendar.MONTH)];
                    txt_5.setText(gCal.get(Calendar.DAY_OF_MONTH)+"/"+m_month+"/"+gCal.get(Calendar.YEAR));

                    // The formatter uses uCal as its calendar and the Arabic locale, and the EEEE
                    // pattern yields the full weekday name rather than an abbreviation.
                    SimpleDateFormat df = new SimpleDateFormat("", new Locale("ar"));
                    df.setCalendar(uCal);
                    df.applyPattern("EEEE");
                    dayOfWeek = df.format(uCal.getTime());
                    txt_new.setText(dayOfWeek);

                }else{
                    // Shown when any of year, month or day has never been picked; asks the user to
                    // complete the data.
                    Toast.makeText(h_mActivity.this, "من فضلك اكمل البيانات", Toast.LENGTH_SHORT).show();
                }


            }
        });














    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_h_m, menu);
        // Returning true makes the inflated menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    // get List of years
    public PopupWindow popupWindowYears(){
        // Builds the year popup around lv_years; a pick stores the parsed year and its position,
        // increments yearFlag and labels the button with the year.
        final PopupWindow popupWindow=new PopupWindow(this);
        lv_years.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                yearFlag++;
                yearPos=position;
                selectedYear=Integer.parseInt(hijri_years[position]);
                btn_h_years.setText(""+selectedYear);
                // Dismisses through the field rather than the local; the field is assigned when
                // this method returns, before any click can arrive.
                popupWindowYears.dismiss();


            }
        });
        // Focusable so the popup takes focus from the activity while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.awwww));
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(lv_years);
        return popupWindow;
    }

    /**
     * Same shape as the year popup; a pick stores the 0-based position in monthPos and the name in
     * h_month, and increments monthFlag.
     */
    public PopupWindow popupWindowMonths(){
        final PopupWindow popupWindow=new PopupWindow(this);
        lv_months.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                monthFlag++;
                monthPos=position;
                h_month=hijri_months[position];
                btn_h_months.setText(hijri_months[position]);
                popupWindowMonths.dismiss();


            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.awwww));
        popupWindow.setContentView(lv_months);
        return popupWindow;
    }



    /**
     * Day popup; the tapped position is stored plus one, so the first list item means day 1, and
     * dayFlag is incremented.
     */
    public PopupWindow popupWindowDays(){
        final PopupWindow popupWindow = new PopupWindow(this);
        lv_days.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dayFlag++;
                // Tapping the third item (position 2) sets dayPos to 3, which is passed directly
                // as the Hijri day of month.
                dayPos=position+1;
                btn_hijri_days.setText(hijri_days[position]);
                popupWindowDays.dismiss();



            }
        });

        popupWindow.setFocusable(true);
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.awwww));
        popupWindow.setContentView(lv_days);
        return popupWindow;
    }



}
