package app.ads;

import android.text.Editable;
import android.text.TextWatcher;

import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;

/**
 * Text watcher on the report dialog's description field. The tree shows no behaviour for it, so it
 * only keeps the activity it is given.
 */
public class DescriptionTextWatcher implements TextWatcher {
    public final Video_player_activity activity;

    public DescriptionTextWatcher(Video_player_activity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
