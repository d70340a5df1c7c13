/*
 * Plain data holder: the constructor stores an int flag, a name and a location string in public
 * fields.
 */
package com.myapp.madroid.hijricalender;

public class list_marg3_items {
    public int marg3_flag;
    public String marg3_name;
    public String marg3_location;

    public list_marg3_items(int marg3_flag,String marg3_name, String marg3_location){

        this.marg3_flag=marg3_flag;
        this.marg3_name=marg3_name;
        this.marg3_location=marg3_location;

    }
}
