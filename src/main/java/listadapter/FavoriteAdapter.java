/*
 * Binds a list of news items to a RecyclerView with three row kinds: a text-only card, a card with
 * a picture, and a spinner row for null entries. The constructor hooks a scroll listener that
 * calls the OnLoadMoreListener once the last row comes into view and then sets isLoading; the
 * caller must call setLoaded after adding items so the next trigger can fire. The shared context
 * field is filled in when a card holder is built, and binding then uses it for Picasso, Glide,
 * animations and starting activities. Taps on cards and channel icons do nothing while
 * My_Feed.isLoading is true.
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
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brirafen.Channel_Feed;
import com.brirafen.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import fragments.My_Feed;
import fragments.News_DetailActivity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import model.BinForNewsFeed;

import pelnozo.GlideRoundTransform;

public class FavoriteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Row-type codes: getItemViewType returns them, and onCreateViewHolder and onBindViewHolder
     * switch on them to pick the layout and the holder class.
     */
    private final int WITHOUT_IMAGE = 1;
    private final int IMAGE = 2;
    private final int VIEW_PROG = 3;
    private Context context;
    /**
     * Guard so a single end-of-list scroll triggers one load: set just before onLoadMore runs and
     * cleared only by setLoaded.
     */
    private boolean isLoading = false;
    /**
     * These three counts are written by the scroll listener on each downward scroll and read at
     * once to test for the end of the list.
     */
    private int totalItemCount;
    private int visibleItemCount;
    private int pastVisiblesItems;
    private OnLoadMoreListener onLoadMoreListener;
    private ArrayList<BinForNewsFeed.Result.News.Datum> feedList;
    /**
     * Highest position bound so far; onBindViewHolder animates only rows past it.
     */
    private int lastPosition = 0;

    /**
     * The load-more listener is attached only when the RecyclerView already has a
     * LinearLayoutManager; with any other layout manager, or none, onLoadMore is never called.
     */
    public FavoriteAdapter(final ArrayList<BinForNewsFeed.Result.News.Datum> feedList, final RecyclerView recyclerView) {
        this.feedList = feedList;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Upward scrolls and layout passes with dy of 0 are ignored, so only scrolling
                    // toward the end can start a load.
                    if (dy > 0) { //check for scroll down
                        visibleItemCount = linearLayoutManager.getChildCount();
                        totalItemCount = linearLayoutManager.getItemCount();
                        pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();

                        if (!isLoading) {
                            // True once the last item is on screen. For example, 5 visible rows
                            // starting at position 15 with 20 items gives 5 + 15 = 20 >= 20, so a
                            // load starts.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                if (onLoadMoreListener != null) {
                                    // isLoading is set only when a listener exists, so scrolling
                                    // with no listener leaves the guard open.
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


    /**
     * Clears the row's pending animation before handing the recycle decision to the default
     * implementation, whose result is returned unchanged.
     */
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
        Utils.LogE("******************* Failed to load view with animation ***********************");
        return super.onFailedToRecycleView(holder);
    }


    /**
     * Removing the animation on detach stops a row that scrolled off from keeping it when the view
     * is reused.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        holder.itemView.clearAnimation();
    }

    /**
     * Any viewType other than the three codes leaves the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;

        RecyclerView.ViewHolder holder = null;


        if (viewType == WITHOUT_IMAGE) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_feed_without_image, parent, false);
            holder = new MyViewHolderWithUmage(itemView);

        } else if (viewType == IMAGE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_feed_new, parent, false);
            holder = new MyViewHolder(itemView);
        } else if (viewType == VIEW_PROG) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_bar, parent, false);
            holder = new ProgressViewHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The item is null for the spinner row; it is read only in the two card branches.
        final BinForNewsFeed.Result.News.Datum news_feed = feedList.get(position);

        // Rows animate only as the list moves forward. After position 10 is bound, binding 7 again
        // on an upward scroll shows no animation, because lastPosition only increases.
        if (position > lastPosition) {
            animate(holder);
            lastPosition = position;
        }

        switch (holder.getItemViewType()) {

            case WITHOUT_IMAGE:


                final MyViewHolderWithUmage vh2 = (MyViewHolderWithUmage) holder;

                // An empty logo URL skips loading, and the icon shows the placeholder.
                if (!news_feed.getChannel().getLogoUrl().equalsIgnoreCase("")) {


                    Picasso.with(context)
                            .load(news_feed.getChannel().getLogoUrl())
                            .placeholder(R.drawable.feed_news_icon_placeholder)
                            .error(R.drawable.feed_news_icon_placeholder)
                            .into(vh2.img_channel_icon);
                } else {
                    Picasso.with(context).load(R.drawable.feed_news_icon_placeholder).into(vh2.img_channel_icon);
                }


                // The listener captures the position passed to this bind and sends that item, cast
                // to Serializable, plus its index to the detail screen.
                vh2.cardView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // My_Feed.isLoading is a static flag, so taps are ignored while a feed
                        // load is running, not only while this adapter's isLoading is set.
                        if (!My_Feed.isLoading) {


                            Intent i = new Intent(context, News_DetailActivity.class);
                            i.putExtra("news", (Serializable) feedList.get(position));
                            i.putExtra("position", position);
                            context.startActivity(i);


                        }
                    }
                });


                // Opens the channel screen with the item's channel id, name, logo, description and
                // cover URL; the subscribed extra is always true.
                vh2.img_channel_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!My_Feed.isLoading) {


                            Intent i = new Intent(context, Channel_Feed.class);
                            i.putExtra("channel_Id", news_feed.getChannel().getId());
                            i.putExtra("channel_Name", news_feed.getChannel().getName());
                            i.putExtra("channel_logo", news_feed.getChannel().getLogoUrl());
                            i.putExtra("channel_description", news_feed.getChannel().getDescription());
                            i.putExtra("channel_cover_image", news_feed.getChannel().getCoverImageUrl());
                            i.putExtra("is_Subscibed", true);
                            context.startActivity(i);

                        }

                    }
                });

                // Titles are parsed as HTML, so tags and entities in the server text are rendered,
                // not shown as raw text.
                vh2.txt_news_title.setText(Html.fromHtml(news_feed.getTitle()));
                vh2.txt_time.setText(convertTime(news_feed.getCreatedAt()));


                // Arabic titles are right-aligned and all others left-aligned. Setting both cases
                // matters because a recycled view keeps its previous gravity.
                if (Utils.isProbablyArabic(news_feed.getTitle())) {
                    vh2.txt_news_title.setGravity(Gravity.RIGHT);
                } else {
                    vh2.txt_news_title.setGravity(Gravity.LEFT);
                }


                break;
            case IMAGE:


                final FavoriteAdapter.MyViewHolder vh1 = (FavoriteAdapter.MyViewHolder) holder;


                // The badge shows the article icon for more than one image, otherwise the video
                // icon for at least one video, otherwise it is hidden. Images win when both are
                // present.
                if (news_feed.getImages() != null && news_feed.getImages().size() > 1) {
                    vh1.img_article_video.setImageResource(R.drawable.article_icon);
                    vh1.img_article_video.setVisibility(View.VISIBLE);

                } else if (news_feed.getVideos() != null && news_feed.getVideos().size() > 0) {
                    vh1.img_article_video.setImageResource(R.drawable.video_icon);
                    vh1.img_article_video.setVisibility(View.VISIBLE);


                } else {
                    vh1.img_article_video.setVisibility(View.GONE);
                }

                if (news_feed.getImagesCount() > 0 && !news_feed.getImages().get(0).getUrl().equalsIgnoreCase("")) {


                    Glide.with(context)
                            .load(news_feed.getImages().get(0).getUrl().contains("://") ? news_feed.getImages().get(0).getUrl().replace(" ", "%20") : "http://" + news_feed.getImages().get(0).getUrl().replace(" ", "%20"))
                            .transform(new GlideRoundTransform(context))
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .into(vh1.img_feed_image);
                } else {
                    // Clearing the drawable stops a recycled holder from showing the previous
                    // row's picture.
                    vh1.img_feed_image.setImageDrawable(null);
                }


                // The logo is requested only when its URL is non-empty; unlike the text-only
                // branch, there is no else branch here.
                if (!news_feed.getChannel().getLogoUrl().equalsIgnoreCase("")) {


                    Picasso.with(context)
                            .load(news_feed.getChannel().getLogoUrl())
                            .placeholder(R.drawable.feed_news_icon_placeholder)
                            .error(R.drawable.feed_news_icon_placeholder)
                            .into(vh1.img_channel_icon);
                }

                vh1.txt_news_title.setText(Html.fromHtml(news_feed.getTitle()));
                vh1.txt_time.setText(convertTime(news_feed.getCreatedAt()));

                if (Utils.isProbablyArabic(news_feed.getTitle())) {
                    vh1.txt_news_title.setGravity(Gravity.RIGHT);
                } else {
                    vh1.txt_news_title.setGravity(Gravity.LEFT);
                }

                vh1.card_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!My_Feed.isLoading) {

                            Intent i = new Intent(context, News_DetailActivity.class);
                            i.putExtra("news", (Serializable) feedList.get(position));
                            i.putExtra("position", position);
                            context.startActivity(i);

                        }
                    }
                });


                vh1.img_channel_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (!My_Feed.isLoading) {

                            Intent i = new Intent(context, Channel_Feed.class);
                            i.putExtra("channel_Id", news_feed.getChannel().getId());
                            i.putExtra("channel_Name", news_feed.getChannel().getName());
                            i.putExtra("channel_logo", news_feed.getChannel().getLogoUrl());
                            i.putExtra("channel_description", news_feed.getChannel().getDescription());
                            i.putExtra("channel_cover_image", news_feed.getChannel().getCoverImageUrl());
                            i.putExtra("is_Subscibed", true);
                            context.startActivity(i);

                        }


                    }
                });


                break;

            case VIEW_PROG:
                FavoriteAdapter.ProgressViewHolder pVh = (FavoriteAdapter.ProgressViewHolder) holder;
                // Indeterminate mode makes the bar spin with no progress value; this row carries
                // no data to bind.
                pVh.progressBar.setIndeterminate(true);
                break;
        }


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, not an exception.
        return feedList == null ? 0 : feedList.size();
    }


    /**
     * A null entry is the spinner row and an images count of 0 is a text-only row. Every other
     * item is IMAGE, because both remaining paths return it whatever the image list holds.
     */
    @Override
    public int getItemViewType(int position) {

        if (feedList.get(position) == null) {
            Utils.LogE("In Progrees Bar**************");
            return VIEW_PROG;
        }

        if (feedList.get(position).getImagesCount() == 0) {


            return WITHOUT_IMAGE;

        } else if (feedList.get(position).getImages() != null && feedList.get(position).getImages().size() > 0 && !feedList.get(position).getImages().get(0).getUrl().equalsIgnoreCase(""))
            return IMAGE;

        return IMAGE;
    }

    /**
     * This must be set before the user reaches the end of the list, because the scroll listener
     * checks for it only at that moment.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Reopens the load-more guard. Without this call, no later scroll to the end calls onLoadMore
     * again.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Holder for cards with a picture, caching the views the IMAGE branch of onBindViewHolder
     * fills.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_Channel_Name, txt_time;
        public ImageView img_feed_image, img_article_video;
        public TextView_Adobe_Arabic txt_news_title;
        public CircleImageView img_channel_icon;
        public CardView card_view;


        public MyViewHolder(View view) {
            super(view);
            // Stores the view's context in the adapter-wide field that binding, animation and
            // click handlers read.
            context = view.getContext();
            img_article_video = (ImageView) view.findViewById(R.id.img_article_video);
            img_feed_image = (ImageView) view.findViewById(R.id.feed_image);
            img_channel_icon = (CircleImageView) view.findViewById(R.id.img_channel_icon);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_news_title = (TextView_Adobe_Arabic) view.findViewById(R.id.txt_news_title);
            card_view = (CardView) view.findViewById(R.id.card_view);

        }
    }

    /**
     * Holder for text-only cards. It has no feed image or badge views, and it also captures the
     * context.
     */
    public class MyViewHolderWithUmage extends RecyclerView.ViewHolder {
        public TextView txt_time;
        public TextView_Adobe_Arabic txt_news_title;
        public CircleImageView img_channel_icon;
        public CardView cardView;

        public MyViewHolderWithUmage(View view) {
            super(view);
            context = view.getContext();
            img_channel_icon = (CircleImageView) view.findViewById(R.id.img_channel_icon);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_news_title = (TextView_Adobe_Arabic) view.findViewById(R.id.txt_news_title);
            cardView = (CardView) view.findViewById(R.id.card_view);
        }
    }

    //................................................ Progress Bar .............................................


    public class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;


        /**
         * Unlike the card holders, this holder leaves the adapter's context unchanged.
         */
        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.loading_progress_bar);
        }
    }


    // ******************************************* For Getting Time **********************************************


    private String convertTime(String servertime) {

        // Stays 0 if either parse fails, so getTimeAgo then receives zero elapsed time.
        long diff = 0;

        try {
            // The server time and the GMT clock reading are both parsed with this default-zone
            // format, so the zone offset cancels. For example, a server time of 10:00:00 with GMT
            // now at 10:05:00 on the same day gives a diff of 300000 ms. This treats the server
            // time as GMT.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(servertime);
            long timeInMilliseconds = date.getTime();

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formatting the current instant in GMT produces GMT wall-clock text, which is then
            // read back through the same default-zone parser as the server time.
            df.setTimeZone(TimeZone.getTimeZone("gmt"));
            String gmtTime = df.format(new Date());

            Date date_current = dateFormat.parse(gmtTime);
            long currenttimeInMilli = date_current.getTime();

            diff = currenttimeInMilli - timeInMilliseconds;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Utils.getTimeAgo(diff);


    }


    /**
     * The bottom_to_top animation is loaded again for each row and attached with setAnimation, so
     * it plays when the row is next drawn.
     */
    public void animate(RecyclerView.ViewHolder viewHolder) {
        final Animation animAnticipateOvershoot = AnimationUtils.loadAnimation(context, R.anim.bottom_to_top);
        viewHolder.itemView.setAnimation(animAnticipateOvershoot);
    }


}
