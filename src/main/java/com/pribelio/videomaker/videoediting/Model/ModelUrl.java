/*
 * Field names mirror the JSON keys, and callers reading data[0] need a non-empty list.
 */
package com.pribelio.videomaker.videoediting.Model;

import java.util.ArrayList;

/** The videostatusprovider answer: {"data":[{"link":String}]}; data[0].link is the status page URL. */
public class ModelUrl {
    public ArrayList<UrlData> data;

    public static class UrlData {
        public String link;
    }
}
