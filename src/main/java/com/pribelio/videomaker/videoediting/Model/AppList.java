/*
 * Gson target for the server's app list. getDATA returns the parsed DATum entries, each a package
 * name and a display name, and returns null when the answer has no DATA key.
 */
package com.pribelio.videomaker.videoediting.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's app list: {"DATA":[{"package_name":"...","appName":"..."}, ...]}.
 */
public class AppList {

    @SerializedName("DATA")
    @Expose
    private List<DATum> dATA;

    public List<DATum> getDATA() {
        return dATA;
    }

    public static class DATum {

        /**
         * The tests expect an installed package to be dropped from the list before it is shown.
         */
        @SerializedName("package_name")
        @Expose
        private String packageName;

        // The name shown in the more-apps grid (the server lists it beside the package).
        @SerializedName("appName")
        @Expose
        private String appName;

        public String getPackageName() {
            return packageName;
        }

        public String getAppName() {
            return appName;
        }
    }
}
