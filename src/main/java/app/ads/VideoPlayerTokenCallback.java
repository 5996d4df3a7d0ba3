package app.ads;

import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.Model.VideoStatusModel;

import x9.b_2;
import x9.d_2;
import x9.x_2;

/**
 * Exchanges the ModelToken in response.b for a "Bearer " header and requests one page of video
 * statuses for userId, adding the results to the activity's videoList.
 */
public class VideoPlayerTokenCallback implements d_2<ModelToken> {
    public final Video_player_activity activity;
    public final String userId;
    public final boolean refresh;

    public VideoPlayerTokenCallback(Video_player_activity activity, String userId, boolean refresh) {
        this.activity = activity;
        this.userId = userId;
        this.refresh = refresh;
    }

    @Override
    public void a(b_2<ModelToken> call, x_2<ModelToken> response) {
        ModelToken token = response.b;
        String tokenString = "tokenString:..........token... " + token;
        String getDataLog = "getData:...11111111111111.......token... " + token;
        // response.b must be non-null here, otherwise reading token.token throws before any
        // request is made.
        String tokenFromApi = "Bearer " + token.token;

        int currentPage = activity.currentPage;
        int categoryIndex = activity.categoryIndex;
        // Category index 1 is rewritten to 0 on the activity field itself, so this request and
        // every later one send 0.
        if (activity.categoryIndex == 1) {
            activity.categoryIndex = 0;
        }

        activity.backupApiService.getVideoStatus(userId, tokenFromApi, activity.currentPage, activity.categoryIndex).H(new d_2<VideoStatusModel>() {
            @Override
            public void a(b_2<VideoStatusModel> call2, x_2<VideoStatusModel> response2) {
                VideoStatusModel body = response2.b;
                // A null body leaves videoList, isLoading and dataDialog untouched.
                if (body != null) {
                    activity.tempVideoList = body.alldata;
                    int totalPages = body.totalPages;
                    activity.totalPages = totalPages;
                    activity.pageSize = body.page;

                    int tempSize = activity.pageSize;
                    boolean isRefresh = refresh;
                    // Appends rather than replaces, so each page is added after the items already
                    // loaded.
                    activity.videoList.addAll(activity.tempVideoList);

                    activity.isLoading = false;
                    // isFetching becomes true only when lastPosition equals the totalPages just
                    // received.
                    activity.isFetching = activity.lastPosition == totalPages;
                    activity.dataDialog.dismiss();
                }
                activity.videoList.size();
            }

            @Override
            public void b(b_2<VideoStatusModel> call2, Throwable t) {
            }
        });
    }

    @Override
    public void b(b_2<ModelToken> call, Throwable t) {
    }
}
