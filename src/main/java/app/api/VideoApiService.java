/*
 * Declares the Retrofit endpoints, resolved against the base URL of whichever Retrofit instance
 * creates the service. Calls are parsed by the converter into model types, except reportVideo,
 * which returns the raw body. Most calls send an authorization string as a header; getToken and
 * getUrl send none.
 */
package app.api;

import com.pribelio.videomaker.videoediting.Model.AppList;
import com.pribelio.videomaker.videoediting.Model.ModelCatList;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.Model.ModelUrl;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;
import com.pribelio.videomaker.videoediting.Model.ModelWpCatData;
import com.pribelio.videomaker.videoediting.Model.VideoStatusModel;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface VideoApiService {
    /**
     * The action query is part of the relative path, so it goes with every report.
     */
    @POST("video_report.php?action=reportvideo")
    Call<ResponseBody> reportVideo(@Body RequestBody body);
    /**
     * Same path as getWallpaperCategories; only the type the response is parsed into differs.
     */
    @POST("catlist")
    Call<ModelCatList> getCategories(@Header("Authorization") String authHeader);

    @POST("catlist")
    Call<ModelWpCatData> getWallpaperCategories(@Header("Authorization") String authHeader);

    /**
     * The page and the category index are sent as request headers, not as query parameters.
     */
    @POST("wallpapers")
    Call<ModelWallpaper> getWallpapers(@Header("Authorization") String authHeader, @Header("currentpage") int page, @Header("indexnumber") int categoryIndex);

    @POST("token")
    Call<ModelToken> getToken();

    @POST
    Call<VideoStatusModel> getVideoStatus(@Url String url, @Header("Authorization") String authHeader, @Header("currentpage") int page, @Header("indexnumber") int categoryIndex);

    /**
     * Sent as a form-encoded body with a single field.
     */
    @FormUrlEncoded
    @POST("console/api/api.php")
    Call<AppList> getAppList(@Field("account_name") String accountName);

    @GET("videostatusprovider")
    Call<ModelUrl> getUrl();
}
