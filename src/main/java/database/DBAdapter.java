/*
 * Keeps the user's favourite news items in a prebuilt SQLite file shipped in the app's assets. The
 * single instance from getDBAdapterInstance is used throughout. Each public data method first
 * calls callDatabase, which copies the asset into the app's database directory if no openable file
 * is there and opens a read-write handle in myDataBase; when the method completes normally it
 * closes that handle. add_favorite writes one row into radar_news and, for items with several
 * images, one row per image into multiple_images. getFavoriteNews reads these back into
 * BinForNewsFeed objects with the help of getMultipleImage and getVideo, and deleteNews removes
 * both kinds of row.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import model.BinForNewsFeed;

public class DBAdapter extends SQLiteOpenHelper {

    private static final String DB_NAME = "Radar.sqlite";
    //The Android's default system path of your application database.
    private static String DB_PATH = "";
    /**
     * Singleton created lazily by getDBAdapterInstance.
     */
    private static DBAdapter mDBConnection;
    /**
     * Handle opened by openDataBase and used by every query, insert and delete. Each callDatabase
     * replaces it, and close() closes whichever handle it holds at that moment.
     */
    private SQLiteDatabase myDataBase;

    // Table Names
    private final String tbl_news = "radar_news";

    //column Names

    // our specified column
    private final String P_ID = "p_id";
    /**
     * Column names of radar_news as they must already exist in the shipped file, since onCreate
     * creates no tables. NEWS_ID holds the item's own id and is the key used by lookups and
     * deletes.
     */
    private final String NEWS_ID = "id";
    private final String NEWS_CAT_ID = "news_cat_ID";
    private final String TITLE = "title";//String
    private final String IMAGE = "image";//String
    private final String VIDEO = "video";//String
    private final String IMAGE_COUNT = "image_count";
    private final String VIDEO_COUNT = "video_count";
    private final String DESCRIPTION = "description";//String
    private final String SOURCE = "source";//String
    private final String DATE_TIME_CREATED = "date_time_created";//String
    private final String SOURCE_LINK = "source_link";//String
    private final String CHANNEL_ID = "channel_id";//int
    private final String TWITTER_ID = "twitter_id";//String
    private final String CHANNEL_NAME = "channel_name";//String
    private final String CHANNEL_LOGO = "channel_logo";//String
    private final String CHANNEL_DESCRIPTION = "channel_description";//String
    private final String CHANNEL_COVER_IMAGE = "channel_cover_image";//String

    private final String DATE_TIME_CREATED_STRING = "date_time_created_string";//String
    private final String DATE_TIME_CREATED_UNIX = "date_time_created_unix";//String

    private final String IS_MULTIPLE_IMAGE = "is_multiple_image";//String
    private final String IS_FAVORITE = "is_favorite";//String


    // Table Names
    private final String tbl_multiple_images = "multiple_images";

    //column Names

    // our specified column
    private final String M_ID = "id";//INT
    /**
     * Columns of multiple_images; M_NEWS_ID links each image row back to NEWS_ID in radar_news.
     */
    private final String M_NEWS_ID = "news_id";
    private final String M_IMAGE_URL = "image_url";//String


    /**
     * Context of the first caller, needed to open the assets when the file is copied.
     */
    private final Context myContext;


    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     *
     * @param context
     */
    private DBAdapter(Context context) {

        // Version 1 with an empty onCreate and onUpgrade: the schema comes entirely from the
        // copied asset, not from this helper.
        super(context, DB_NAME, null, 1);
        this.myContext = context;
        DB_PATH = context.getApplicationContext().getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * This method is a static method
     * return the private static instance of this class
     *
     * @param cnt : Current Context
     * @return : mDBConnection(DBAdapter object)
     */
    public static synchronized DBAdapter getDBAdapterInstance(Context cnt) {
        // The context is used only on the first call; later calls get the same instance whatever
        // context they pass. synchronized stops two threads from each creating an instance.
        if (mDBConnection == null) {
            mDBConnection = new DBAdapter(cnt);
        }

        return mDBConnection;
    }

    /**
     * Creates a empty database on the system and rewrites it with your own database.
     */
    public void createDataBase() throws IOException {

        boolean dbExist = checkDataBase();

        if (!dbExist) {

            // Lets SQLiteOpenHelper create the database directory and an empty file at the target
            // path, which copyDataBase then overwrites with the asset's bytes.
            this.getReadableDatabase();

            try {

                copyDataBase();

            } catch (IOException e) {

                // Error is unchecked and is not an IOException, so it passes straight through
                // callDatabase's catch to the caller of the data method.
                throw new Error("Error copying database");

            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        SQLiteDatabase checkDB = null;

        try {
            String myPath = DB_PATH + DB_NAME;
            // Any file that opens read-only counts as present, so the asset is copied only when
            // opening fails with SQLiteException. The probe handle is closed right after.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {

            //database does't exist yet.

        }

        if (checkDB != null) {

            checkDB.close();

        }

        return checkDB != null;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     */
    private void copyDataBase() throws IOException {

        //Open your local db as the input stream
        InputStream myInput = myContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        String outFileName = DB_PATH + DB_NAME;

        //Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        //transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at the end of the stream, which ends the loop. Each chunk of up to 1024
        // bytes is written with its actual length, so a short last chunk is copied exactly.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        //Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    public SQLiteDatabase openDataBase() throws SQLException {

        //Open the database
        String myPath = DB_PATH + DB_NAME;
        // Opened read-write because the data methods insert and delete through this handle.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        return myDataBase;

    }

    @Override
    public synchronized void close() {

        // Two handles can be open: myDataBase from openDataBase and the helper's own from
        // getReadableDatabase. This closes the first, and super.close() closes the second.
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs at the start of each public data method. It makes sure the file exists, then sets
     * myDataBase to a fresh read-write handle. An IOException is only printed, and opening is
     * still tried.
     */
    private void callDatabase() {
        try {
            createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        openDataBase();
    }


    /**
     * Writes one radar_news row for the item and stores isFavorite as given. Example: an item with
     * three images stores the first URL in IMAGE, sets IS_MULTIPLE_IMAGE to "true" and adds three
     * multiple_images rows, the first included. With one image only IMAGE is set and no extra rows
     * are written.
     */
    public void add_favorite(BinForNewsFeed.Result.News.Datum bin, String isFavorite) {
        callDatabase();
        ContentValues cv = new ContentValues();

        cv.put(NEWS_ID, bin.getId());
        cv.put(NEWS_CAT_ID, bin.getChannel().getNewsCategoryId());
        cv.put(TITLE, bin.getTitle());

        // An empty string is stored when there are no images, because getFavoriteNews compares
        // this column with "" when no separate image rows exist.
        if (bin.getImages().size() > 0) {
            cv.put(IMAGE, bin.getImages().get(0).getUrl());
        } else {
            cv.put(IMAGE, "");
        }

        // No VIDEO value is written when the list is empty; getFavoriteNews asks for videos only
        // when the stored VIDEO_COUNT is above zero.
        if (bin.getVideos().size() > 0) {
            cv.put(VIDEO, bin.getVideos().get(0).getUrl());
        }

        cv.put(DESCRIPTION, bin.getDescription());

        cv.put(SOURCE_LINK, bin.getTinyUrl());

        cv.put(CHANNEL_ID, bin.getChannel().getId());

        cv.put(CHANNEL_NAME, bin.getChannel().getName());
        cv.put(CHANNEL_DESCRIPTION, bin.getChannel().getDescription());
        cv.put(CHANNEL_LOGO, bin.getChannel().getLogoUrl());
        cv.put(CHANNEL_COVER_IMAGE, bin.getChannel().getCoverImageUrl());

        // The creation time goes into DATE_TIME_CREATED_UNIX; the other date columns are not
        // written here.
        cv.put(DATE_TIME_CREATED_UNIX, bin.getCreatedAt());

        cv.put(IMAGE_COUNT, bin.getImagesCount());
        cv.put(VIDEO_COUNT, bin.getVideosCount());

        if (bin.getImages().size() > 1) {
            cv.put(IS_MULTIPLE_IMAGE, "true");

            for (int i = 0; i < bin.getImages().size(); i++) {

                // Image rows are inserted before the news row itself, on the same open handle.
                add_multiple_Image(bin.getId(), bin.getImages().get(i).getUrl());
            }
        }

        cv.put(IS_FAVORITE, isFavorite);

        // Nothing here checks for an existing row with this id; is_Favorite is the separate check
        // for that.
        myDataBase.insert(tbl_news, null, cv);

        // Closes both handles; the next data method reopens them through callDatabase.
        this.close();
    }

    /**
     * Called once per image from add_favorite. Each call uses the handle that add_favorite opened,
     * and the caller closes it at the end.
     */
    private void add_multiple_Image(int news_ID, String list_multiple) {
        // A closed handle is reopened through callDatabase; an open one is reused as it is.
        if (!myDataBase.isOpen()) {
            callDatabase();
        }
        ContentValues cv = new ContentValues();
        cv.put(M_NEWS_ID, news_ID);
        cv.put(M_IMAGE_URL, list_multiple);
        myDataBase.insert(tbl_multiple_images, null, cv);
    }

    /**
     * True when at least one radar_news row has this id; the IS_FAVORITE column is not looked at.
     * Any Exception, including a failure to open, is swallowed and reported as false.
     */
    public boolean is_Favorite(int news_ID) {
        boolean fav = false;
        try {
            callDatabase();
            // news_ID is an int, so concatenating it puts a plain number into the SQL, such as
            // id=42.
            String query = "Select * FROM " + tbl_news + " WHERE " + NEWS_ID + "=" + news_ID;
            Cursor cr = myDataBase.rawQuery(query, null);

            if (cr != null && cr.getCount() > 0) {
                fav = true;
            }
            cr.close();
            this.close();
        } catch (Exception e) {
        }
        return fav;
    }


    /**
     * Returns every stored favourite, highest p_id first, rebuilt as Datum objects; an empty table
     * gives an empty list.
     */
    public ArrayList<BinForNewsFeed.Result.News.Datum> getFavoriteNews() {
        callDatabase();
        // getMultipleImage and getVideo open and close handles of their own, so this one is kept
        // to be closed at the end.
        SQLiteDatabase newsDataBase = myDataBase;
        ArrayList<BinForNewsFeed.Result.News.Datum> arrayList = new ArrayList<>();

        // These wrapper objects are needed only because Result, News, Datum and its nested types
        // are inner classes, which need enclosing instances to be created with new.
        BinForNewsFeed bin = new BinForNewsFeed();
        BinForNewsFeed.Result binforresult = bin.new Result();

        String query = "Select * FROM " + tbl_news + " ORDER BY " + P_ID + " DESC";
        Cursor cr = newsDataBase.rawQuery(query, null);

        if (cr != null && cr.getCount() > 0) {

            cr.moveToFirst();

            do {
                //Create Objects.
                BinForNewsFeed.Result.News bin1 = binforresult.new News();
                BinForNewsFeed.Result.News.Datum binData1 = bin1.new Datum();
                BinForNewsFeed.Result.News.Datum.Video vid = binData1.new Video();
                BinForNewsFeed.Result.News.Datum.Channel ch = binData1.new Channel();

                binData1.setId(cr.getInt(cr.getColumnIndex(NEWS_ID)));
                binData1.setTitle(cr.getString(cr.getColumnIndex(TITLE)));
                binData1.setVideosCount(cr.getInt(cr.getColumnIndex(VIDEO_COUNT)));
                binData1.setImagesCount(cr.getInt(cr.getColumnIndex(IMAGE_COUNT)));
                vid.setUrl(cr.getString(cr.getColumnIndex(VIDEO)));
                binData1.setDescription(cr.getString(cr.getColumnIndex(DESCRIPTION)));
                binData1.setCreatedAt(cr.getString(cr.getColumnIndex(DATE_TIME_CREATED_UNIX)));
                binData1.setTinyUrl(cr.getString(cr.getColumnIndex(SOURCE_LINK)));

                // CHANNEL_ID is read as text and parsed, so a stored value that is not numeric
                // throws NumberFormatException.
                ch.setId(Integer.parseInt(cr.getString(cr.getColumnIndex(CHANNEL_ID))));
                ch.setNewsCategoryId(cr.getInt(cr.getColumnIndex(NEWS_CAT_ID)));
                ch.setName(cr.getString(cr.getColumnIndex(CHANNEL_NAME)));
                ch.setLogoUrl(cr.getString(cr.getColumnIndex(CHANNEL_LOGO)));
                ch.setDescription(cr.getString(cr.getColumnIndex(CHANNEL_DESCRIPTION)));
                ch.setCoverImageUrl(cr.getString(cr.getColumnIndex(CHANNEL_COVER_IMAGE)));


                ArrayList<BinForNewsFeed.Result.News.Datum.Image> list_images = new ArrayList<>();
                // Example: an item saved with three images has three multiple_images rows, so the
                // list holds those three URLs and the count becomes 3, replacing the value read
                // from IMAGE_COUNT.
                list_images = getMultipleImage(cr.getString(cr.getColumnIndex(NEWS_ID)));

                if (list_images.size() > 0) {
                    binData1.setImages(list_images);
                    binData1.setImagesCount(list_images.size());
                } else {
                    // With no image rows, a non-empty IMAGE becomes a one-element list with count
                    // 1. An empty IMAGE leaves images unset and keeps the count read from
                    // IMAGE_COUNT.
                    if (!cr.getString(cr.getColumnIndex(IMAGE)).equalsIgnoreCase("")) {
                        list_images = new ArrayList<>();
                        BinForNewsFeed bin4 = new BinForNewsFeed();
                        BinForNewsFeed.Result binforresult1 = bin4.new Result();

                        BinForNewsFeed.Result.News bin3 = binforresult1.new News();
                        BinForNewsFeed.Result.News.Datum binData3 = bin3.new Datum();
                        BinForNewsFeed.Result.News.Datum.Image img1 = binData3.new Image();

                        img1.setUrl(cr.getString(cr.getColumnIndex(IMAGE)));
                        list_images.add(img1);

                        binData1.setImagesCount(1);
                        binData1.setImages(list_images);
                    }
                }


                // Videos are fetched only when the stored VIDEO_COUNT is positive; otherwise the
                // Datum gets no video list.
                if (cr.getInt(cr.getColumnIndex(VIDEO_COUNT)) > 0) {
                    ArrayList<BinForNewsFeed.Result.News.Datum.Video> video = getVideo(cr.getString(cr.getColumnIndex(NEWS_ID)));
                    binData1.setVideos(video);
                }

                binData1.setIs_Favorite(cr.getString(cr.getColumnIndex(IS_FAVORITE)));

                binData1.setChannel(ch);

                arrayList.add(binData1);
            } while (cr.moveToNext());
        }
        // The cursor is closed before the handle it reads from. this.close() then shuts whatever
        // myDataBase and the helper hold at that moment.
        cr.close();
        newsDataBase.close();
        this.close();
        return arrayList;
    }


    /**
     * Returns one Image per multiple_images row for the id, in query order; an id with no rows
     * gives an empty list. The id is bound as a parameter, and the handles are closed at the end,
     * as in getVideo.
     */
    public ArrayList<BinForNewsFeed.Result.News.Datum.Image> getMultipleImage(String news_ID) {
        callDatabase();
        ArrayList<BinForNewsFeed.Result.News.Datum.Image> list_multi_imge = new ArrayList<>();

        String query = "Select * FROM " + tbl_multiple_images + " WHERE " + M_NEWS_ID + "=?";
        Cursor cr = myDataBase.rawQuery(query, new String[]{news_ID});

        BinForNewsFeed bin2 = new BinForNewsFeed();
        BinForNewsFeed.Result binforresult = bin2.new Result();
        BinForNewsFeed.Result.News bin = binforresult.new News();
        BinForNewsFeed.Result.News.Datum binData = bin.new Datum();

        if (cr != null && cr.getCount() > 0) {

            cr.moveToFirst();

            do {
                BinForNewsFeed.Result.News.Datum.Image img = binData.new Image();
                img.setUrl(cr.getString(cr.getColumnIndex(M_IMAGE_URL)));
                list_multi_imge.add(img);
            } while (cr.moveToNext());

        }
        cr.close();
        this.close();
        return list_multi_imge;
    }

    /**
     * Queries radar_news, not a video table. It returns one Video per row with this id, each
     * carrying that row's single VIDEO value, so the one row written by add_favorite gives a list
     * of one.
     */
    public ArrayList<BinForNewsFeed.Result.News.Datum.Video> getVideo(String news_ID) {
        callDatabase();
        ArrayList<BinForNewsFeed.Result.News.Datum.Video> list = new ArrayList<>();
        String query = "Select * FROM " + tbl_news + " WHERE " + NEWS_ID + "=?";

        Cursor cr = myDataBase.rawQuery(query, new String[]{news_ID});
        BinForNewsFeed bin2 = new BinForNewsFeed();
        BinForNewsFeed.Result binforresult = bin2.new Result();
        BinForNewsFeed.Result.News bin = binforresult.new News();
        BinForNewsFeed.Result.News.Datum binData = bin.new Datum();

        if (cr != null && cr.getCount() > 0) {

            cr.moveToFirst();

            do {
                BinForNewsFeed.Result.News.Datum.Video vid = binData.new Video();
                vid.setUrl(cr.getString(cr.getColumnIndex(VIDEO)));
                list.add(vid);
            } while (cr.moveToNext());

        }
        cr.close();
        this.close();
        return list;
    }

    /**
     * Removes the news row and its image rows on one handle; an id with no rows deletes nothing.
     * The int id is concatenated into the condition, as in is_Favorite.
     */
    public void deleteNews(int newsId) {
        callDatabase();
        myDataBase.delete(tbl_news, NEWS_ID + "=" + newsId, null);
        myDataBase.delete(tbl_multiple_images, M_NEWS_ID + "=" + newsId, null);
        this.close();
    }


}
