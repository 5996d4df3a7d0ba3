package app.ads;

import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.Model.VideoStatusModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Exchanges the ModelToken in response.body() for a "Bearer " header and requests one page of video
 * statuses for statusUrl, adding the results to the activity's videoList.
 */
public class VideoPlayerTokenCallback implements Callback<ModelToken> {
    public final Video_player_activity activity;
    public final String statusUrl;
    public final boolean refresh;

    public VideoPlayerTokenCallback(Video_player_activity activity, String statusUrl, boolean refresh) {
        this.activity = activity;
        this.statusUrl = statusUrl;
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

        // Category index 1 is rewritten to 0 on the activity field itself, so this request and
        // every later one send 0.
        if (activity.categoryIndex == 1) {
            activity.categoryIndex = 0;
        }

        activity.backupApiService.getVideoStatus(statusUrl, tokenFromApi, activity.current_page, activity.categoryIndex).enqueue(new Callback<VideoStatusModel>() {
            @Override
            public void onResponse(Call<VideoStatusModel> statusCall, Response<VideoStatusModel> statusResponse) {
                VideoStatusModel body = statusResponse.body();
                // A null body (an error status) ends this page load as a failure does.
                if (body != null) {
                    activity.tempVideoList = body.alldata;
                    int totalPages = body.totalPages;
                    activity.total_pages = totalPages;
                    activity.pagesize = body.page;

                    // Appends rather than replaces, so each page is added after the items already
                    // loaded.
                    activity.videoList.addAll(activity.tempVideoList);
                    activity.videoAdapter.notifyDataSetChanged();

                    activity.isLoading = false;
                    // isLastPage becomes true once the page just loaded is the
                    // last of the totalPages just received.
                    activity.isLastPage = activity.current_page == totalPages;
                    activity.progressDialog.dismiss();
                } else {
                    loadFailed();
                }
            }

            @Override
            public void onFailure(Call<VideoStatusModel> statusCall, Throwable t) {
                loadFailed();
            }
        });
    }

    @Override
    public void onFailure(Call<ModelToken> call, Throwable t) {
        loadFailed();
    }

    /**
     * A page that did not arrive: the page counter the scroll listener advanced goes back, paging
     * is free again and the loading dialog closes.
     */
    void loadFailed() {
        activity.current_page -= 1;
        activity.isLoading = false;
        activity.progressDialog.dismiss();
    }
}
