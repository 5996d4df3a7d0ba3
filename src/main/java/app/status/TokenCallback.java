package app.status;

import com.pribelio.videomaker.videoediting.Model.ModelToken;

import x9.b_2;
import x9.d_2;
import x9.x_2;

/**
 * Second step of a page load. It reads currentPage when the token arrives, so loadWallpapers must
 * increment it first. Only a 200 response leads to a page request.
 */
public class TokenCallback implements d_2<ModelToken> {
    public final WallpaperFragment fragment;
    public final boolean refresh;

    public TokenCallback(WallpaperFragment wallpaperFragment, boolean refresh) {
        this.fragment = wallpaperFragment;
        this.refresh = refresh;
    }

    @Override
    public void a(b_2<ModelToken> call, x_2<ModelToken> response) {
        x_2<ModelToken> apiResponse = response;
        if (apiResponse.a.e == 200) {
            ModelToken token = apiResponse.b;
            String authorization = "Bearer " + token.token;
            fragment.wallpaperApi.getWallpapers(authorization, fragment.currentPage, fragment.catIndex).H(new PageCallback(this));
        }
    }

    @Override
    public void b(b_2<ModelToken> call, Throwable th) {
    }
}
