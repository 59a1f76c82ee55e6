/*
 * Shows the stored sticker packs in a three-column grid, with a name search, a navigation drawer,
 * banner and full-screen ads, and exit and rate prompts. onCreate binds the views and sets up the
 * toolbar and drawer. Every onResume calls refreshData, which reloads packList, rebuilds
 * homeAdapter, picks between the grid and the empty state, and installs the search listener.
 * Search, cancel and back all read the shared packList field and push either a filtered copy or
 * the full list into homeAdapter. Each of them also keeps the visibility of the grid, the
 * no-result text and the header in step.
 */
package com.minovan.stickerwhatsapp.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appnext.banners.BannerView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.adapter.HomeAdapter;
import com.minovan.stickerwhatsapp.ads.LoadAds;
import com.minovan.stickerwhatsapp.data.StickerPack;
import com.minovan.stickerwhatsapp.fragment.BottomSheetWhatsappFragment;
import com.minovan.stickerwhatsapp.sharepref.Utils;
import com.minovan.stickerwhatsapp.utils.Constant;
import com.minovan.stickerwhatsapp.utils.Prefrncemanager;

import java.util.ArrayList;
import java.util.Random;

public class HomeActivity extends AppCompatActivity {

    @BindView(R.id.edt_search)
    AppCompatEditText edtSearch;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_no_result)
    AppCompatTextView txtNoResult;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.nvView)
    NavigationView nvView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.txt_cancel)
    AppCompatTextView txtCancel;
    @BindView(R.id.txt_sticker)
    AppCompatTextView txtSticker;
    @BindView(R.id.dialog_whatsuapp)
    AppCompatTextView dialog_whatsuapp;

    /**
     * Full pack list, reloaded from storage by each refreshData call. Search and cancel measure
     * against it, and item clicks map back into it.
     */
    ArrayList<StickerPack> packList;
    /**
     * Subset produced by the last search; filter rebuilds it on each call.
     */
    ArrayList<StickerPack> packArrayList;
    HomeAdapter homeAdapter;
    private BottomSheetWhatsappFragment bottomSheetWhatsappFragment;
    private AdView adView;
    Menu menu;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Ad platform key from preferences. loadBanner compares it case-insensitively with the keys in
     * Constant to choose which banner to request.
     */
    private String showPlateformAd;

    LoadAds loadAds;
    /**
     * Stays true until a banner has been requested, so the refreshData run on every onResume does
     * not load a second banner.
     */
    boolean loadads = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        loadAds = LoadAds.getInstance(getApplicationContext());
        showPlateformAd = Prefrncemanager.getShowPlateformAd(this);
        // A full-screen ad is requested on every creation, before the views are bound.
        loadAds.showFullAd(1);

        // Binding must come before iniView, because iniView uses toolbar, drawer_layout and
        // nvView, which are null until bound.
        ButterKnife.bind(this);
        iniView();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add entry is handled here; any other item falls through to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_add:
                startActivity(new Intent(HomeActivity.this, AddStickerActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Picks one of three ad platforms from showPlateformAd, and each branch looks up its own
     * container view. An unrecognised key requests nothing and leaves loadads true, so the next
     * refreshData tries again.
     */
    public void loadBanner() {
        if (loadads) {
            if (showPlateformAd.equalsIgnoreCase(Constant.ADMOB_AD_KEY)) {
                FrameLayout adContainer = findViewById(R.id.adContainer);
                loadAds.loadAdaptiveBanner(this, adContainer);
                loadads = false;
            } else if (showPlateformAd.equalsIgnoreCase(Constant.FACEBOOK_AD_KEY)) {
                LinearLayout fbAdContainerView = findViewById(R.id.banner_container);
                loadAds.loadFacebookBannerAd(fbAdContainerView);
                loadads = false;
            } else if (showPlateformAd.equalsIgnoreCase(Constant.APP_NEXT_AD_KEY)) {
                BannerView bannerView = findViewById(R.id.app_next_banner);
                loadAds.loadAppNextBannerAd(bannerView);
                loadads = false;
            }
        }
    }

    /**
     * Runs on every onResume, so the grid reflects packs added on other screens. With at least one
     * stored pack it requests the banner only when a connected network is active, shows the grid
     * and creates a fresh adapter. Otherwise it swaps a null result for an empty list, so the size
     * checks in filter and the back handling never meet null. txtCancel is hidden because the
     * fresh adapter shows the whole list.
     */
    private void refreshData() {
        packList = new ArrayList<>();
        packList = Utils.getFromPackList(HomeActivity.this);

        txtCancel.setVisibility(View.GONE);
        if (packList != null && packList.size() != 0) {
            showPlateformAd = Prefrncemanager.getShowPlateformAd(this);
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetInfo != null && activeNetInfo.isConnected()) {
                loadBanner();
            }
            llNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.VISIBLE);
            txtSticker.setVisibility(View.VISIBLE);
            // Three columns per row.
            GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(mLayoutManager);
            homeAdapter = new HomeAdapter(this, packList);
            recyclerView.setAdapter(homeAdapter);
            // The click reports the list the adapter is showing, which may be a filtered subset,
            // so the position has to be translated back into packList.
            homeAdapter.setOnItemClickListener(new HomeAdapter.ClickListener() {
                @Override
                public void onItemClick(int position, View v, ArrayList<StickerPack> arrayList) {
                    // nextInt(4) + 1 yields 1 to 4, and only 2 shows an ad, so about one click in
                    // four triggers it.
                    int i1 = new Random().nextInt(4) + 1;
                    if (i1 == 2) {
                        loadAds.showFullAd(1);
                    }
                    // Identifiers are compared case-insensitively, so the detail screen gets an
                    // index into the full list. For example, tapping position 0 of a filtered list
                    // whose pack sits at full index 5 sends 5. If nothing matches, 0 is sent; with
                    // duplicate identifiers the last match wins.
                    int pos = 0;
                    for (int i = 0; i < packList.size(); i++) {
                        if (arrayList.get(position).getIdentifier().equalsIgnoreCase(packList.get(i).getIdentifier())) {
                            pos = i;
                        }
                    }
                    startActivity(new Intent(HomeActivity.this, StickerDetailsActivity.class).putExtra("position", pos));
                }
            });
        } else {
            packList = new ArrayList<>();
            recyclerView.setVisibility(View.GONE);
            txtSticker.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }

        // Set again on every refresh, replacing the earlier listener. Only the keyboard's search
        // action filters; other actions return false so default handling continues.
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Log.e("TAG", "edtSearch: " + edtSearch.getText().toString());
                    filter(edtSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * Hides the keyboard, then matches pack names by lowercase substring. For example, "cat"
     * matches "Funny Cats", and an empty query matches every pack. Matches replace the adapter
     * contents through filterList. No match, or no packs at all, hides the grid and header and
     * shows the no-result text.
     */
    private void filter(String text) {
        hideSoftKeyboard(edtSearch);
        packArrayList = new ArrayList<>();
        if (packList.size() != 0) {


            for (int i = 0; i < packList.size(); i++) {
                if (packList.get(i).getName().toLowerCase().contains(text.toLowerCase())) {
                    final StickerPack list = packList.get(i);
                    packArrayList.add(list);

                }
            }

            if (packArrayList.size() != 0) {
                homeAdapter.filterList(packArrayList);
                recyclerView.setVisibility(View.VISIBLE);
                txtNoResult.setVisibility(View.GONE);
                txtSticker.setVisibility(View.VISIBLE);
            } else {
                txtNoResult.setVisibility(View.VISIBLE);
                txtSticker.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        } else {
            txtNoResult.setVisibility(View.VISIBLE);
            txtSticker.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);

        }
    }

    /**
     * The bottom sheet appears only on the first launch; then the toolbar and the drawer toggle
     * are attached. syncState aligns the toggle icon with the drawer's current state. Registering
     * the toggle as a drawer listener keeps that icon updated while the drawer moves.
     */
    private void iniView() {

        if (isFirstTime()) {
            bottomSheetWhatsappFragment = new BottomSheetWhatsappFragment();
            bottomSheetWhatsappFragment.show(getSupportFragmentManager(), bottomSheetWhatsappFragment.getTag());
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        drawerToggle = setupDrawerToggle();
        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerToggle.syncState();
        drawer_layout.addDrawerListener(drawerToggle);
        setupDrawerContent(nvView);


    }

    /**
     * Reads the flag from this activity's private preferences and sets it on the first read.
     * commit writes synchronously, so any later call, even in the same run, returns false.
     */
    private boolean isFirstTime() {
        boolean ranBefore = getPreferences(MODE_PRIVATE)
            .getBoolean("RanBefore", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
            editor.putBoolean("RanBefore", true);
            editor.commit();
        }
        return !ranBefore;
    }

    /**
     * Re-checks Home in the drawer, because selecting other entries checks them, and then reloads
     * the packs.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (nvView != null) {
            menu = nvView.getMenu();
            MenuItem nav_item1 = menu.findItem(R.id.nav_home);
            nav_item1.setChecked(true);
        }

        refreshData();
    }


    /**
     * A visible txtCancel marks search mode, so back first leaves the search and restores either
     * the full list or the empty state. Outside search, back shows the rate dialog when
     * Prefrncemanager.GetRate returns true, and otherwise asks for confirmation. The activity only
     * closes from the Exit button.
     */
    @Override
    public void onBackPressed() {
        if (txtCancel.getVisibility() == View.VISIBLE) {
            edtSearch.setText("");
            txtCancel.setVisibility(View.GONE);
            txtNoResult.setVisibility(View.GONE);
            if (packList != null && packList.size() != 0) {
                llNoData.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.VISIBLE);
                txtSticker.setVisibility(View.VISIBLE);
                homeAdapter.filterList(packList);
            } else {
                recyclerView.setVisibility(View.GONE);
                txtSticker.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } else if (Prefrncemanager.GetRate()) {
            RateMe();
        } else {
            final AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Exit",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The qualified HomeActivity.super is needed, because a plain super
                            // inside the anonymous listener would refer to the listener's own
                            // superclass.
                            HomeActivity.super.onBackPressed();
                        }
                    })
                .setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alertDialog = alert.create();
            alertDialog.show();
        }
    }

    /**
     * Rate passes false to Prefrncemanager.PutRate and opens this app's store page, built from the
     * package name. Close sends the user to the home screen and finishes this activity. Any
     * exception raised while building or sizing the dialog is swallowed.
     */
    private void RateMe() {
        try {
            Dialog rateDialog = new Dialog(HomeActivity.this);
            rateDialog.setContentView(R.layout.dialog_rate_us);
            TextView btnrate = (TextView) rateDialog.findViewById(R.id.btn_rate);
            TextView btnclose = (TextView) rateDialog.findViewById(R.id.btn_close);

            btnrate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Prefrncemanager.PutRate(false);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                    rateDialog.dismiss();
                }
            });
            btnclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                    finish();
                    rateDialog.dismiss();
                }
            });
            rateDialog.show();
            // The window attributes are changed after show. Width is 95% of the screen width, so
            // 1080 px gives 1026 px, and height wraps the content.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(rateDialog.getWindow().getAttributes());
            lp.width = (int) (displaymetrics.widthPixels * 0.95);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            rateDialog.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay up over whatever screen comes next.
        hideSoftKeyboard(edtSearch);
    }

    /**
     * Clicks arrive through the binding class. Tapping the search field or its container only
     * raises the keyboard and shows cancel, which enters search mode. Cancel leaves search mode
     * with the same restore steps as back. The bottom sheet entry creates a new fragment on each
     * tap.
     */
    @OnClick({R.id.btn_add_pack, R.id.txt_cancel, R.id.edt_search,
        R.id.ll_search, R.id.dialog_whatsuapp
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dialog_whatsuapp:
                bottomSheetWhatsappFragment = new BottomSheetWhatsappFragment();
                bottomSheetWhatsappFragment.show(getSupportFragmentManager(), bottomSheetWhatsappFragment.getTag());
                break;
            case R.id.txt_cancel:
                edtSearch.setText("");
                hideSoftKeyboard(edtSearch);
                txtCancel.setVisibility(View.GONE);
                txtNoResult.setVisibility(View.GONE);
                if (packList != null && packList.size() != 0) {
                    llNoData.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    llMain.setVisibility(View.VISIBLE);
                    txtSticker.setVisibility(View.VISIBLE);
                    homeAdapter.filterList(packList);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    txtSticker.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_add_pack:
                startActivity(new Intent(HomeActivity.this, AddStickerActivity.class));
                break;
            case R.id.edt_search:
            case R.id.ll_search:
                showKeyboard();
                txtCancel.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInputFromWindow(edtSearch.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        // Focus goes to the search field so typed text lands there once the keyboard appears.
        edtSearch.requestFocus();

    }

    /**
     * Any failure is printed and ignored, so callers such as onPause and filter carry on.
     */
    protected void hideSoftKeyboard(EditText input) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    ///Navigation Drawer Methods

    private ActionBarDrawerToggle setupDrawerToggle() {
        // Ties the toolbar's navigation button to opening and closing drawer_layout. The two
        // strings describe the open and closed states.
        return new ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }

    private void setupDrawerContent(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(
            new NavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem menuItem) {
                    selectDrawerItem(menuItem);
                    // NavigationView checks an item reported as handled, so Share reports false.
                    return menuItem.getItemId() != R.id.nav_share_us;
                }
            });


    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Home needs no action because this screen is home. After starting the chosen screen, every
     * item except Share is marked checked, and then the drawer closes. Share only opens a chooser,
     * so it stays unchecked.
     */
    private void selectDrawerItem(MenuItem menuItem) {
        switch (menuItem.getItemId()) {

            case R.id.nav_home:
                break;
            case R.id.nav_create_sticker:
                startActivity(new Intent(HomeActivity.this, AddStickerActivity.class));
                break;
            case R.id.nav_rate_us:
                String url1 = "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent i1 = new Intent(Intent.ACTION_VIEW);
                i1.setData(Uri.parse(url1));
                startActivity(i1);
                break;
            case R.id.nav_share_us:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // Asks for the chooser's target to open as a separate document task rather than
                // inside this one.
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                // The share text names the app from the string resource and appends the store URL
                // on a new line.
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Click on below link to download " + getResources().getString(R.string.app_name) + "\n" + url);
                startActivity(Intent.createChooser(sendIntent, "Share Using!"));
                break;
            case R.id.nav_more_app:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_app))));
                break;
            case R.id.nav_privacy_policy:
                startActivity(new Intent(HomeActivity.this, PrivacyPolicyActivity.class));
                break;
        }

        if (menuItem.getItemId() == R.id.nav_share_us) {
            menuItem.setChecked(false);
        } else {
            menuItem.setChecked(true);
        }

        drawer_layout.closeDrawers();

    }
}
