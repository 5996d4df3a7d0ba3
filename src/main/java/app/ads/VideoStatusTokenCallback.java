package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pribelio.videomaker.videoediting.Activity.VideoStatusActivity;
import com.pribelio.videomaker.videoediting.Model.ModelCatList;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.R;

import app.helpers.AdHelper;
import x9.b_2;
import x9.d_2;
import x9.x_2;

/**
 * Fetches a token, uses it to fetch the category list, then builds one custom tab per category.
 */
public class VideoStatusTokenCallback implements d_2<ModelToken> {
    public final VideoStatusActivity activity;

    public VideoStatusTokenCallback(VideoStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<ModelToken> call, x_2<ModelToken> response) {
        ModelToken modelToken = response.b;
        // A response without a body ends the chain here, and nothing below runs.
        if (modelToken == null) {
            return;
        }
        // Builds the header value, for example "Bearer abc" for the token abc.
        String token = AdHelper.withPrefix("Bearer ").append(modelToken.token).toString();
        activity.apiService.getCategories(token).H(new d_2<ModelCatList>() {
            @Override
            public void a(b_2<ModelCatList> call, x_2<ModelCatList> response) {
                ModelCatList modelCatList = response.b;
                if (modelCatList != null) {
                    activity.categories = modelCatList.data;
                    // The adapter gets the same list the activity stores, so tab index i matches
                    // category i.
                    VideoStatusActivity.CategoryPagerAdapter pagerAdapter = activity.new CategoryPagerAdapter(activity.getSupportFragmentManager(), activity, activity.categories);
                    activity.viewPager.setAdapter(pagerAdapter);
                    activity.viewPager.b(new TabLayout.h_2(activity.tabLayout));
                    activity.tabLayout.setupWithViewPager(activity.viewPager);

                    for (int i = 0; i < activity.categories.size(); i++) {
                        TabLayout.g_2 tab = activity.tabLayout.g(i);
                        View view = LayoutInflater.from(activity).inflate(R.layout.tab_item, null);
                        TextView tvTab = view.findViewById(R.id.tv_tab);
                        // The first tab is highlighted here by hand, because the tab listener is
                        // only added after this loop.
                        if (i == 0) {
                            tvTab.setBackgroundResource(R.drawable.tab_bg_selected);
                        }
                        for (int j = 0; j < pagerAdapter.categories.size(); j++) {
                            tvTab.setText(pagerAdapter.categories.get(i).cat_name);
                            tvTab.getText().toString();
                        }
                        tab.e = view;
                        tab.b();
                    }

                    VideoStatusTabListener tabListener = new VideoStatusTabListener(activity);
                    TabLayout tabLayout = activity.tabLayout;
                    if (!tabLayout.J.contains(tabListener)) {
                        tabLayout.J.add(tabListener);
                    }

                    // Hide the error and loading views only once the tabs have been built.
                    activity.noInternetLayout.setVisibility(View.GONE);
                    activity.loadingAnimation.setVisibility(View.GONE);
                }
            }

            @Override
            public void b(b_2<ModelCatList> call, Throwable throwable) {
            }
        });
    }

    @Override
    public void b(b_2<ModelToken> call, Throwable throwable) {
    }
}
