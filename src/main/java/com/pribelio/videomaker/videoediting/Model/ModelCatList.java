/*
 * Field names match the JSON keys exactly, so renaming one stops the catlist answer from filling
 * it.
 */
package com.pribelio.videomaker.videoediting.Model;

import java.util.ArrayList;

/** Video status categories of the catlist endpoint: {"data":[{"cat_name":String,"cat_index":int}]}. */
public class ModelCatList {
    public ArrayList<categorydata> data;

    public static class categorydata {
        public String cat_name;
        public int cat_index;
    }
}
