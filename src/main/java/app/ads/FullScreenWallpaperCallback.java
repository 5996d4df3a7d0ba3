package app.ads;

import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;

import java.util.ArrayList;

import x9.b_2;
import x9.d_2;
import x9.x_2;

/**
 * Exchanges the ModelToken for a "Bearer " header and fetches the next page of wallpapers, adding
 * them to wallpaperAdapter.
 */
public class FullScreenWallpaperCallback implements d_2<ModelToken> {
    public final FullScreenImageActivity activity;
    public final boolean refresh;

    public FullScreenWallpaperCallback(FullScreenImageActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void a(b_2<ModelToken> call, x_2<ModelToken> response) {
        ModelToken token = response.b;
        String tokenString = "tokenString:..........token... " + token;
        String getDataLog = "getData:...11111111111111.......token... " + token;

        // response.b must be non-null here, otherwise reading token.token throws.
        String tokenFromApi = "Bearer " + token.token;
        int page = activity.page;
        int recordsPerPage = activity.recordsPerPage;

        activity.apiService.getWallpapers(tokenFromApi, activity.page, activity.recordsPerPage).H(new d_2<ModelWallpaper>() {
            @Override
            public void a(b_2<ModelWallpaper> call2, x_2<ModelWallpaper> response2) {
                ModelWallpaper body = response2.b;
                // A null body changes nothing, including isLoading.
                if (body != null) {
                    activity.tempWallpaperList = body.alldata;
                    int totalPages = body.totalPages;
                    activity.totalPages = totalPages;
                    activity.recordsPage = body.recordsPage;

                    int tempSize = activity.recordsPage;
                    boolean isRefresh = refresh;

                    // An empty page returns before isLoading and isLastPage are updated, so both
                    // keep their previous values.
                    if (activity.tempWallpaperList.isEmpty()) {
                        return;
                    }
                    FullScreenImageActivity.WallpaperAdapter adapter = activity.wallpaperAdapter;
                    ArrayList<ModelWallpaper.AllData> arrayList = activity.tempWallpaperList;
                    int positionStart = adapter.wallpapers.size() - 1;
                    // Items are added to adapter.wallpapers before the range notification on the
                    // next line.
                    adapter.wallpapers.addAll(arrayList);
                    adapter.a.c(positionStart, arrayList.size());

                    activity.wallpaperAdapter.wallpapers.size();
                    activity.isLoading = false;
                    // True only when loadedPages equals totalPages from this response, e.g.
                    // loadedPages 5 and totalPages 5; loadedPages is not changed here.
                    activity.isLastPage = activity.loadedPages == totalPages;
                }
            }

            @Override
            public void b(b_2<ModelWallpaper> call2, Throwable t) {
            }
        });
    }

    @Override
    public void b(b_2<ModelToken> call, Throwable t) {
    }
}
