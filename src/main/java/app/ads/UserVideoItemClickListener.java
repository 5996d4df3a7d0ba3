/*
 * Opens the video player for a tapped item of the user video list. The adapter's whole list is
 * saved as JSON under the "list" preference key, and the player is then started with the item's
 * position and a "UserVideo" origin extra.
 */
package app.ads;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.UserVideoActivity;
import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;

import com.google.gson.Gson;

public class UserVideoItemClickListener implements View.OnClickListener {
    public final UserVideoActivity.VideoAdapter adapter;
    public final int position;

    public UserVideoItemClickListener(UserVideoActivity.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.adapter.context).edit();
        edit.putString("list", new Gson().toJson(this.adapter.modelvideolist));
        // commit() writes synchronously, so the stored list is complete before startActivity is
        // called below.
        edit.commit();
        Intent intent = new Intent(this.adapter.context, Wp_video_player_activity.class);
        intent.putExtra("position", this.position);
        intent.putExtra("from", "UserVideo");
        this.adapter.context.startActivity(intent);
    }
}
