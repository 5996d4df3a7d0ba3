/*
 * Feeds a RecyclerView from a list of AppList.DATum entries. Each row shows the entry's app name,
 * and a tap opens the store listing for the entry's package name. onCreateViewHolder inflates
 * item_app_list, onBindViewHolder fills the holder's single TextView and attaches the click
 * listener, and getItemCount bounds the positions by the list size. The list is kept by reference,
 * so later edits to it show only after the adapter is notified.
 */
package adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribelio.videomaker.videoediting.Model.AppList;
import com.pribelio.videomaker.videoediting.R;

import java.util.ArrayList;

/**
 * One cell per listed app that is not installed; a tap opens its store page.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    public final Context context;
    public final ArrayList<AppList.DATum> appList;

    public AppListAdapter(Context context, ArrayList<AppList.DATum> appList) {
        this.context = context;
        this.appList = appList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets its layout params, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The listener keeps the package from this bind, and rebinding the holder replaces the
        // listener.
        final String packageName = appList.get(position).getPackageName();
        holder.appName.setText(appList.get(position).getAppName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market: scheme is tried first. If no activity handles it,
                // ActivityNotFoundException sends the user to the web store page instead. A
                // failure of that second start is not caught here.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView appName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The view with id app_package receives the app name, not the package name.
            appName = itemView.findViewById(R.id.app_package);
        }
    }
}
