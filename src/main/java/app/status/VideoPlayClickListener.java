/*
 * Starts the video player for a row. The adapter's whole list is written as JSON under "list" in
 * the default shared preferences, while the intent carries only the clicked position and the
 * fragment's source.
 */
package app.status;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;

import com.google.gson.Gson;

public class VideoPlayClickListener implements View.OnClickListener{
    public final WhatsappVideoStatusFragment.VideoStatusAdapter adapter;
    public final int position;

    public VideoPlayClickListener(WhatsappVideoStatusFragment.VideoStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        editor.putString("list", new Gson().toJson(adapter.items));
        // commit writes synchronously, so the list is stored before the player activity is
        // started.
        editor.commit();
        Intent intent = new Intent(adapter.context, Wp_video_player_activity.class);
        intent.putExtra("position", position);
        intent.putExtra("from", WhatsappVideoStatusFragment.source);
        adapter.context.startActivity(intent);
    }
}
