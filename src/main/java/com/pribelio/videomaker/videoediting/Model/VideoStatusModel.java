/*
 * Field names are the JSON keys both for the server page and for the copy kept in prefs "list", so
 * renaming one leaves it unset for entries saved earlier.
 */
package com.pribelio.videomaker.videoediting.Model;

import java.util.ArrayList;

/**
 * One page of video statuses: {"totalPages":int,"page":int,"alldata":[{"id","title","thumb","video","videoBy"}]}.
 * AllData is also written to and read from prefs "list" as JSON.
 */
public class VideoStatusModel {
    public int totalPages;
    public int page;
    public ArrayList<AllData> alldata;

    public static class AllData {
        public int id;
        public String title;
        public String thumb;
        public String video;
        public String videoBy;
    }
}
