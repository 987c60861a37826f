/*
 * Shows a list of YouTube video items in a RecyclerView and asks for more items when the user
 * scrolls to the end. The constructor adds a scroll listener to the given RecyclerView. When a
 * downward scroll reaches the last item, the listener sets isLoading and calls the
 * OnLoadMoreListener, and the caller must call setLoaded once new items are in feedList so the
 * next request can happen. A null entry in feedList is drawn as a progress row, and every other
 * entry is drawn as a card with thumbnail and title that opens VideoActivity on tap. Newly reached
 * rows slide in with an animation, which is cleared when a view leaves the window.
 */
package listadapter;

import adapter.OnLoadMoreListener;
import adapter.TextView_Adobe_Arabic;
import adapter.Utils;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brirafen.R;
import com.brirafen.VideoActivity;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import model.BinForYoutube;

import pelnozo.GlideRoundTransform;

public class YoutubeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set from the inflated view each time a MyViewHolder is built, not in the constructor, so it
     * stays null until an image card has been created; Glide, the click intent and animate all
     * read it.
     */
    private Context context;


    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the two values must stay distinct.
     */
    private final int IMAGE = 2;
    private final int VIEW_PROG = 3;
    /**
     * Filled by the scroll listener on each downward scroll and read only there.
     */
    private int totalItemCount;
    private int pastVisiblesItems = 0, visibleItemCount;

    /**
     * Blocks repeated onLoadMore calls: it is set true when a load starts and reset only by
     * setLoaded.
     */
    private boolean isLoading = false;

    private OnLoadMoreListener onLoadMoreListener;
    private List<BinForYoutube.Item> feedList;
    /**
     * Highest position bound so far. A row animates only when bound above it, so rows scrolled
     * back into view don't animate again, and position 0 never does.
     */
    private int lastPosition = 0;



    public YoutubeAdapter(List<BinForYoutube.Item> feedList, int youtube_type, RecyclerView mRecyclerView) {
        this.feedList = feedList;


        // Load-more detection needs a LinearLayoutManager or a subclass; with any other layout
        // manager no listener is added and onLoadMore is never called.
        if (mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                    .getLayoutManager();


            mRecyclerView
                    .addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);

                            // Upward and purely horizontal scrolls (dy <= 0) never start a load.
                            if (dy > 0)
                            { //check for scroll down
                                visibleItemCount = linearLayoutManager.getChildCount();
                                totalItemCount = linearLayoutManager.getItemCount();
                                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();


                                if (!isLoading) {
                                    // True once the last item is on screen. For example, 5 visible
                                    // children starting at position 15 with 20 items gives 15 + 5
                                    // >= 20. Later scrolls keep passing this test, so isLoading is
                                    // what stops repeat calls.
                                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                        // Without a listener isLoading stays false, so nothing is
                                        // blocked once a listener is set later.
                                        if (onLoadMoreListener != null) {
                                            isLoading = true;
                                            Utils.LogE("Called on Demaind :" + isLoading);
                                            onLoadMoreListener.onLoadMore();
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public ImageView  img_article_video,img_video_image;
        public TextView_Adobe_Arabic txt_video_title;
    public CardView card_view;

        public MyViewHolder(View view) {
            super(view);
            // Writes the adapter's shared context field from the inflated view.
            context = view.getContext();

            img_article_video = (ImageView) view.findViewById(R.id.img_article_video);
            img_video_image = (ImageView) view.findViewById(R.id.video_image);
            txt_video_title = (TextView_Adobe_Arabic) view.findViewById(R.id.txt_video_title);
            card_view = (CardView) view.findViewById(R.id.card_view);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Clearing the animation removes the transient state that kept the view from being
        // recycled; the default answer from super is still returned.
        holder.itemView.clearAnimation();
        Utils.LogE("******************* Failed to load view with animation ***********************");
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Stops a running slide-in animation so a recycled view doesn't carry it into its next
        // position.
        holder.itemView.clearAnimation();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder vh = null;

        // Only IMAGE and VIEW_PROG are built here, matching the only two values getItemViewType
        // returns.
        if (viewType == IMAGE) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_youtube, parent, false);

            vh = new MyViewHolder(itemView);


        } else if (viewType == VIEW_PROG) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.progress_bar, parent, false);

            vh = new ProgressViewHolder(itemView);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Null for a progress row; it is dereferenced only in the IMAGE branch.
        final BinForYoutube.Item news_feed = feedList.get(position);


        // set animation
        if (position > lastPosition) {
            animate(holder);
            lastPosition = position;

        }
        switch (holder.getItemViewType()) {

            case IMAGE:

                final MyViewHolder vh1 = (MyViewHolder) holder;
                // image from server
                if (!news_feed.getSnippet().getThumbnails().getHigh().getUrl().equalsIgnoreCase("")) {

                    // Loads the high-resolution thumbnail with rounded corners, caching both
                    // source and transformed image on disk, and shows the placeholder while
                    // loading and on failure.
                    Glide.with(context).load(news_feed.getSnippet().getThumbnails().getHigh().getUrl()).
                            transform(new GlideRoundTransform(context)).
                            diskCacheStrategy(DiskCacheStrategy.ALL).
                            placeholder(R.drawable.placeholder).
                            error(R.drawable.placeholder).
                            into(vh1.img_video_image);

                    vh1.img_video_image.setVisibility(View.VISIBLE);
                } else {
                    // An empty URL clears the image so a recycled view doesn't keep the previous
                    // video's thumbnail.
                    vh1.img_video_image.setImageDrawable(null);
                }
                vh1.txt_video_title.setText(news_feed.getSnippet().getTitle());

                // Right-aligns titles that Utils.isProbablyArabic accepts and left-aligns all
                // others; since both branches set gravity, a recycled view is always reset.
                if (Utils.isProbablyArabic(news_feed.getSnippet().getTitle()))
                    vh1.txt_video_title.setGravity(Gravity.RIGHT);
                else
                    vh1.txt_video_title.setGravity(Gravity.LEFT);


                vh1.card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // news_feed is captured as final, so each card opens VideoActivity with
                        // its own item's video id under the extra key videoId.
                        Intent videoPlay = new Intent(context, VideoActivity.class);
                        videoPlay.putExtra("videoId",news_feed.getId().getVideoId());
                        context.startActivity(videoPlay);
                    }
                });








                break;

            // Progress rows only spin an indeterminate bar.
            case VIEW_PROG:

                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the feedList.get calls in the other callbacks are never
        // reached.
        return (feedList == null) ? 0 : feedList.size();
    }

    @Override
    public int getItemViewType(int position) {

        int view_type = IMAGE;
        // A null entry marks the loading row.
        if (feedList.get(position) == null) {
            view_type = VIEW_PROG;
            Utils.LogE("In Progrees Bar**************");
        } else {

            // Both branches pick IMAGE, so every non-null item gets the card layout, with or
            // without a thumbnail URL.
            if (!feedList.get(position).getSnippet().getThumbnails().getHigh().getUrl().equalsIgnoreCase("")) {
                view_type = IMAGE;
            } else {
                view_type = IMAGE;
            }

        }
        return view_type;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Must be called after each load finishes, or the scroll listener never asks for more again.
     */
    public void setLoaded() {
        isLoading = false;
    }


    /**
     * Turns a server timestamp into a relative-age string through Utils.getTimeAgo. The server
     * time and the current UTC wall-clock time are both parsed in the device's default zone, so
     * diff is the gap between the two clock readings as if they shared one zone. A parse failure
     * leaves diff at 0.
     */
    private String convertTime(String servertime) {


        long diff = 0;

        try {

            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(servertime);
            long timeInMilliseconds = date.getTime();

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("utc"));
            String gmtTime = df.format(new Date());
            Date date_current = dateFormat.parse(gmtTime);
            long currenttimeInMilli = date_current.getTime();

            diff = currenttimeInMilli - timeInMilliseconds;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return Utils.getTimeAgo(diff);
    }

    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.loading_progress_bar);
        }
    }

    /**
     * Loads the bottom_to_top animation and attaches it to the item view so it plays when the view
     * is next drawn.
     */
    public void animate(RecyclerView.ViewHolder viewHolder) {
        Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(context, R.anim.bottom_to_top);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }

}
