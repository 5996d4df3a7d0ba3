package app.ads;

import android.widget.Toast;

import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;

public class ReportCallback implements x9.d_2<m9.g0_2> {

    public final Video_player_activity activity;
    public ReportCallback(Video_player_activity activity){
        this.activity = activity;
    }
    @Override
    public void a(x9.b_2<m9.g0_2> call, x9.x_2<m9.g0_2> rsp) {
        rsp.b();
        if(rsp.b()){
            Toast.makeText(activity, "Video Reported Successfully", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void b(x9.b_2<m9.g0_2> call, Throwable t) {
        Toast.makeText(activity, "Video cannot  Reported", Toast.LENGTH_SHORT).show();
        t.getMessage();
    }
}
