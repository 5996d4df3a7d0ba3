package app.api;

import com.pribelio.videomaker.videoediting.Model.AppList;
import com.pribelio.videomaker.videoediting.Model.ModelCatList;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.Model.ModelUrl;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;
import com.pribelio.videomaker.videoediting.Model.ModelWpCatData;
import com.pribelio.videomaker.videoediting.Model.VideoStatusModel;

import m9.d0_2;
import m9.g0_2;

import x9.b_2;

import z9.a_2;
import z9.c_2;
import z9.e_2;
import z9.f_2;
import z9.i_2;
import z9.o_2;
import z9.x_2;

public interface VideoApiService {
    @o_2("video_report.php?action=reportvideo")
    b_2<g0_2> reportVideo(@a_2 d0_2 body);
    @o_2("catlist")
    b_2<ModelCatList> getCategories(@i_2("Authorization") String authHeader);

    @o_2("catlist")
    b_2<ModelWpCatData> getWallpaperCategories(@i_2("Authorization") String authHeader);

    @o_2("wallpapers")
    b_2<ModelWallpaper> getWallpapers(@i_2("Authorization") String authHeader, @i_2("currentpage") int page, @i_2("indexnumber") int pageSize);

    @o_2("token")
    b_2<ModelToken> getToken();

    @o_2
    b_2<VideoStatusModel> getVideoStatus(@x_2 String url, @i_2("Authorization") String authHeader, @i_2("currentpage") int page, @i_2("indexnumber") int pageSize);

    @e_2
    @o_2("console/api/api.php")
    b_2<AppList> getAppList(@c_2("account_name") String accountName);

    @f_2("videostatusprovider")
    b_2<ModelUrl> getUrl();
}
