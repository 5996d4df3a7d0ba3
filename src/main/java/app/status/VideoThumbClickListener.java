/*
 * Starts the video player when a thumbnail is tapped. It stores the adapter's list as JSON under
 * "list" in the default preferences, then starts Wp_video_player_activity with the position and
 * source as extras.
 */
package app.status;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.Wp_video_player_activity;

import com.google.gson.Gson;

public class VideoThumbClickListener implements View.OnClickListener{
    public final WhatsappVideoStatusFragment.VideoStatusAdapter adapter;
    public final int position;

    public VideoThumbClickListener(WhatsappVideoStatusFragment.VideoStatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(adapter.context).edit();
        editor.putString("list", new Gson().toJson(adapter.items));
        // commit finishes writing before returning, so the stored list is in place before the
        // intent is sent.
        editor.commit();

        // The intent is built with the fragment's activity but is started through adapter.context.
        Intent intent = new Intent(adapter.getFragment().getActivity(), Wp_video_player_activity.class);
        intent.putExtra("position", position);
        intent.putExtra("from", WhatsappVideoStatusFragment.source);
        adapter.context.startActivity(intent);
    }
}
