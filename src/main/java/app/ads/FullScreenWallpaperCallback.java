package app.ads;

import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;

import java.util.ArrayList;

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
        String tokenString = "tokenString:..........token... " + token;
        String getDataLog = "getData:...11111111111111.......token... " + token;

        // A token answer without a body (an error status) ends this page load as a failure does.
        if (token == null) {
            loadFailed();
            return;
        }
        String tokenFromApi = "Bearer " + token.token;
        int page = activity.currentPage;
        int recordsPerPage = activity.catIndex;

        activity.apiService.getWallpapers(tokenFromApi, activity.currentPage, activity.catIndex).enqueue(new Callback<ModelWallpaper>() {
            @Override
            public void onResponse(Call<ModelWallpaper> pageCall, Response<ModelWallpaper> pageResponse) {
                ModelWallpaper body = pageResponse.body();
                // A null body (an error status) ends this page load as a failure does.
                if (body != null) {
                    activity.tempWallpaperList = body.alldata;
                    int totalPages = body.totalPages;
                    activity.totalPages = totalPages;
                    activity.pageSize = body.recordsPage;

                    int tempSize = activity.pageSize;
                    boolean isRefresh = refresh;

                    // An empty page returns before isLoading and isLastPage are updated, so both
                    // keep their previous values.
                    if (activity.tempWallpaperList.isEmpty()) {
                        return;
                    }
                    FullScreenImageActivity.FullScreenImageAdapter adapter = activity.adapter;
                    ArrayList<ModelWallpaper.AllData> arrayList = activity.tempWallpaperList;
                    int positionStart = adapter.wallpapers.size();
                    // Items are added to adapter.wallpapers before the range notification on the
                    // next line.
                    adapter.wallpapers.addAll(arrayList);
                    adapter.notifyItemRangeInserted(positionStart, arrayList.size());

                    activity.adapter.wallpapers.size();
                    activity.isLoading = false;
                    // True only when currentPage equals totalPages from this response, e.g.
                    // currentPage 5 and totalPages 5; currentPage is not changed here.
                    activity.isLastPage = activity.currentPage == totalPages;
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
