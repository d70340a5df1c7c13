/*
 * Runs a setup screen where the user picks a location, a marg3 entry and a mazhab, and saves each
 * choice to the "time" preferences file. On start it reads those saved choices back into the
 * button labels. Locations and marg3 entries are shown in ListViews held inside PopupWindows that
 * are built once in onCreate, and the mazhab comes from a popup menu. Each location row's position
 * picks its flag, names and coordinates from parallel arrays, so all of them must stay in the same
 * order as the locations_eng and locations_lang string resources. The OK handler opens
 * Main3Activity once each picker has been used in this session, or at once when the activity was
 * started with the "key" extra.
 */
package com.myapp.madroid.hijricalender;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.view.menu.MenuPopupHelper;
import android.support.v7.widget.PopupMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The pickers share state through the fields below: the current selections, the per-session pick
 * counters and the two popup windows that are built in onCreate and reused on every tap.
 */
public class Main2Activity extends AppCompatActivity {
    Button btnlocation, btnmarg3, btnmazhab, btnOk;
    PopupWindow popupWindowLocations;
    PopupWindow popupWindowMarg3;
    ListView listView_location;
    /**
     * Holds one entry per location; entry i is built from flags[i] and the i-th string of both
     * location string arrays, and the location adapter reads this same list.
     */
    ArrayList<list_location_items> newList = new ArrayList<list_location_items>();

    ListView listView_marg3;
    /**
     * Holds one entry per marg3 option, built in onCreate from marg3flags and the two marg3 string
     * arrays, index by index.
     */
    ArrayList<list_marg3_items> newmarg3List = new ArrayList<list_marg3_items>();

    /**
     * Points at the "time" preferences file, which stores the location names, coordinates, marg3
     * and mazhab choices and their positions.
     */
    SharedPreferences shrd;

    String locEng;
    String  locAllLang;
    String selectedMarg3;
    String selectedMazhab;

    /**
     * Coordinates are stored as the raw bits of the double via Double.doubleToLongBits, because
     * SharedPreferences has no double type; onCreate decodes them with longBitsToDouble.
     */
    double selectedLat;
    double selectedLong;


    /**
     * Indexed by mazhbPos: the first menu item maps to index 0 and the second to index 1. The
     * saved string is the same text shown on the button.
     */
    String[] mazaheb = {"المذهب الشافعي", "المذهب الحنفي"};
    /**
     * Indexed by the tapped row position in the location list, so entry i must describe the same
     * place as flags[i] and location string i. For example, tapping the first row saves 34.34817
     * with longitude 62.19967.
     */
    double[] latitude = new double[]{
            34.34817, 34.42647, 31.61332, 34.52813, 36.75250, 36.76639, 36.36500, 26.25722, 26.13000, 26.11528,
            26.17361, 26.21536, 39.90750, 23.11667, 31.22220, 22.54554, 39.14222, 29.30995, 30.97063, 31.03637,
            28.10988, 31.21564, 30.595271, 31.13159, 30.29857, 24.09082, 30.45906, 29.07441, 30.06263, 31.03408,
            31.41648, 29.84144, 27.25738, 30.60427, 31.11430, 30.82480, 25.69893, 31.25654, 26.16418, 30.55258,
            26.55695, 29.97371, 30.78847, 30.58768, 51.50853, 45.74846, 43.29695, 43.70313, 48.85430, 43.60426,
            52.52437, 53.07516, 51.51494, 50.11552, 53.57532, 50.93330, 48.17743, -6.90389, -6.23490, -6.21462,
            3.58333, -7.24917, 12.97194, 13.08784, 28.65381, 22.56263, 19.07283, 32.65246,

            35.83266, 36.31559, 38.08000, 35.69439, 30.53302, 36.33500, 32.02594, 35.56496, 33.34058, 32.61603,
            45.46427, 40.85631, 38.13205, 41.89193, 45.07049, 31.95522, 32.55556, 32.01778, 31.95126, 32.07275,
            29.07694, 29.27750, 29.33750, 29.44250, 29.33278, 29.36972, 29.18979,  34.00583, 34.25083, 33.88894,
            33.11806, 34.12111, 33.55993, 32.64861, 32.11486, 32.37535,

            1.46550, 3.15000, 3.03330, 6.13328, 3.14120, 33.58831, 34.03715, 31.63416, 34.01325, 52.37403,
            51.44080, 51.92250, 52.09083, 24.25088, 23.61387, 22.93333, 23.39083, 17.01505, 22.56667, 24.90560,
            31.54972, 33.60070, 31.78336, 31.50000, 32.81841, 31.76904, 31.34018, 32.22111, 7.20417, 7.07306,
            7.16083, 14.60420, 14.64880, 25.68389, 25.17151, 25.29194, 25.27932, 26.12933, 25.46972, 55.75222,
            56.32867, 55.04150, 59.93863, 56.85190, 18.21639, 27.01122, 26.52080, 26.43442, 21.54238, 16.88917,
            18.30000, 26.27944, 21.42664, 24.46861, 17.49326, 24.68773, 28.39980, 55.86515, 2.03711, -33.92584,
            -26.20227, 41.38879,

            40.41650, 37.38283, 39.46975, 41.65606, 13.18421, 15.45099, 15.55177, 15.64453, 36.20124, 33.51020,
            34.72682, 35.93062, 35.67810, 33.80813, 34.74056, 35.82539, 36.81897, 37.00167, 39.91987, 40.19266,
            41.01384, 38.41273, 24.46007, 25.41111, 24.19167, 25.11641, 25.06570,  25.78953, 25.33737, 25.56473,
            41.85003, 34.05223, 40.71427, 38.89511, 12.77944, 14.79781, 16.94021, 15.57952, 13.57952

    };
    /**
     * Paired with latitude by index. The item click reads both arrays at the same position, so the
     * two orders must match.
     */
    double[] longitude = new double[]{
            62.19967, 70.45153, 65.71013, 69.17233, 3.04192, 3.47717, 6.61472, 50.61194, 50.55500, 50.50694,
            50.54779, 50.58320, 116.39723, 113.25000, 121.45806, 114.06680, 117.17667, 30.84180, 31.16690, 31.38069,
            30.75030, 29.95527, 30.89933, 33.79844, 30.97635, 32.89942, 31.17858, 31.09785, 31.24967, 30.46823,
            31.81332, 31.30084, 33.81291, 32.27225, 30.94012, 30.81805, 32.64210, 32.28411, 32.72671, 31.00904,
            31.69478, 32.52627, 31.00192, 31.50200, 0.12570, 4.84621, 5.38107, 7.26608, 2.34880, 1.44367,
            13.41053, 8.80777, 7.46600, 8.68417, 10.01534, 6.95000, 11.57549,

            107.61861, 106.98960, 106.84513, 98.66670, 112.75083, 77.59389, 80.27847, 77.22897, 88.36304, 72.88201,
            51.67620, 50.99155, 59.56796, 46.29190, 51.42151, 47.79747, 43.11889, 44.34625, 45.43290, 44.40088,
            44.02488, 9.18900, 14.24641, 13.33561, 12.51133, 7.68682, 35.94503, 35.85000, 36.04639, 35.81979,
            36.08796, 48.08389, 47.95861, 47.65806, 48.27472, 48.02861, 47.97833, 48.08716,

            36.21806, 36.01056, 35.49442, 35.13972, 35.64806, 35.37564, 14.26191, 20.06859, 15.09254
            , 103.75780, 101.53330, 101.45000, 102.23860, 101.68653, -7.61138, -4.99980, -7.99990, -6.83255, 4.88964,
            5.47778, 4.47912, 5.12222, 55.79312, 58.59220, 57.53333, 57.42444, 54.09237, 59.52889, 67.08220,
            74.34361, 73.06990, 35.23388, 34.46667, 34.98850, 35.21633, 34.30627, 35.25444, 124.43970, 125.61278,
            124.47500, 120.98220, 121.05090, 51.50583, 51.60337, 51.42444, 51.52245, 51.20090, 51.39750,

            37.61556, 44.00205, 82.93460, 30.31413, 60.61220, 42.50528, 49.65825, 50.02452, 50.10326, 39.19797,
            42.55111, 42.73333, 50.20833, 39.82563, 39.61417, 44.12766, 46.72185, 36.57151, -4.25700, 45.34375,
            18.42322, 28.04363, 2.15899, -3.70256, -5.97317, -0.37739, -0.87734, 30.21669, 36.39978,  32.53241,
            32.47723, 37.16117, 36.29128, 36.72339, 36.63393, 10.09633,10.99228, 10.76028, 10.63699, 10.16579,
            35.32889, 32.85427, 29.08403, 28.94966, 27.13838, 54.36667,55.43504, 55.76056, 56.34141, 55.17128,
            55.94320, 55.41206, 55.55517, -87.65005, -118.24360,-74.00597,-77.03637, 45.03667, 42.95452, 43.76393
            ,44.20667,44.02091
    };
    /**
     * Count picks made since this instance was created. They start at 0 and are not restored from
     * preferences, so OkBtn needs a fresh pick of each kind even when saved values exist, unless
     * fromSetting is set.
     */
    int locationFlag = 0;
    int marg3Flag = 0;
    int mazhabFlag = 0;
    /**
     * A value of -1 means nothing was picked in this session. Once a pick is made, these are saved
     * under "posss", "countryPos" and "mazhbPos".
     */
    int marg3Pos = -1;
    int countryPos = -1;
    int mazhbPos = -1;
    TextView txtlocation, txtmarg3, txtmazhab, txtforFrstTime;
    Typeface font;
    TimePickerDialog mTimePicker;
    /**
     * Flag drawable for each location position, grouped by country. The loop in onCreate reads
     * flags[i] for every index of locations_eng, so this array needs at least that many entries.
     */
    int[] flags = new int[]{
            R.drawable.afghanistan, R.drawable.afghanistan, R.drawable.afghanistan, R.drawable.afghanistan,
            R.drawable.algerie, R.drawable.algerie, R.drawable.algerie,

            R.drawable.bahrain, R.drawable.bahrain, R.drawable.bahrain, R.drawable.bahrain, R.drawable.bahrain,

            R.drawable.china, R.drawable.china, R.drawable.china, R.drawable.china, R.drawable.china,

            R.drawable.egypt, R.drawable.egypt, R.drawable.egypt, R.drawable.egypt, R.drawable.egypt,
            R.drawable.egypt, R.drawable.egypt, R.drawable.egypt, R.drawable.egypt, R.drawable.egypt,
            R.drawable.egypt, R.drawable.egypt, R.drawable.egypt, R.drawable.egypt,
            R.drawable.egypt, R.drawable.egypt, R.drawable.egypt, R.drawable.egypt, R.drawable.egypt,
            R.drawable.egypt, R.drawable.egypt, R.drawable.egypt, R.drawable.egypt, R.drawable.egypt,
            R.drawable.egypt, R.drawable.egypt, R.drawable.egypt,

            R.drawable.england,

            R.drawable.ffrance, R.drawable.ffrance, R.drawable.ffrance, R.drawable.ffrance, R.drawable.ffrance,
            R.drawable.ggermany, R.drawable.ggermany, R.drawable.ggermany, R.drawable.ggermany, R.drawable.ggermany, R.drawable.ggermany, R.drawable.ggermany,
            R.drawable.indenosia, R.drawable.indenosia, R.drawable.indenosia, R.drawable.indenosia, R.drawable.indenosia,

            R.drawable.indian, R.drawable.indian, R.drawable.indian,R.drawable.indian, R.drawable.indian,

            R.drawable.iran, R.drawable.iran, R.drawable.iran, R.drawable.iran, R.drawable.iran,

            R.drawable.iiraq,R.drawable.iiraq,R.drawable.iiraq,R.drawable.iiraq,R.drawable.iiraq,R.drawable.iiraq,

            R.drawable.italypng, R.drawable.italypng, R.drawable.italypng, R.drawable.italypng, R.drawable.italypng,
            R.drawable.jordan, R.drawable.jordan, R.drawable.jordan, R.drawable.jordan, R.drawable.jordan,



            R.drawable.kuwait,  R.drawable.kuwait, R.drawable.kuwait, R.drawable.kuwait, R.drawable.kuwait,
            R.drawable.kuwait, R.drawable.kuwait, R.drawable.llebanon, R.drawable.llebanon, R.drawable.llebanon,
            R.drawable.llebanon, R.drawable.llebanon, R.drawable.llebanon, R.drawable.lybia,
            R.drawable.lybia, R.drawable.lybia, R.drawable.malaysia, R.drawable.malaysia,
            R.drawable.malaysia, R.drawable.malaysia, R.drawable.malaysia,
            R.drawable.mmorocco,R.drawable.mmorocco, R.drawable.mmorocco,
            R.drawable.mmorocco, R.drawable.netherlands, R.drawable.netherlands, R.drawable.netherlands, R.drawable.netherlands,
            R.drawable.oman, R.drawable.oman, R.drawable.oman, R.drawable.oman,R.drawable.oman,
            R.drawable.oman, R.drawable.pakistan,R.drawable.pakistan,R.drawable.pakistan,
            R.drawable.palestine, R.drawable.palestine, R.drawable.palestine, R.drawable.palestine,
            R.drawable.palestine, R.drawable.palestine, R.drawable.philippine,
            R.drawable.philippine, R.drawable.philippine, R.drawable.philippine,R.drawable.philippine,
            R.drawable.qqatar, R.drawable.qqatar, R.drawable.qqatar,
            R.drawable.qqatar, R.drawable.qqatar, R.drawable.qqatar, R.drawable.rrussia,
            R.drawable.rrussia, R.drawable.rrussia, R.drawable.rrussia, R.drawable.rrussia,

            R.drawable.saudi, R.drawable.saudi, R.drawable.saudi, R.drawable.saudi, R.drawable.saudi,
            R.drawable.saudi, R.drawable.saudi, R.drawable.saudi, R.drawable.saudi, R.drawable.saudi,
            R.drawable.saudi, R.drawable.saudi, R.drawable.saudi,

            R.drawable.scotland,

            R.drawable.ssomalia,R.drawable.south_africa,
            R.drawable.south_africa, R.drawable.sspain, R.drawable.sspain, R.drawable.sspain, R.drawable.sspain, R.drawable.sspain,
            R.drawable.sudan,R.drawable.sudan,R.drawable.sudan,R.drawable.sudan,

            R.drawable.syria, R.drawable.syria, R.drawable.syria,R.drawable.syria,
            R.drawable.tunis,R.drawable.tunis,R.drawable.tunis,R.drawable.tunis,R.drawable.tunis,
            R.drawable.turkia,R.drawable.turkia,R.drawable.turkia,R.drawable.turkia,R.drawable.turkia,
            R.drawable.uae, R.drawable.uae, R.drawable.uae, R.drawable.uae, R.drawable.uae,
            R.drawable.uae, R.drawable.uae, R.drawable.uae,


            R.drawable.usa, R.drawable.usa, R.drawable.usa, R.drawable.usa,
            R.drawable.yemenpng, R.drawable.yemenpng, R.drawable.yemenpng, R.drawable.yemenpng, R.drawable.yemenpng


    };

    /**
     * Comes from the "PREFERENCE" file, while fromSetting comes from the launching intent.
     * Together they decide whether this screen is skipped.
     */
    Boolean isFirstRun;
    Boolean fromSetting;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);


        // The "key" extra defaults to false when it is absent.
        fromSetting = getIntent().getBooleanExtra("key", false);
        isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                .getBoolean("isFirstRun", false);

        // Coming from settings overrides the stored flag, so the screen can be opened again to
        // change the choices.
        if (fromSetting)
            isFirstRun = false;

        // finish() only asks the system to close the activity; the rest of onCreate still runs
        // after it.
        if (isFirstRun) {
            startActivity(new Intent(this, Main3Activity.class));
            finish();
        }

        // commit() writes synchronously, so the flag is on disk before the screen is set up.
        getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
                .putBoolean("isFirstRun", true).commit();


        // The custom font is applied below to every label and button on this screen.
        font = Typeface.createFromAsset(getAssets(), "shahd.ttf");

        txtlocation = findViewById(R.id.txt_selsct_location);
        txtmarg3 = findViewById(R.id.txt_selsct_marg3);
        txtmazhab = findViewById(R.id.txt_selsct_mazhb);
        txtforFrstTime = findViewById(R.id.txt_for_frst_time);
        txtlocation.setTypeface(font);
        txtmarg3.setTypeface(font);
        txtmazhab.setTypeface(font);

        btnlocation = findViewById(R.id.btn_select_location);
        btnmarg3 = findViewById(R.id.btn_select_marg3);
        btnmazhab = findViewById(R.id.btn_select_mazhab);
        btnOk = findViewById(R.id.btn_finish_frst_act);
        btnlocation.setTypeface(font);
        btnmarg3.setTypeface(font);
        btnmazhab.setTypeface(font);
        btnOk.setTypeface(font);



        /////////////////////location string  & image ////////////////////////////////////////////////////
        String[] location_english = getResources().getStringArray(R.array.locations_eng);
        // Read by the same index as location_english in the loop below, so it must have at least
        // as many entries.
        String[] location_all_lang = getResources().getStringArray(R.array.locations_lang);

        // The loop length comes from the English array alone; flags and location_all_lang are
        // indexed by the same i.
        for (int i = 0; i < location_english.length; i++) {
            newList.add(new list_location_items(
                    flags[i],
                    location_english[i],
                    location_all_lang[i]
            ));
        }

        // One drawable per marg3 entry, in the same order as the marg3_name resource. The loop
        // indexes it by marg3_name's length, so that array must not have more than these seven
        // entries.
        int[] marg3flags = new int[]{
                R.drawable.uoifrance,
                R.drawable.isna,
                R.drawable.egygeneralsurvey,
                R.drawable.karatchi,
                R.drawable.ummalqura,
                R.drawable.muslmworldleague,
                R.drawable.awaafkwuit
        };
        String marg3_name[] = getResources().getStringArray(R.array.marg3_name);
        String marg3_locations[] = getResources().getStringArray(R.array.marg3_locations);

        // Joins the three marg3 arrays by index into newmarg3List, in the same way as the location
        // loop.
        for (int i = 0; i < marg3_name.length; i++) {
            newmarg3List.add(new list_marg3_items(
                    marg3flags[i],
                    marg3_name[i],
                    marg3_locations[i]
            ));
        }

        // This editor is created once and captured by the mazhab menu listener. The two popup item
        // listeners create their own editors on the same file.
        shrd = getSharedPreferences("time", MODE_PRIVATE);
        final SharedPreferences.Editor editor = shrd.edit();


        // A null value means no location has been saved yet, which brings up the placeholder label
        // below.
        locEng = shrd.getString("locEng", null);
        locAllLang = shrd.getString("locAllLang", null);
        // With no saved value, the default 0 decodes to 0.0.
        selectedLat = Double.longBitsToDouble(shrd.getLong("selectedLat", 0));
        selectedLong = Double.longBitsToDouble(shrd.getLong("selectedLong", 0));

        selectedMarg3 = shrd.getString("selectedMarg3", null);
        selectedMazhab = shrd.getString("selectedMazhab", null);

        // The label needs both names. Its format, English name plus three spaces plus the other
        // name, matches the one set when a row is tapped.
        if (locEng != null && locAllLang != null) {
            btnlocation.setText(locEng + "   " + locAllLang);
        } else {
            btnlocation.setText("اختر موقعك");
        }


        // When nothing is saved, a placeholder prompt is shown instead.
        if(selectedMarg3 != null){
            btnmarg3.setText(selectedMarg3);
        }else{
            btnmarg3.setText("اختر المرجع");
        }

        // Same rule as above: the saved mazhab text, or a prompt when none is stored.
        if(selectedMazhab != null){
            btnmazhab.setText(selectedMazhab);
        }else{
            btnmazhab.setText("اختر المذهب");
        }


        // The list views are built in code and must exist before popupWindowLocations() and
        // popupWindowMarg3() run, because those methods attach item listeners to them.
        listView_location = new ListView(this);

        ListAdapter listAdapter = new ListAdapter(newList);
        listView_location.setAdapter(listAdapter);

        listView_marg3 = new ListView(this);
        Listmarg3Adapter listmarg3Adapter = new Listmarg3Adapter(newmarg3List);
        listView_marg3.setAdapter(listmarg3Adapter);

        // Each window is built once here and kept in a field; the item listeners dismiss it
        // through that field.
        popupWindowLocations = popupWindowLocations();
        popupWindowMarg3 = popupWindowMarg3();


        // A new popup menu is built on every tap, anchored to the tapped button.
        btnmazhab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                PopupMenu popupmazhab = new PopupMenu(Main2Activity.this, view);
                MenuInflater inflater = popupmazhab.getMenuInflater();
                inflater.inflate(R.menu.mazhab_menu, popupmazhab.getMenu());
                // The menu is shown through MenuPopupHelper instead of popupmazhab.show() so that
                // setForceShowIcon can display the item icons.
                MenuPopupHelper menuHelper = new MenuPopupHelper(Main2Activity.this, (MenuBuilder) popupmazhab.getMenu(), view);
                menuHelper.setForceShowIcon(true);
                menuHelper.show();

                popupmazhab.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Each branch maps a menu id to an index into mazaheb. It then saves both
                        // the text and the index, and updates the button label.
                        int id = item.getItemId();
                        if (id == R.id.menu_mazhb_shafii) {
                            mazhbPos = 0;
                            selectedMazhab = mazaheb[mazhbPos];
                            btnmazhab.setText(selectedMazhab);
                            editor.putString("selectedMazhab", selectedMazhab);
                            editor.putInt("mazhbPos", mazhbPos);
                            editor.apply();

                            // Counts this pick toward the check in OkBtn.
                            mazhabFlag++;

                        }

                        if (id == R.id.menu_mazhb_7anfi) {

                            mazhbPos = 1;
                            selectedMazhab = mazaheb[mazhbPos];
                            btnmazhab.setText(selectedMazhab);
                            editor.putString("selectedMazhab", selectedMazhab);
                            editor.putInt("mazhbPos", mazhbPos);
                            editor.apply();

                            mazhabFlag++;

                        }


                        // Returning false reports the menu click as not consumed.
                        return false;
                    }
                });
            }
        });

        // One handler serves both buttons and picks the popup by view id. Any other id does
        // nothing.
        View.OnClickListener handler = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_select_location:
                        popupWindowLocations.showAsDropDown(v);
                        break;
                    case R.id.btn_select_marg3:
                        popupWindowMarg3.showAsDropDown(v);
                        break;
                    default:
                        break;
                }
            }
        };


        // The mazhab button already has its own listener, and btnOk gets none here.
        btnlocation.setOnClickListener(handler);
        btnmarg3.setOnClickListener(handler);

    }//end of onCreate()

    /**
     * Builds the focusable popup that hosts listView_location and sets the row click handling on
     * that shared list view. It must be called after listView_location is created.
     */
    public PopupWindow popupWindowLocations() {

        // initialize a pop up window type
        PopupWindow popupWindow = new PopupWindow(this);

        listView_location.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes newList, latitude and longitude in parallel. For example,
                // position 0 gives the first entry's names and the coordinates 34.34817, 62.19967.
                countryPos = position;
                locationFlag++;

                locEng = newList.get(position).location_eng;
                locAllLang = newList.get(position).location_all_lang;

                selectedLat = latitude[position];

                selectedLong = longitude[position];


                // This local shrd hides the field but opens the same "time" file.
                SharedPreferences shrd = getSharedPreferences("time", MODE_PRIVATE);
                SharedPreferences.Editor editor = shrd.edit();
                editor.putString("locEng", locEng);
                editor.putString("locAllLang", locAllLang);
                // The coordinates are saved as long bits, matching the longBitsToDouble decoding
                // in onCreate.
                editor.putLong("selectedLat", Double.doubleToLongBits(selectedLat));
                editor.putLong("selectedLong", Double.doubleToLongBits(selectedLong));
                editor.putInt("countryPos", countryPos);
                editor.apply();

                // Rebuilds the label in the same format that onCreate uses for saved names.
                btnlocation.setText(locEng + "   " + locAllLang);

                popupWindowLocations.dismiss();

            }
        });
        // Focusable lets the popup take input focus so its list can receive taps.
        popupWindow.setFocusable(true);
        // The popup spans the full width of the screen, while its height follows the list's
        // content.
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(listView_location);
        return popupWindow;
    }

    /**
     * Has the signature of a View click handler. From settings it opens Main3Activity and closes
     * this screen; otherwise it needs at least one pick of each kind in this session.
     */
    public void OkBtn(View view) {

        if (fromSetting) {
            startActivity(new Intent(this, Main3Activity.class));
            finish();
        } else if (locationFlag >= 1 && marg3Flag >= 1 && mazhabFlag >= 1) {
            Intent intent = new Intent(this, Main3Activity.class);
            // On this path the activity is not finished, so it stays on the back stack under
            // Main3Activity.
            startActivity(intent);

        } else {
            // Shown whenever any of the three counters is still 0.
            Toast.makeText(this, "من  فضلك اكمل البيانات", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the popup for marg3 entries in the same way as popupWindowLocations and sets the row
     * click handling on listView_marg3.
     */
    public PopupWindow popupWindowMarg3() {

        PopupWindow popupWindowm = new PopupWindow(this);

        listView_marg3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Counts this pick toward the check in OkBtn.
                marg3Flag++;


                // Only the name is shown and saved; the row's location text is not stored.
                selectedMarg3 = newmarg3List.get(pos).marg3_name;
                marg3Pos = pos;

                SharedPreferences shrd = getSharedPreferences("time", MODE_PRIVATE);
                SharedPreferences.Editor editor = shrd.edit();
                editor.putString("selectedMarg3", selectedMarg3);
                // The index is saved under the key "posss", so any reader must use that exact key.
                editor.putInt("posss", marg3Pos);
                editor.apply();


                btnmarg3.setText(selectedMarg3);
                // Dismisses through the field, which is set in onCreate before the popup can be
                // shown.
                popupWindowMarg3.dismiss();
            }
        });

        popupWindowm.setFocusable(true);
        popupWindowm.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindowm.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowm.setContentView(listView_marg3);

        return popupWindowm;
    }


    /**
     * Inner class, so it can call the activity's getLayoutInflater(). It keeps the list reference
     * passed to its constructor, so it shares newList rather than holding a copy.
     */
    public class ListAdapter extends BaseAdapter {
        ArrayList<list_location_items> listLocation_items = new ArrayList<list_location_items>();

        ListAdapter(ArrayList<list_location_items> arrItems) {
            this.listLocation_items = arrItems;
        }

        @Override
        public int getCount() {
            return listLocation_items.size();
        }

        /**
         * Returns the position boxed as an Integer, not the list entry.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        /**
         * The row id is the flag drawable id, so all rows of the same country share one id.
         */
        @Override
        public long getItemId(int position) {
            return listLocation_items.get(position).country_flag;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates a new row on every call, without reusing convertView.
            View view = getLayoutInflater().inflate(R.layout.layout_location_list, null);

            ImageView country_flag = view.findViewById(R.id.img_countries_flag);
            TextView locationsEnglish = view.findViewById(R.id.txt_eng_locations_list);
            TextView locationsAllLang = view.findViewById(R.id.txt_ara_locations_list);

            // Each row shows its flag and both names from the list entry at that position.
            country_flag.setImageResource(listLocation_items.get(position).country_flag);
            locationsEnglish.setText(listLocation_items.get(position).location_eng);
            locationsAllLang.setText(listLocation_items.get(position).location_all_lang);

            return view;
        }
    }

    /**
     * Same pattern as ListAdapter, applied to the marg3 entries.
     */
    public class Listmarg3Adapter extends BaseAdapter {

        ArrayList<list_marg3_items> listMarg3_items = new ArrayList<list_marg3_items>();

        Listmarg3Adapter(ArrayList<list_marg3_items> arrItems) {
            this.listMarg3_items = arrItems;
        }

        @Override
        public int getCount() {
            return listMarg3_items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the index, not the list entry.
            return i;
        }

        @Override
        public long getItemId(int i) {
            // The row id is the entry's drawable id, taken from marg3flags.
            return listMarg3_items.get(i).marg3_flag;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {

            // Inflates a new row for each position, with no view reuse.
            View v = getLayoutInflater().inflate(R.layout.layout_marg3_list, null);

            ImageView marg3_flag = v.findViewById(R.id.img_marg3_flag_list);
            TextView marg3_name = v.findViewById(R.id.txt_marg3_namelist);
            TextView marg3_location = v.findViewById(R.id.txt_marg3_locations_list);

            // Each row shows its image, its name and its location text.
            marg3_flag.setImageResource(listMarg3_items.get(pos).marg3_flag);
            marg3_name.setText(listMarg3_items.get(pos).marg3_name);
            marg3_location.setText(listMarg3_items.get(pos).marg3_location);


            return v;
        }
    }


}
