/*
 * Shows, in a swipeable pager, the images of one news item that arrives as JSON in the "json"
 * extra. onCreate parses that JSON into binForNews and attaches TouchImageAdapter, whose pages
 * load their images with Glide. The menu toggles the item as a favourite in DBAdapter, shares its
 * short link, and downloads the current page's image. The download goes through a Picasso target
 * that writes the bitmap to a file on a background thread. On Android M and later, write
 * permission is requested at start if Utils reports the directory as unavailable, and again when a
 * download is chosen without permission. The pager, the menu and imageUrl all read binForNews,
 * which is set only when the launching intent carries extras.
 */
package com.brirafen.activity;

import adapter.Utils;

import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daimajia.slider.library.SliderLayout;
import com.brirafen.R;
import com.brirafen.network.gson.NewsFeedData;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import database.DBAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import model.BinForNewsFeed;

import pelnozo.ExtendedViewPager;
import pelnozo.TouchImageView;

public class ImageViewer extends AppCompatActivity {
    /**
     * The startup request and the download request share this code, so a grant from either one
     * leads onRequestPermissionsResult to create the directory.
     */
    private static final int REQUEST_WRITE_PERMISSION = 112;
    private Context context = this;
    private Toolbar mToolbarView;
    private SliderLayout mDemoSlider = null;
    private ExtendedViewPager mViewPager;
    private MenuItem menuItem;
    private NewsFeedData.NewsBean binForNews;
    private boolean isExpand = true;
    private TextView txt_news_title;
    /**
     * Logged only; downloads use mViewPager.getCurrentItem() instead, because the pager also
     * builds neighbouring pages.
     */
    private int myPosition = 0;

    private class TouchImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // One page per image of the news item.
            return binForNews.getImages().size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets a new TouchImageView, which destroyItem takes out of the container
            // again.
            TouchImageView img = new TouchImageView(container.getContext());
            // The page built last, which may be a neighbour of the one shown.
            myPosition = position;
            Utils.LogE("Current Position : " + myPosition);

            // DiskCacheStrategy.ALL caches both the downloaded source and the resized result, and
            // the placeholder is shown both while loading and on error.
            Glide.with(context).load(imageUrl(position)).fitCenter().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(img);
            container.addView(img, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, because instantiateItem returns the view it added.
            return view == object;
        }

    }

    private Target downloadTarget;

    /**
     * Builds the target that saves a loaded bitmap as imageDir/imageName and keeps it in
     * downloadTarget.
     */
    private Target picassoImageTarget(Context context, final String imageDir, final String imageName) {
        ContextWrapper cw = new ContextWrapper(context);
        // Picasso keeps its targets weakly, so the download holds its own.
        downloadTarget = new Target() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // Picasso delivers the bitmap on the main thread, so compressing it and writing
                // the file are moved to a new thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        File myImageFile = new File(imageDir, imageName); // Create
                        // image
                        // file
                        // name
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(myImageFile);
                            // For PNG the quality argument is ignored, because PNG compression is
                            // lossless.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            // Closes the stream whether or not the write failed; a failure to
                            // close is only printed.
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        Utils.LogE("image saved to >>>" + myImageFile.getAbsolutePath());
                    }
                }).start();
                // The toast is shown as soon as the thread starts, not after the file has been
                // written.
                Utils.showToast(context, getString(R.string.image_saved));
            }

            // A failed download shows no message.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        return downloadTarget;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_images);
        registerControl();
        setSupportActionBar(mToolbarView);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        clickEvents();
        // binForNews is parsed and the pager gets its adapter only when the intent carries extras.
        if (getIntent().getExtras() != null) {
            String json = getIntent().getStringExtra("json");
            Gson gson = new Gson();
            binForNews = gson.fromJson(json, NewsFeedData.NewsBean.class);
            // The title is wrapped in bold tags and parsed as HTML, so it is shown in bold and any
            // HTML entities in it are decoded.
            txt_news_title.setText(Html.fromHtml("<b>" + binForNews.getTitle() + "</b>"));
            Utils.setFontGE_SS_Two_Light(context, txt_news_title);
            mViewPager.setAdapter(new TouchImageAdapter());
        }
        // From M onward, write access is a runtime permission; on older versions it is granted at
        // install, so the directory is created directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Utils.isDirectoryAvailable()) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_WRITE_PERMISSION);
            }
        } else {
            Utils.createDirectory();
        }
    }

    private void registerControl() {
        mToolbarView = (Toolbar) findViewById(R.id.toolbar_action);
        mDemoSlider = (SliderLayout) findViewById(R.id.slider);
        mViewPager = (ExtendedViewPager) findViewById(R.id.view_pager);
        txt_news_title = (TextView) findViewById(R.id.txt_news_title);
    }


    @Override
    protected void onResume() {
        // The typeface is applied again on every resume, before super.onResume().
        txt_news_title.setTypeface(Utils.setFontDinar(context));

        super.onResume();
    }

    private void clickEvents() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION: {
                // grantResults can be empty when the request is interrupted, so the first result
                // is checked only after the length check.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.createDirectory();
                } else {
                    Toast.makeText(context, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.big_image_menu, menu);

        menuItem = menu.findItem(R.id.favourite);
        // While the item is not a favourite the icon is preview_fav_icon, and once it is a
        // favourite the icon is preview_no_fav; onOptionsItemSelected switches the icons the same
        // way.
        if (!(DBAdapter.getDBAdapterInstance(context).is_Favorite(binForNews.getId()))) {
            menuItem.setIcon(getResources().getDrawable(R.drawable.preview_fav_icon));
        } else {

            menuItem.setIcon(getResources().getDrawable(R.drawable.preview_no_fav));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(0, 0);
                break;
            case R.id.favourite:
                // The toggle is decided by the database state, not by the icon shown.
                if (!(DBAdapter.getDBAdapterInstance(context).is_Favorite(binForNews.getId()))) {
                    // The news is stored as the favourites' bean, which reads the same keys.
                    DBAdapter.getDBAdapterInstance(context).add_favorite(new Gson().fromJson(getIntent().getStringExtra("json"), BinForNewsFeed.Result.News.Datum.class), "True");
                    Utils.showToast(context, getResources().getString(R.string.added_to_favorites));
                    menuItem.setIcon(getResources().getDrawable(R.drawable.preview_no_fav));
                } else {
                    DBAdapter.getDBAdapterInstance(context).deleteNews(binForNews.getId());
                    Utils.showToast(context, getResources().getString(R.string.removed_from_favorites));
                    menuItem.setIcon(getResources().getDrawable(R.drawable.preview_fav_icon));

                }
                break;

            case R.id.default_share:
                Intent defaultshareIntent = new Intent(Intent.ACTION_SEND);
                defaultshareIntent.setType("text/plain");
                // Only the news item's short link is shared, as plain text.
                defaultshareIntent.putExtra(Intent.EXTRA_TEXT, binForNews.getTiny_url());
                startActivity(Intent.createChooser(defaultshareIntent,
                        "Share using"));
                break;

            case R.id.download_image:
                // If permission is missing, this only requests it and returns; the user has to
                // choose download again after granting it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                REQUEST_WRITE_PERMISSION);
                    } else {
                        // The current page's image is saved under external storage with a name
                        // from Utils.getUniqueName().
                        Picasso.with(this).load(imageUrl(mViewPager.getCurrentItem())).into(
                                picassoImageTarget(getApplicationContext(), Environment.getExternalStorageDirectory() + "/Radar/", Utils.getUniqueName() + ".jpeg"));
                    }
                } else {
                    Picasso.with(this).load(imageUrl(mViewPager.getCurrentItem())).into(
                            picassoImageTarget(getApplicationContext(), Environment.getExternalStorageDirectory() + "/Radar/", Utils.getUniqueName() + ".jpeg"));

                }

                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The address of an image as it is shown and saved: with a scheme, and spaces encoded.
     */
    private String imageUrl(int position) {
        String url = binForNews.getImages().get(position).getUrl().replace(" ", "%20");
        return url.contains("://") ? url : "http://" + url;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, 0);
    }
}
