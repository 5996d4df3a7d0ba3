/*
 * Loads the video status categories in two chained Retrofit calls: the token response supplies a
 * bearer header for the categories request. The returned list fills a pager adapter, links the
 * view pager to the tab layout and gives each tab a custom view. A failure or a missing body in
 * either call shows the retry layout through loadFailed. The loading animation is hidden together
 * with the retry layout only after success.
 */
package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pribelio.videomaker.videoediting.Activity.VideoStatusActivity;
import com.pribelio.videomaker.videoediting.Model.ModelCatList;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoStatusTokenCallback implements Callback<ModelToken> {
    public final VideoStatusActivity activity;

    public VideoStatusTokenCallback(VideoStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ModelToken> call, Response<ModelToken> response) {
        ModelToken modelToken = response.body();
        // A response without a body (an error status) ends the chain here as a failure does.
        if (modelToken == null) {
            loadFailed();
            return;
        }
        // The header is "Bearer " followed by the token; for example, a token abc gives "Bearer
        // abc".
        String token = new StringBuilder("Bearer ").append(modelToken.token).toString();
        activity.apiService.getCategories(token).enqueue(new Callback<ModelCatList>() {
            @Override
            public void onResponse(Call<ModelCatList> call, Response<ModelCatList> response) {
                ModelCatList modelCatList = response.body();
                if (modelCatList != null) {
                    activity.categories = modelCatList.data;
                    // CategoryPagerAdapter is an inner class of the activity, so it is created
                    // through the activity instance.
                    VideoStatusActivity.CategoryPagerAdapter pagerAdapter = activity.new CategoryPagerAdapter(activity.getSupportFragmentManager(), activity, activity.categories);
                    activity.viewPager.setAdapter(pagerAdapter);
                    activity.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(activity.tabLayout));
                    // setupWithViewPager builds the tabs from the adapter's pages, so getTabAt(i)
                    // below finds one tab per category.
                    activity.tabLayout.setupWithViewPager(activity.viewPager);

                    for (int i = 0; i < activity.categories.size(); i++) {
                        TabLayout.Tab tab = activity.tabLayout.getTabAt(i);
                        View view = LayoutInflater.from(activity).inflate(R.layout.tab_item, null);
                        TextView tvTab = view.findViewById(R.id.tv_tab);
                        // Only the first tab starts with the selected background, matching the
                        // page shown first; later changes come from VideoStatusTabListener.
                        if (i == 0) {
                            tvTab.setBackgroundResource(R.drawable.tab_bg_selected);
                        }
                        for (int j = 0; j < pagerAdapter.categories.size(); j++) {
                            tvTab.setText(pagerAdapter.categories.get(i).cat_name);
                        }
                        // The custom view replaces the tab's default layout, and the tab listener
                        // later looks up tv_tab inside it.
                        tab.setCustomView(view);
                    }

                    activity.tabLayout.addOnTabSelectedListener(new VideoStatusTabListener(activity));

                    activity.noInternetLayout.setVisibility(View.GONE);
                    activity.loadingAnimation.setVisibility(View.GONE);
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<ModelCatList> call, Throwable throwable) {
                loadFailed();
            }
        });
    }

    @Override
    public void onFailure(Call<ModelToken> call, Throwable throwable) {
        loadFailed();
    }

    /** The categories did not arrive: the loading animation gives way to the retry layout. */
    void loadFailed() {
        activity.noInternetLayout.setVisibility(View.VISIBLE);
        activity.loadingAnimation.setVisibility(View.GONE);
    }
}
