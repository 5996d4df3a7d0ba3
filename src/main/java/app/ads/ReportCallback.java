/*
 * Receives the result of the asynchronous video-report request and tells the user with a short
 * toast whether the report went through.
 */
package app.ads;

import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportCallback implements Callback<ResponseBody> {

    public final Video_player_activity activity;
    public ReportCallback(Video_player_activity activity){
        this.activity = activity;
    }
    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Only a 2xx status counts as success, and any other HTTP status shows the same failure
        // message as a network error.
        if(response.isSuccessful()){
            Toast.makeText(activity, "Video Reported Successfully", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "Video cannot  Reported", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(activity, "Video cannot  Reported", Toast.LENGTH_SHORT).show();
    }
}
