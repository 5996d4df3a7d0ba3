/*
 * Shows the app list that SplashActivity keeps in a static field as a two-column grid, leaving a
 * placeholder text in place when the list is null or empty, and logs an analytics event when
 * opened.
 */
package com.pribelio.videomaker.videoediting.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pribelio.videomaker.videoediting.Model.AppList;
import com.pribelio.videomaker.videoediting.R;

import adapter.AppListAdapter;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class MoreAppActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public RecyclerView appsRecycler;
    public TextView adsSpaceText;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_more_app);
        this.toolbar = (Toolbar) findViewById(R.id.moreappTool);
        this.appsRecycler = (RecyclerView) findViewById(R.id.moreapp_recycler);
        this.adsSpaceText = (TextView) findViewById(R.id.spaceforads);
        setSupportActionBar(this.toolbar);
        // The toolbar's navigation icon acts like the back button.
        this.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // If the static field is still null or empty here, the screen stays on the placeholder
        // until it is created again.
        ArrayList<AppList.DATum> appList = SplashActivity.appList;
        if (appList != null && appList.size() > 0) {
            // The placeholder hides and the grid shows only when the list has entries.
            this.adsSpaceText.setVisibility(View.GONE);
            this.appsRecycler.setVisibility(View.VISIBLE);
            this.appsRecycler.setLayoutManager(new GridLayoutManager(this, 2));
            this.appsRecycler.setAdapter(new AppListAdapter(this, SplashActivity.appList));
        }

        // Logs one event with no parameters on each creation.
        analytics = FirebaseAnalytics.getInstance(MoreAppActivity.this);
        Bundle eventParams = new Bundle();
        analytics.logEvent("vsd__MoreAppActivity", eventParams);
    }
}
