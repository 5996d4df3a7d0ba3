/*
 * Shows a two-column grid of wallpapers loaded page by page from a remote API. loadWallpapers
 * advances currentPage, marks a load in progress and asks for a token; TokenCallback and then
 * PageCallback fetch the page, append it to allData and the adapter, or roll the counter back on
 * failure. A scroll listener requests the next page near the end of the list, and search filters
 * the loaded items in memory. Tapping an item stores the shown list in shared preferences and
 * opens a full-screen viewer with the paging state. Each time the page becomes visible the
 * fragment is detached and reattached, so onCreateView rebuilds all state and loads from page one.
 */
package app.status;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.pribelio.videomaker.videoediting.Activity.FullScreenImageActivity;
import com.pribelio.videomaker.videoediting.Model.ModelToken;
import com.pribelio.videomaker.videoediting.Model.ModelWallpaper;
import com.pribelio.videomaker.videoediting.R;

import java.util.ArrayList;
import java.util.Collections;

import app.api.ApiClientFactory;
import app.api.VideoApiService;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.google.gson.Gson;
import retrofit2.Call;

public class WallpaperFragment extends Fragment {
    /**
     * Most recent page as stored by PageCallback, which appends it to allData and sometimes to
     * adapter.items.
     */
    public ArrayList<ModelWallpaper.AllData> pageData = new ArrayList<>();

    /**
     * Read from the "param2" argument; sent with every page request and passed to the viewer.
     */
    public int catIndex;
    /**
     * Replaced on every onCreateView. The callbacks keep the adapter they started with and ignore
     * their result when it no longer matches this field.
     */
    public WallpaperAdapter adapter;
    /**
     * Number of the last page requested: 0 before any load, raised before each request and lowered
     * again by TokenCallback.loadFailed.
     */
    public int currentPage;
    public EditText searchEditText;
    public View rootView;
    public boolean isLastPage;
    public boolean isLoading;
    /**
     * Every page loaded in the current view, in arrival order. Search filters this list rather
     * than adapter.items.
     */
    public ArrayList<ModelWallpaper.AllData> allData = new ArrayList<>();
    public int lastVisibleItem;
    public LinearLayoutManager layoutManager;
    public LottieAnimationView loadingAnimation;
    public boolean initialLoadStarted = false;

    public VideoApiService wallpaperApi;
    /**
     * Records per page as reported by the server. It is 0 until the first page arrives, so the
     * scroll check's size test passes until then.
     */
    public int pageSize;
    /**
     * Stays null until PageCallback stores the first page's count.
     */
    public Integer totalPages;
    public RecyclerView recyclerView;
    public int visibleItemCount;
    public int totalItemCount;

    /**
     * refresh decides how PageCallback shows the page. With true it appends the page to
     * adapter.items and notifies the inserted range. With false it points adapter.items at
     * allData, which also drops any search filter.
     */
    public void loadWallpapers(final boolean refresh) {
        Call<ModelToken> call = wallpaperApi.getToken();
        // Example: the first load moves 0 to 1 and page 1 is requested; if that fails, the counter
        // returns to 0.
        currentPage += 1;
        // Cleared by PageCallback once the page is in, or by TokenCallback.loadFailed when it is
        // not, so until then the scroll listener will not start another load.
        isLoading = true;
        call.enqueue(new TokenCallback(this, refresh));
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Without this call onCreateOptionsMenu is never invoked and the search field does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.search_video, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setQueryHint("Type something...");
        ((ImageView) searchView.findViewById(R.id.search_button)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_search));
        ImageView closeButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_close));
        // Kept so setUserVisibleHint can clear the query when the page is shown again.
        searchEditText = (EditText) searchView.findViewById(R.id.search_src_text);
        searchEditText.setTextColor(getResources().getColor(R.color.white));
        searchEditText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A query with two spaces in a row is refused. Returning false leaves the submit
                // to SearchView's default handling.
                if (query.contains("  ")) {
                    Toast.makeText(getActivity(), "Please enter valid name", Toast.LENGTH_SHORT).show();
                    return false;
                }

                // Matching ignores case and surrounding spaces, e.g. " Sun " becomes "sun" and
                // matches the title "Sunset".
                String queryLower = query.toLowerCase().trim();
                ArrayList<ModelWallpaper.AllData> filteredList = new ArrayList<>();

                // Only pages already loaded into allData are searched.
                for (ModelWallpaper.AllData data : allData) {
                    if (data.title.toLowerCase().trim().contains(queryLower)) {
                        filteredList.add(data);
                    }
                }
                if (filteredList.size() > 0) {
                    // A fresh list is used, so adapter.items no longer shares allData. The next
                    // scroll load (refresh false) points items back at allData and undoes the
                    // filter.
                    adapter.items = new ArrayList<>();
                    adapter.items.addAll(filteredList);
                    adapter.notifyDataSetChanged();
                    return true;
                } else {
                    filteredList.clear();
                    // No match shows an empty grid, and false is returned.
                    adapter.items = new ArrayList<>();
                    adapter.items.addAll(filteredList);
                    adapter.notifyDataSetChanged();
                    return false;
                }
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not filter; only a submitted query does.
                return true;
            }
        });
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        boolean isConnected = false;
        rootView = inflater.inflate(R.layout.fragment_video_status, group, false);
        recyclerView = rootView.findViewById(R.id.listDataRecyclerview);
        loadingAnimation = rootView.findViewById(R.id.dialog_lottie);

        if (getArguments() != null) {
            catIndex = getArguments().getInt("param2");
        }

        // Paging state is reset on every view creation. Because of the detach and reattach in
        // setUserVisibleHint, each visit starts again from page one with a new allData and
        // adapter.
        isLoading = false;
        isLastPage = false;
        initialLoadStarted = false;
        currentPage = 0;
        allData = new ArrayList<>();
        layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new WallpaperAdapter(getActivity());
        recyclerView.setAdapter(adapter);

        wallpaperApi = ApiClientFactory.createMainService().create(VideoApiService.class);

        // Any exception while reading connectivity leaves isConnected false. In that case no load
        // starts and the grid stays empty.
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) getActivity().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected()) {
                isConnected = true;
            }

        } catch (Exception e) {
        }

        if (isConnected) {
            if (!initialLoadStarted) {
                initialLoadStarted = true;
                // refresh true makes PageCallback append the first page to the new, empty adapter
                // list as an inserted range.
                loadWallpapers(true);
            } else {
                loadingAnimation.setVisibility(View.GONE);
                Collections.shuffle(adapter.items);
                adapter.notifyDataSetChanged();
            }
        }

        // Loads the next page once the list has been scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Read on every scroll event; visibleItemCount counts attached child views, and
                // lastVisibleItem is an adapter position.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // A new page is requested only when nothing is loading, the last page has not been
                // reached, visibleItemCount + lastVisibleItem reaches totalItemCount (e.g. 8 + 12
                // >= 20), and at least pageSize items are present.
                boolean notLoadingAndNotLastPage = !isLoading && !isLastPage;
                boolean isEndReached = (visibleItemCount + lastVisibleItem) >= totalItemCount;
                boolean hasVisibleItems = lastVisibleItem >= -1;
                boolean isPageSizeReached = totalItemCount >= pageSize;
                boolean shouldLoadMore = hasVisibleItems && isEndReached && isPageSizeReached && notLoadingAndNotLastPage;
                if (shouldLoadMore) {
                    // Example: after page 3 of 5, 5 > 3, so page 4 is requested; at page 5 nothing
                    // more is fetched.
                    if (totalPages > currentPage) {
                        // Hidden again by PageCallback when the page arrives or by
                        // TokenCallback.loadFailed.
                        loadingAnimation.setVisibility(View.VISIBLE);
                        loadWallpapers(false);
                    }
                }
            }
        });

        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The hint can arrive before the menu or the view exists, so searchEditText and rootView
            // may still be null here.
            if (searchEditText != null) {
                searchEditText.setText("");
            }

            if (rootView != null) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(rootView.getApplicationWindowToken(), 0);
            }
            // Runs this fragment through a fragment transaction to refresh it
            FragmentManager fragmentManager = getFragmentManager();
            // A page shown before its add transaction has run has no manager yet.
            if (fragmentManager == null) return;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Detaching destroys the view and attaching recreates it, so onCreateView runs again.
            transaction.detach(this);
            transaction.attach(this);
            // commit() schedules the transaction; it runs later on the main thread, not inside
            // this call.
            transaction.commit();
        }
    }

    /**
     * Binds the items list, whose reference PageCallback and the search listener replace outright.
     * That is why each change is followed by a notify call.
     */
    public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<ModelWallpaper.AllData> items = new ArrayList<>();
        public Context context;

        public WallpaperAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder instanceof ItemViewHolder) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                // The play button in the shared row layout is always hidden for wallpaper rows.
                itemViewHolder.playButton.setVisibility(View.GONE);
                itemViewHolder.nameText.setText(items.get(position).title);
                // Glide loads the item's small field into the thumbnail, using the fragment's
                // context.
                Glide.with(context).load(items.get(position).small).into(itemViewHolder.thumbnail);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
                        // The stored list is whatever is shown now, possibly a search result, so
                        // position indexes that list and not allData.
                        edit.putString("list", new Gson().toJson(items));
                        // Synchronous write, finished before the viewer is started below.
                        edit.commit();
                        Intent intent = new Intent(getActivity(), FullScreenImageActivity.class);
                        intent.putExtra("position", position);
                        intent.putExtra("cat_index", catIndex);
                        // The paging state travels with the intent: page number, page size and
                        // total pages.
                        intent.putExtra("current_page", currentPage);
                        intent.putExtra("pagesize", pageSize);
                        intent.putExtra("total_Pages", WallpaperFragment.this.totalPages);
                        context.startActivity(intent);
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Every row uses the same layout; viewType is not consulted.
            return new ItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_status_item, viewGroup, false));
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;
            public TextView nameText;
            public ImageView playButton;

            /**
             * The three views are looked up once per holder and reused on each bind.
             */
            public ItemViewHolder(View itemView) {
                super(itemView);
                thumbnail = itemView.findViewById(R.id.status_imageview);
                nameText = itemView.findViewById(R.id.video_status_name);
                playButton = itemView.findViewById(R.id.play_btn);
            }
        }
    }
}
