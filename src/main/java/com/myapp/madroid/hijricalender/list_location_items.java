/*
 * Plain data holder: the constructor stores an int country flag and two location name strings in
 * public fields.
 */
package com.myapp.madroid.hijricalender;

public class list_location_items {
    public int country_flag;
    public String location_eng;
    public String location_all_lang;
    public list_location_items(int country_flag,String location_eng, String location_all_lang){

        this.country_flag=country_flag;
        this.location_eng=location_eng;
        this.location_all_lang=location_all_lang;
    }
}
