/*
 * Shows a two-column grid of video statuses loaded page by page, with title search over the loaded
 * items and a tap that opens a player activity. Each load is a chain of three asynchronous
 * requests. loadPage asks for a token, TokenCallback asks for a URL, UrlCallback stores it in the
 * static statusUrl and asks for the page, and StatusCallback adds the page to allItems and the
 * adapter. Each callback reaches the fragment through the callback before it. Each failure path
 * the callbacks check goes through TokenCallback.loadFailed. Scrolling to the end starts the next
 * load, subject to the loading and lastPage flags and the page counts from the latest response.
 */
package app.status;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.pribelio.videomaker.videoediting.Activity.VideoStatusActivity;
import com.pribelio.videomaker.videoediting.Activity.Video_player_activity;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.Model.ModelUrl;
import com.pribelio.videomaker.videoediting.Model.VideoStatusModel;
import com.pribelio.videomaker.videoediting.R;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.api.ApiClientFactory;
import app.api.VideoApiService;
import androidx.core.content.ContextCompat;
import com.google.gson.Gson;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoStatusFragment extends Fragment {
    /**
     * Set by UrlCallback from the first link of the URL response and used as the base of the
     * status request. Being static, the latest value is shared by every instance and is passed to
     * the player on a tap.
     */
    public static String statusUrl;
    public VideoStatusAdapter adapter;
    /**
     * Every item loaded since onCreateView last reset it; search filters this list, and a load
     * with append false makes the adapter show this same list object.
     */
    public ArrayList<VideoStatusModel.AllData> allItems;
    /**
     * Read from the "catIndex" argument and sent with each status request; UrlCallback rewrites 1
     * as 0 in this field, so later requests and the player intent also carry 0.
     */
    public int categoryIndex;
    /**
     * childCount, itemCount and firstVisible are written by the scroll listener on each scroll and
     * read there to decide whether to load.
     */
    public int childCount;
    /**
     * Last page requested: 0 after onCreateView, so the first request asks for page 1; loadPage
     * adds one before a request and loadFailed takes it back.
     */
    public int currentPage;
    public boolean initialized;
    public int itemCount;
    /**
     * True once a response's totalPages equals the page just loaded; it then blocks further scroll
     * loads.
     */
    public boolean lastPage;
    public LinearLayoutManager layoutManager;
    public LottieAnimationView loader;
    public boolean loading;
    /**
     * Used only for the token request; urlApi, from a different client, serves the URL and status
     * requests.
     */
    public VideoApiService api;
    public VideoApiService urlApi;
    public EditText searchEdit;
    public RecyclerView recyclerView;
    /**
     * Items of the most recent page only, kept apart from the running total in allItems.
     */
    public ArrayList<VideoStatusModel.AllData> statusList;
    public View rootView;
    /**
     * Null until the first status response sets it; the scroll listener compares it with
     * currentPage.
     */
    public Integer totalPages;
    /**
     * Taken from the response's page field; the scroll listener loads more only once the grid
     * holds at least this many items.
     */
    public int pageSize;
    public int firstVisible;

    public VideoStatusFragment() {
        super();
        this.statusList = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.initialized = false;
    }

    /**
     * The page number is incremented before the request, so the request asks for the next page.
     * The loading flag blocks scroll-triggered loads until a status response, or a failed step of
     * the chain, clears it.
     */
    public void loadPage(boolean append) {
        Call<ModelToken> call = this.api.getToken();
        ++this.currentPage;
        this.loading = true;
        // The callback carries this fragment and the append flag down the whole three-step chain.
        call.enqueue(new TokenCallback(this, append));
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without this call onCreateOptionsMenu, and so the search box, is never set up.
        this.setHasOptionsMenu(true);
    }

    /**
     * Inflates the search menu, swaps the SearchView's search and close icons, turns its text and
     * hint white and keeps its text field in searchEdit so setUserVisibleHint can clear it.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_video, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Type something...");
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        searchView.findViewById(searchPlateId);
        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageDrawable(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_search));
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageDrawable(ContextCompat.getDrawable(this.getActivity(), R.drawable.ic_close));
        this.searchEdit = searchView.findViewById(R.id.search_src_text);
        this.searchEdit.setTextColor(this.getResources().getColor(R.color.white));
        this.searchEdit.setHintTextColor(this.getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Typing alone does not filter; only a submitted query does.
            public boolean onQueryTextChange(String newText) {
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                // A query holding two consecutive spaces is refused with a toast and the grid is
                // left as it is.
                if (query.contains("  ")) {
                    Toast.makeText(VideoStatusFragment.this.getActivity(), "Please enter valid name", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    ArrayList<VideoStatusModel.AllData> source = VideoStatusFragment.this.allItems;
                    // Matching is a case-insensitive substring test on trimmed text: the query "
                    // Love " becomes "love" and matches the title "Sad love song".
                    String normalized = query.toLowerCase().trim();
                    ArrayList<VideoStatusModel.AllData> matches = new ArrayList<>();
                    Iterator<VideoStatusModel.AllData> iterator = source.iterator();

                    while(iterator.hasNext()) {
                        VideoStatusModel.AllData item = iterator.next();
                        if (item.title.toLowerCase().trim().contains(normalized)) {
                            matches.add(item);
                        }
                    }

                    if (matches.size() > 0) {
                        // The adapter gets a fresh list, so filtering never removes anything from
                        // allItems; the next scroll load points the adapter at allItems again.
                        VideoStatusFragment.this.adapter.items = new ArrayList<>();
                        VideoStatusFragment.this.adapter.items.addAll(matches);
                        VideoStatusFragment.this.adapter.notifyDataSetChanged();
                        return true;
                    } else {
                        // No match leaves the grid empty and returns false, telling the SearchView
                        // the submit was not handled.
                        matches.clear();
                        VideoStatusFragment.this.adapter.items = new ArrayList<>();
                        VideoStatusFragment.this.adapter.items.addAll(matches);
                        VideoStatusFragment.this.adapter.notifyDataSetChanged();
                        return false;
                    }
                }
            }
        });
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Builds the grid, resets all paging state and the adapter, creates both API services and
     * starts loading page 1 only when a network is connected.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_video_status, container, false);
        this.recyclerView = this.rootView.findViewById(R.id.listDataRecyclerview);
        this.loader = this.rootView.findViewById(R.id.dialog_lottie);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Without arguments categoryIndex keeps its current value, 0 on a new fragment.
        if (this.getArguments() != null) {
            this.categoryIndex = this.getArguments().getInt("catIndex");
        }

        // The reset means a recreated view, such as after the detach and attach in
        // setUserVisibleHint, starts again at page 1 with an empty allItems.
        this.loading = false;
        this.lastPage = false;
        this.initialized = false;
        this.currentPage = 0;
        this.allItems = new ArrayList<>();
        this.layoutManager = new GridLayoutManager(this.getActivity(), 2);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new VideoStatusAdapter(this.getActivity());
        this.recyclerView.setAdapter(this.adapter);
        this.api = ApiClientFactory.createSecondaryService().create(VideoApiService.class);
        this.urlApi = ApiClientFactory.createTertiaryService().create(VideoApiService.class);
        boolean connected;
        // connected ends true only when an active network is both available and connected; a
        // missing network or any exception while checking counts as offline, and then no request
        // starts.
        checkNetwork:
        {
            try {
                NetworkInfo networkInfo = ((ConnectivityManager) this.getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
                    connected = true;
                    break checkNetwork;
                }
            } catch (Exception e) {
                e.getMessage();
            }

            connected = false;
        }

        if (connected) {
            if (!this.initialized) {
                this.initialized = true;
                // The first load appends page 1 to the adapter's empty list; later scroll loads
                // pass false and point the adapter at the grown allItems instead.
                this.loadPage(true);
            } else {
                this.loader.setVisibility(View.GONE);
                Collections.shuffle(this.adapter.items);
                this.adapter.notifyDataSetChanged();
            }
        }

        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            public void onScrollStateChanged(RecyclerView view, int newState) {
            }

            public void onScrolled(RecyclerView view, int dx, int dy) {
                VideoStatusFragment.this.childCount = VideoStatusFragment.this.layoutManager.getChildCount();
                VideoStatusFragment.this.itemCount = VideoStatusFragment.this.layoutManager.getItemCount();
                VideoStatusFragment.this.firstVisible = VideoStatusFragment.this.layoutManager.findFirstVisibleItemPosition();
                boolean idle = !VideoStatusFragment.this.loading && !VideoStatusFragment.this.lastPage;

                // Example: firstVisible 16 with 4 children shown and 20 items gives 16 + 4 >= 20,
                // so the end has been reached.
                boolean reachedEnd = VideoStatusFragment.this.firstVisible + VideoStatusFragment.this.childCount >= VideoStatusFragment.this.itemCount;
                boolean validPosition = VideoStatusFragment.this.firstVisible >= -1;

                // Before any response pageSize is 0, so this holds; after a response with page 20
                // it needs at least 20 items in the grid.
                boolean fullPage = VideoStatusFragment.this.itemCount >= VideoStatusFragment.this.pageSize;

                boolean shouldLoad = validPosition && reachedEnd && fullPage && idle;

                // Example: totalPages 5 and currentPage 2 let the scroll load page 3.
                if (shouldLoad && VideoStatusFragment.this.totalPages > VideoStatusFragment.this.currentPage) {
                    // The loader is shown only while the host activity, read from the static
                    // VideoStatusActivity.activity, is not finishing.
                    if (!VideoStatusActivity.activity.isFinishing()) {
                        VideoStatusFragment.this.loader.setVisibility(View.VISIBLE);
                    }

                    VideoStatusFragment.this.loadPage(false);
                }
            }
        });
        return this.rootView;
    }

    /**
     * When the page becomes visible the search text is cleared and the keyboard hidden before the
     * fragment reloads.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            EditText searchEdit = this.searchEdit;
            if (searchEdit != null) {
                searchEdit.setText("");
            }

            View rootView = this.rootView;
            if (rootView != null) {
                InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
            }

            // Recreates the view, which reloads from page 1; only while the fragment has a view (a
            // view about to be created, or created again by the pager, loads page 1 once itself).
            if (getView() != null) this.getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    /**
     * Grid adapter over items, which the fragment and its callbacks swap or extend directly; it
     * binds title and thumbnail and opens the player on a tap.
     */
    public class VideoStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Context context;
        public ArrayList<VideoStatusModel.AllData> items;

        public int getItemCount() {
            return this.items.size();
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof VideoStatusAdapter.StatusViewHolder) {
                VideoStatusAdapter.StatusViewHolder statusHolder = (VideoStatusAdapter.StatusViewHolder) holder;
                statusHolder.titleView.setText(this.items.get(position).title);
                // Glide loads the thumb value into the thumbnail view for each bind.
                Glide.with(this.context).load(this.items.get(position).thumb).into(statusHolder.thumbView);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The whole current items list, filtered or not, is saved as JSON under
                        // "list" with commit, which writes synchronously before the activity
                        // starts; position indexes that same saved list.
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(VideoStatusAdapter.this.context).edit();
                        editor.putString("list", (new Gson()).toJson(VideoStatusAdapter.this.items));
                        editor.commit();
                        Intent intent = new Intent(VideoStatusFragment.this.getActivity(), Video_player_activity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("cat_index", VideoStatusFragment.this.categoryIndex);
                        // The paging state travels with the tap: current page, page size, status
                        // URL and total pages.
                        intent.putExtra("current_page", VideoStatusFragment.this.currentPage);
                        intent.putExtra("pagesize", VideoStatusFragment.this.pageSize);
                        intent.putExtra("url_status", VideoStatusFragment.statusUrl);
                        intent.putExtra("total_Pages", VideoStatusFragment.this.totalPages);
                        VideoStatusAdapter.this.context.startActivity(intent);
                    }
                });
            }

        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VideoStatusAdapter.StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_status_item, parent, false));
        }

        public VideoStatusAdapter(Context context) {
            this.items = new ArrayList<>();
            this.context = context;
        }

        public class StatusViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbView;
            public TextView titleView;

            public StatusViewHolder(View itemView) {
                super(itemView);
                this.thumbView = itemView.findViewById(R.id.status_imageview);
                this.titleView = itemView.findViewById(R.id.video_status_name);
                ImageView playButton = itemView.findViewById(R.id.play_btn);
            }

        }
    }

    /**
     * First step of the load chain; it keeps the fragment and the append flag, which later steps
     * reach through it, and owns the shared failure handling.
     */
    public static class TokenCallback implements Callback<ModelToken> {
        public final VideoStatusFragment fragment;
        public final boolean append;

        public TokenCallback(VideoStatusFragment fragment, boolean append) {
            this.fragment = fragment;
            this.append = append;
        }

        @Override
        public void onResponse(Call<ModelToken> call, Response<ModelToken> response) {
            // Only an HTTP 200 response moves on to the URL request. Any other code ends the chain
            // as a failure does.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                // The token is prefixed with "Bearer " and handed to UrlCallback, which sends it
                // with the status request.
                String authorization = "Bearer " + response.body().token;
                fragment.urlApi.getUrl().enqueue(new UrlCallback(this, authorization));
            } else {
                loadFailed();
            }

        }

        @Override
        public void onFailure(Call<ModelToken> call, Throwable throwable) {
            loadFailed();
        }

        /**
         * A page that did not arrive: the page counter loadPage advanced goes back, paging is free
         * again and the loader hides.
         */
        void loadFailed() {
            fragment.currentPage -= 1;
            fragment.loading = false;
            fragment.loader.setVisibility(View.GONE);
        }
    }

    /**
     * Second step of the chain: turns the URL response into the status request for the page
     * loadPage advanced.
     */
    public static class UrlCallback implements Callback<ModelUrl> {
        public final String token;
        public final TokenCallback tokenCallback;

        public UrlCallback(TokenCallback tokenCallback, String token) {
            this.tokenCallback = tokenCallback;
            this.token = token;
        }

        @Override
        public void onResponse(Call<ModelUrl> call, Response<ModelUrl> response) {
            // No body (an error status) ends the chain as a failure does.
            if (response.body() == null) {
                tokenCallback.loadFailed();
                return;
            }
            // Only the first entry's link is used.
            statusUrl = response.body().data.get(0).link;
            if (tokenCallback.fragment.categoryIndex == 1) {
                tokenCallback.fragment.categoryIndex = 0;
            }

            // currentPage is read here, after loadPage raised it, so the request asks for the page
            // being loaded.
            tokenCallback.fragment.urlApi.getVideoStatus(statusUrl, token,
                    tokenCallback.fragment.currentPage, tokenCallback.fragment.categoryIndex).enqueue(new StatusCallback(this));
        }

        @Override
        public void onFailure(Call<ModelUrl> call, Throwable throwable) {
            tokenCallback.loadFailed();
        }
    }

    /**
     * Last step of the chain: merges a returned page into the fragment and ends the load.
     */
    public static class StatusCallback implements Callback<VideoStatusModel> {
        public final UrlCallback urlCallback;

        public StatusCallback(UrlCallback urlCallback) {
            this.urlCallback = urlCallback;
        }

        @Override
        public void onResponse(Call<VideoStatusModel> call, Response<VideoStatusModel> response) {
            if (response.code() == HttpURLConnection.HTTP_OK) {
                VideoStatusModel model = response.body();
                if (response.body() != null) {
                    // totalPages and pageSize are replaced on every response, and the page is
                    // added to allItems before the adapter is updated.
                    urlCallback.tokenCallback.fragment.totalPages = model.totalPages;
                    urlCallback.tokenCallback.fragment.pageSize = model.page;
                    urlCallback.tokenCallback.fragment.statusList = model.alldata;
                    urlCallback.tokenCallback.fragment.allItems.addAll(urlCallback.tokenCallback.fragment.statusList);
                    // With append false the adapter shows allItems itself and redraws fully; with
                    // append true the page goes onto the adapter's own list and only the new range
                    // is announced, e.g. 20 shown plus 20 loaded gives notifyItemRangeInserted(20,
                    // 20).
                    if (!urlCallback.tokenCallback.append) {
                        urlCallback.tokenCallback.fragment.adapter.items = urlCallback.tokenCallback.fragment.allItems;
                        urlCallback.tokenCallback.fragment.adapter.notifyDataSetChanged();
                    } else {
                        ArrayList<VideoStatusModel.AllData> loaded = urlCallback.tokenCallback.fragment.statusList;
                        int start = urlCallback.tokenCallback.fragment.adapter.items.size();
                        urlCallback.tokenCallback.fragment.adapter.items.addAll(loaded);
                        urlCallback.tokenCallback.fragment.adapter.notifyItemRangeInserted(start, loaded.size());
                    }

                    urlCallback.tokenCallback.fragment.loading = false;
                    // Example: totalPages 5 after loading page 5 sets lastPage, which stops scroll
                    // loads.
                    urlCallback.tokenCallback.fragment.lastPage = urlCallback.tokenCallback.fragment.totalPages == urlCallback.tokenCallback.fragment.currentPage;
                    urlCallback.tokenCallback.fragment.loader.setVisibility(View.GONE);
                    return;
                }
            }
            // A non-200 code or a missing body ends the chain as a failure does.
            urlCallback.tokenCallback.loadFailed();
        }

        @Override
        public void onFailure(Call<VideoStatusModel> call, Throwable throwable) {
            // A failed status request cancels the call and ends the load.
            call.cancel();
            urlCallback.tokenCallback.loadFailed();
        }

    }
}
