package app.status;

import android.view.View;

import com.pribelio.videomaker.videoediting.Model.ModelToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Second step of a page load. It reads currentPage when the token arrives, so loadWallpapers must
 * increment it first. Only a 200 response leads to a page request; anything else ends the load.
 */
public class TokenCallback implements Callback<ModelToken> {
    public final WallpaperFragment fragment;
    public final boolean refresh;
    public final WallpaperFragment.WallpaperAdapter adapter;

    public TokenCallback(WallpaperFragment wallpaperFragment, boolean refresh) {
        this.fragment = wallpaperFragment;
        this.refresh = refresh;
        this.adapter = wallpaperFragment.adapter;
    }

    @Override
    public void onResponse(Call<ModelToken> call, Response<ModelToken> response) {
        if (response.code() == 200) {
            ModelToken token = response.body();
            String authorization = "Bearer " + token.token;
            fragment.wallpaperApi.getWallpapers(authorization, fragment.currentPage, fragment.catIndex).enqueue(new PageCallback(this));
        } else {
            loadFailed();
        }
    }

    @Override
    public void onFailure(Call<ModelToken> call, Throwable th) {
        loadFailed();
    }

    /**
     * A page that did not arrive: unless an earlier view of the fragment asked for it, the page
     * counter loadWallpapers advanced goes back, paging is free again and the animation hides.
     */
    void loadFailed() {
        if (adapter != fragment.adapter) return;
        fragment.currentPage -= 1;
        fragment.isLoading = false;
        fragment.loadingAnimation.setVisibility(View.GONE);
    }
}
