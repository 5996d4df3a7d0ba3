/*
 * Same shape as ModelCatList with the fields in the other order, and names must match the JSON
 * keys.
 */
package com.pribelio.videomaker.videoediting.Model;

import java.util.ArrayList;

/** Wallpaper categories of the catlist endpoint: {"data":[{"cat_index":int,"cat_name":String}]}. */
public class ModelWpCatData {
    public ArrayList<categoryWpData> data;

    public static class categoryWpData {
        public int cat_index;
        public String cat_name;
    }
}
