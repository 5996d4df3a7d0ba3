/*
 * Loads the wallpaper categories in two chained Retrofit calls and turns them into tabs. The token
 * reply becomes a "Bearer " header for the category request. The category reply gets an "All"
 * entry at index 0, is appended to activity.categories and backs a new CategoryPagerAdapter on the
 * view pager, whose tabs each get a tab_item custom view. A missing body or a failure at either
 * stage goes through loadFailed, which shows the retry layout, and WallpaperRetryClickListener
 * starts this chain again.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pribelio.videomaker.videoediting.Activity.WallpaperActivity;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.Model.ModelWpCatData;
import com.pribelio.videomaker.videoediting.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WallpaperCategoryCallback implements Callback<ModelToken> {

    public final WallpaperActivity activity;

    public WallpaperCategoryCallback(WallpaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ModelToken> call, Response<ModelToken> response) {
        ModelToken token = response.body();
        // A token answer without a body (an error status) is shown as a failure is.
        if (token == null) {
            loadFailed();
            return;
        }
        String tokenFromApi = "Bearer " + token.token;
        activity.apiService.getWallpaperCategories(tokenFromApi).enqueue(new Callback<ModelWpCatData>() {
            @Override
            public void onResponse(Call<ModelWpCatData> categoryCall, Response<ModelWpCatData> categoryResponse) {
                // Its data list is changed in place below; no body (an error status) is shown as a
                // failure is.
                ModelWpCatData categoryData = categoryResponse.body();
                if (categoryData == null) {
                    loadFailed();
                    return;
                }
                // The added "All" entry, with cat_index 0, is inserted before the server's
                // categories, so it becomes the first page and the first tab.
                ModelWpCatData.categoryWpData allCategory = new ModelWpCatData.categoryWpData();
                allCategory.cat_index = 0;
                allCategory.cat_name = "All";

                categoryData.data.add(0, allCategory);

                // Entries are appended to whatever activity.categories already holds. The pager
                // adapter and the tab loop below both read this list.
                activity.categories.addAll(categoryData.data);

                WallpaperActivity.CategoryPagerAdapter categoryPagerAdapter = activity.new CategoryPagerAdapter(activity.getSupportFragmentManager(), activity, activity.categories);
                // The adapter is set before setupWithViewPager so that the tab layout creates one
                // tab per adapter page.
                activity.viewPager.setAdapter(categoryPagerAdapter);
                activity.tabLayout.setupWithViewPager(activity.viewPager);
                // Success hides both the retry layout and the loading animation, the reverse of
                // loadFailed.
                activity.noInternetLayout.setVisibility(View.GONE);
                activity.loadingAnimation.setVisibility(View.GONE);

                // Keeps the selected tab in step with swipes between pages.
                activity.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(activity.tabLayout));

                activity.tabLayout.setupWithViewPager(activity.viewPager);

                // Each tab gets a freshly inflated tab_item view, labelled with the cat_name at
                // index i. Only tab 0 starts with the selected background.
                for (int i = 0; i < activity.categories.size(); i++) {
                    TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
                    View tabView = LayoutInflater.from(activity).inflate(R.layout.tab_item, null);
                    TextView textView = (TextView) tabView.findViewById(R.id.tv_tab);
                    if (i == 0)
                        textView.setBackgroundResource(R.drawable.tab_bg_selected);
                    for (int j = 0; j < categoryPagerAdapter.categories.size(); j++) {
                        textView.setText(categoryPagerAdapter.categories.get(i).cat_name);
                    }
                    tab.setCustomView(tabView);
                }

                // addOnTabSelectedListener skips a listener equal to one already registered.
                activity.tabLayout.addOnTabSelectedListener(new WallpaperTabListener(activity));
            }

            @Override
            public void onFailure(Call<ModelWpCatData> categoryCall, Throwable t) {
                loadFailed();
            }
        });
    }

    @Override
    public void onFailure(Call<ModelToken> call, Throwable t) {
        loadFailed();
    }

    /** The categories did not arrive: the loading animation gives way to the retry layout. */
    void loadFailed() {
        activity.noInternetLayout.setVisibility(View.VISIBLE);
        activity.loadingAnimation.setVisibility(View.GONE);
    }
}
