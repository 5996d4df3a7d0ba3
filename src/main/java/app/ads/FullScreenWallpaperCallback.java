package app.ads;

import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Exchanges the ModelToken for a "Bearer " header and fetches the next page of wallpapers, adding
 * them to adapter.
 */
public class FullScreenWallpaperCallback implements Callback<ModelToken> {
    public final FullScreenImageActivity activity;
    public final boolean refresh;

    public FullScreenWallpaperCallback(FullScreenImageActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(Call<ModelToken> call, Response<ModelToken> response) {
        ModelToken token = response.body();

        // A token answer without a body (an error status) ends this page load as a failure does.
        if (token == null) {
            loadFailed();
            return;
        }
        String tokenFromApi = "Bearer " + token.token;

        activity.apiService.getWallpapers(tokenFromApi, activity.currentPage, activity.catIndex).enqueue(new Callback<ModelWallpaper>() {
            @Override
            public void onResponse(Call<ModelWallpaper> pageCall, Response<ModelWallpaper> pageResponse) {
                ModelWallpaper body = pageResponse.body();
                // A null body (an error status) ends this page load as a failure does.
                if (body != null) {
                    activity.tempWallpaperList = body.alldata;
                    activity.totalPages = body.totalPages;
                    activity.pageSize = body.recordsPage;

                    // An empty page returns before isLoading and isLastPage are updated, so both
                    // keep their previous values.
                    if (activity.tempWallpaperList.isEmpty()) {
                        return;
                    }
                    int positionStart = activity.adapter.wallpapers.size();
                    // Items are added to adapter.wallpapers before the range notification on the
                    // next line.
                    activity.adapter.wallpapers.addAll(activity.tempWallpaperList);
                    activity.adapter.notifyItemRangeInserted(positionStart, activity.tempWallpaperList.size());

                    activity.isLoading = false;
                    // True only when currentPage equals totalPages from this response, e.g.
                    // currentPage 5 and totalPages 5; currentPage is not changed here.
                    activity.isLastPage = activity.currentPage == activity.totalPages;
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<ModelWallpaper> pageCall, Throwable t) {
                loadFailed();
            }
        });
    }

    @Override
    public void onFailure(Call<ModelToken> call, Throwable t) {
        loadFailed();
    }

    /**
     * A page that did not arrive: the page counter the scroll listener advanced goes back and
     * paging is free again.
     */
    void loadFailed() {
        activity.currentPage -= 1;
        activity.isLoading = false;
    }
}
