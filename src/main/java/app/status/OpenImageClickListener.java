package app.status;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

public class OpenImageClickListener implements View.OnClickListener {
    public final SavedImagesScreen.SavedImagesAdapter adapter;
    public final int position;

    public OpenImageClickListener(SavedImagesScreen.SavedImagesAdapter savedImagesAdapter, int position) {
        adapter = savedImagesAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(adapter.mContext).edit();
        edit.putString("list", new v8.i_2().f(adapter.items));
        edit.commit();

        Intent intent = new Intent(adapter.mContext, Wp_ImageViewActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("from", SavedImagesScreen.SOURCE);
        adapter.mContext.startActivity(intent);
    }
}
