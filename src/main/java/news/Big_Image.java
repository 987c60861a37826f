/*
 * Shows the images of one news item, read from the intent's serialized extra, as pages of zoomable
 * views under the item's bold title. The options menu switches the item's favourite state in the
 * local database, shares its short link, or saves the current page's image under a folder on
 * external storage. On Android 6 and later, write permission is requested at start and again on
 * download if missing; when granted, the folder is created, but no download runs. Both display
 * through Glide and saving through Picasso take their address from imageUrl. Saving writes the
 * bitmap on a background thread.
 */
package news;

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
import android.support.v4.view.ViewPager;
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
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import database.DBAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import model.BinForNewsFeed;

import pelnozo.ExtendedViewPager;
import pelnozo.TouchImageView;

public class Big_Image extends AppCompatActivity {
    
    /**
     * The activity itself, used for Glide, the database adapter, fonts and toasts.
     */
    private Context context = this;
    private TextView txt_news_title;
    private ExtendedViewPager mViewPager;
    private SliderLayout mDemoSlider = null;
    private Toolbar mToolbarView;
    private boolean isExpand = true;

    private MenuItem menuItem;
    private int myPosition = 0;

    /**
     * One request code for both permission requests, from onCreate and from the download item, so
     * one branch in onRequestPermissionsResult handles either.
     */
    private static final int REQUEST_WRITE_PERMISSION = 112;
    private BinForNewsFeed.Result.News.Datum binForNews;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_images);
        registerControl();
        setSupportActionBar(mToolbarView);
        // The toolbar shows no title text; the news title goes in txt_news_title instead.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        clickEvents();

        // The item and the pager adapter are set only when the intent has extras; without them the
        // pager has no adapter and shows nothing.
        if (getIntent().getExtras() != null)
        {
            binForNews = (BinForNewsFeed.Result.News.Datum) getIntent().getSerializableExtra("news_details");
            // The title is put inside bold tags and parsed as HTML, so any markup or entities in
            // the title are rendered rather than shown literally.
            txt_news_title.setText(Html.fromHtml("<b>" + binForNews.getTitle() + "</b>"));
             Utils.setFontGE_SS_Two_Light(context,txt_news_title);

            mViewPager.setAdapter(new TouchImageAdapter());
        }


        // From Android 6, storage writes need a runtime grant, asked here only when
        // Utils.isDirectoryAvailable() is false; older versions grant it at install, so the folder
        // is made at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Utils.isDirectoryAvailable()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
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
        // onResume runs after onCreate and on every return to the screen, so the typeface set here
        // replaces whatever was set on the title in onCreate.
        txt_news_title.setTypeface(Utils.setFontDinar(context));
        super.onResume();
    }

    private void clickEvents() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_WRITE_PERMISSION:

                // grantResults can be empty when the request is interrupted, hence the length
                // check; only one permission was asked for, so only the first result matters.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.createDirectory();

                } else {
                    // Neither branch restarts a download; after granting, the user has to pick the
                    // download item again.
                    Toast.makeText(context, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.big_image_menu, menu);
        menuItem = menu.findItem(R.id.favourite);

        // The icon follows the favourite state in the database when the menu is built: not yet a
        // favourite uses preview_fav_icon, a favourite uses preview_no_fav. The handler below
        // swaps the icons with the same pairing.
        if (!DBAdapter.getDBAdapterInstance(context).is_Favorite(binForNews.getId())) {
            menuItem.setIcon(getResources().getDrawable(R.drawable.preview_fav_icon));
        } else {
            menuItem.setIcon(getResources().getDrawable(R.drawable.preview_no_fav));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case android.R.id.home:
                onBackPressed();
                // Turns off the closing animation.
                overridePendingTransition(0, 0);
                break;

            case R.id.favourite:
                // The state is read from the database on every tap, so the toggle follows whatever
                // is stored at that moment, not the icon shown.
                if (!DBAdapter.getDBAdapterInstance(context).is_Favorite(binForNews.getId())) {
                    DBAdapter.getDBAdapterInstance(context).add_favorite(binForNews, "True");
                    Utils.showToast(context, getResources().getString(R.string.added_to_favorites));
                    menuItem.setIcon(getResources().getDrawable(R.drawable.preview_no_fav));
                } else {
                    DBAdapter.getDBAdapterInstance(context).deleteNews(binForNews.getId());
                    Utils.showToast(context, getResources().getString(R.string.removed_from_favorites));
                    menuItem.setIcon(getResources().getDrawable(R.drawable.preview_fav_icon));
                }
                break;


            case R.id.default_share:
                Intent defaultshareIntent = new Intent(android.content.Intent.ACTION_SEND);
                defaultshareIntent.setType("text/plain");
                // Only the item's short link is shared, as plain text, through the system chooser.
                defaultshareIntent.putExtra(android.content.Intent.EXTRA_TEXT, binForNews.getTinyUrl());
                startActivity(Intent.createChooser(defaultshareIntent, "Share using"));
                break;


            case R.id.download_image:

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When permission is missing, this tap only asks for it; nothing is
                    // downloaded.
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
                    } else {
                        // The page saved is the pager's current item, not myPosition. The file
                        // goes to the external storage root plus "/Radar/" with a unique name
                        // ending in ".jpeg".
                        Picasso.with(this).load(imageUrl(mViewPager.getCurrentItem())).into(picassoImageTarget(getApplicationContext(), Environment.getExternalStorageDirectory() + "/Radar/", Utils.getUniqueName() + ".jpeg"));
                    }
                } else {
                    Picasso.with(this).load(imageUrl(mViewPager.getCurrentItem())).into(picassoImageTarget(getApplicationContext(), Environment.getExternalStorageDirectory() + "/Radar/", Utils.getUniqueName() + ".jpeg"));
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
        // Back with no transition animation. The toolbar's home case calls this and then clears
        // the animation a second time.
        overridePendingTransition(0, 0);
    }


    /*FOR  TOUCH IMAGE VIEW*/


    private class TouchImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per image of the item; an empty image list gives an empty pager.
            return binForNews.getImages().size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            // A new zoomable view for each page; ViewPager keeps only a few pages alive and gives
            // the rest back through destroyItem.
            TouchImageView img = new TouchImageView(container.getContext());

            // Holds the position of the page built most recently, which may be a neighbour of the
            // one shown.
            myPosition = position;

            Utils.LogE("Current Position : " + myPosition);


            // Glide caches both the source and the resized image on disk, and shows the
            // placeholder while loading and when the load fails.
            Glide.with(context).load(imageUrl(position)).
                    fitCenter().
                    diskCacheStrategy(DiskCacheStrategy.ALL).
                    placeholder(R.drawable.placeholder).
                    error(R.drawable.placeholder).
                    into(img);
            // The view itself is both the page and its key, which is why isViewFromObject compares
            // by identity.
            container.addView(img, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.FILL_PARENT);

            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


    private Target downloadTarget;

    private Target picassoImageTarget(Context context, final String imageDir, final String imageName) {
        ContextWrapper cw = new ContextWrapper(context);

        // Picasso keeps its targets weakly, so the download holds its own.
        downloadTarget = new Target() {
            // A failed download is dropped silently, with no toast.
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }

            @Override
            public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                // Picasso calls onBitmapLoaded on the main thread, so encoding and disk writing
                // run on a new thread to keep the screen responsive.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // The folder has to exist already, made by Utils.createDirectory();
                        // otherwise opening the stream throws a FileNotFoundException, which the
                        // catch below logs.
                        File MyInnerDir = new File(imageDir, imageName);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(MyInnerDir);
                            // PNG is lossless, so the encoder ignores the quality value 100.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // Closing in finally releases the file handle even when compress
                                // or the open fails.
                                if (fos != null) fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        Utils.LogE("image saved to >>>" + MyInnerDir.getAbsolutePath());

                    }
                }).start();

                // Shown on the main thread as soon as the writer thread starts, before the file is
                // written. Here context is the application context passed in, which hides the
                // field.
                Utils.showToast(context, getString(R.string.image_saved));

            }
        };
        return downloadTarget;
    }
}
