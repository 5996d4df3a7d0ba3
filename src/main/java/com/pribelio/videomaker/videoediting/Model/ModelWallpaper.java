/*
 * Field names mirror the JSON keys, so they cannot be renamed freely. Because AllData also serves
 * as a local-file record, large and videoid may be unset, depending on where the entry came from.
 */
package com.pribelio.videomaker.videoediting.Model;

import java.util.ArrayList;

/**
 * One page of the wallpapers endpoint: {"totalPages":int,"recordsPage":int,"alldata":[{"title","small","large"}]}.
 * AllData also holds local files for other screens (small = path, videoid = MediaStore _id).
 */
public class ModelWallpaper {
    public int totalPages;
    public int recordsPage;
    public ArrayList<AllData> alldata;

    public static class AllData {
        public String title;
        public String small;
        public String large;
        public String videoid;
    }
}
