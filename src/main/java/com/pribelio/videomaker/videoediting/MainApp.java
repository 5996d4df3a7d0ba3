package com.pribelio.videomaker.videoediting;

import f1.f_2;

import l3.c_2;

import v4.t_2;
import v4.v_2;

public class MainApp extends f_2 {

    public static MainApp instance;
    public static Object cache;
    public t_2 memoryCache = null;
    public c_2 diskCache = null;
    /**
     * 1048576 * 1024 = 1,073,741,824, which still fits in an int (max 2,147,483,647).
     */
    public int cacheSize = 1048576 * 1024;

    @Override
    public void onCreate() {
        super.onCreate();
        // Lets code without a context reach the application, as MainActivity does.
        instance = this;
        if (memoryCache == null) {
            this.memoryCache = new t_2(this.cacheSize);
        }
        if (diskCache != null) {
            this.diskCache = new c_2(this);
        }
        if (cache == null) {
            cache = new v_2(getApplicationContext().getCacheDir(), this.memoryCache, this.diskCache);
        }
    }
}
