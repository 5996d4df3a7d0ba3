package app.ads;

import android.content.pm.PackageManager;

import com.pribelio.videomaker.videoediting.Activity.SplashActivity;
import com.pribelio.videomaker.videoediting.Model.AppList;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fills SplashActivity.appList with each listed app whose package is not installed on this device.
 */
public class InstalledAppsCallback implements Callback<AppList> {
    public final SplashActivity activity;

    public InstalledAppsCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AppList> call, Response<AppList> response) {
        // Only an HTTP 200 with a non-null body is processed; any other response leaves appList
        // unchanged.
        if (response.code() == 200) {
            AppList body = response.body();
            if (body != null) {
                List<AppList.DATum> list = body.getDATA();
                // The reply replaces the list, so a second splash in the same process does not
                // add the same apps again.
                SplashActivity.appList.clear();
                if (!list.isEmpty()) {
                    // Keep only the apps that are not installed on this device
                    for (int i = 0; i < list.size(); i++) {
                        String packageName = list.get(i).getPackageName();
                        PackageManager packageManager = activity.getPackageManager();
                        // getPackageInfo throws NameNotFoundException for a package that is not
                        // installed; that catch is the only way installed becomes false.
                        boolean installed = true;
                        try {
                            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        } catch (PackageManager.NameNotFoundException e) {
                            installed = false;
                        }
                        if (!installed) {
                            SplashActivity.appList.add(list.get(i));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<AppList> call, Throwable t) {
        call.cancel();
    }
}
