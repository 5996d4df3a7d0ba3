package app.status;

import android.view.View;

import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of a page load. A non-200 status, an empty body or a failure ends the load as
 * TokenCallback.loadFailed does.
 */
public class PageCallback implements Callback<ModelWallpaper> {
    public final TokenCallback tokenCallback;

    public PageCallback(TokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onResponse(Call<ModelWallpaper> call, Response<ModelWallpaper> response) {
        // A page asked for by an earlier view of this fragment (the tab was shown again meanwhile) is dropped.
        if (tokenCallback.adapter != tokenCallback.fragment.adapter) return;
        if (response.code() == 200) {
            ModelWallpaper modelWallpaper = response.body();
            if (modelWallpaper != null) {
                WallpaperFragment fragment = tokenCallback.fragment;
                fragment.totalPages = modelWallpaper.totalPages;
                fragment.pageSize = modelWallpaper.recordsPage;
                fragment.pageData = modelWallpaper.alldata;
                // allData accumulates every page in arrival order.
                fragment.allData.addAll(fragment.pageData);

                if (!tokenCallback.refresh) {
                    // The adapter now shares the allData list itself, so later additions to
                    // allData also appear in its items.
                    fragment.adapter.items = fragment.allData;
                    fragment.adapter.notifyDataSetChanged();
                } else {
                    int start = fragment.adapter.items.size();
                    fragment.adapter.items.addAll(fragment.pageData);
                    fragment.adapter.notifyItemRangeInserted(start, fragment.pageData.size());
                }
                fragment.isLoading = false;
                // Paging stops once the page just loaded equals totalPages, e.g. page 3 of 3.
                fragment.isLastPage = fragment.totalPages == fragment.currentPage;
                fragment.loadingAnimation.setVisibility(View.GONE);
                return;
            }
        }
        tokenCallback.loadFailed();
    }

    @Override
    public void onFailure(Call<ModelWallpaper> call, Throwable th) {
        call.cancel();
        tokenCallback.loadFailed();
    }

}
