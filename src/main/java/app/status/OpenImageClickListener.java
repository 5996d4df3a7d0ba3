/*
 * Opens a status image in the image viewer. On click the adapter's whole item list is saved as
 * Gson JSON under the "list" key of the default shared preferences, then the viewer is started
 * with the clicked position and ImageStatusFragment.source.
 */
package app.status;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

public class OpenImageClickListener implements View.OnClickListener {
    public final ImageStatusFragment.ImageStatusAdapter adapter;
    public final int position;

    public OpenImageClickListener(ImageStatusFragment.ImageStatusAdapter savedImagesAdapter, int position) {
        adapter = savedImagesAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(adapter.activity).edit();
        edit.putString("list", new com.google.gson.Gson().toJson(adapter.items));
        // commit() writes synchronously, so the stored list is already saved when startActivity
        // runs below.
        edit.commit();

        Intent intent = new Intent(adapter.activity, Wp_ImageViewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("from", ImageStatusFragment.source);
        adapter.activity.startActivity(intent);
    }
}
