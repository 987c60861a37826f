/*
 * Shows news items as cards with an optional first image, the channel name, an HTML-rendered title
 * and an elapsed-time label. Tapping a card opens News_DetailActivity with that item and its
 * position. The context used for image loading and starting the activity is taken from each
 * created holder's view. Timestamps become "time ago" text by treating the server time as GMT and
 * subtracting it from the current GMT time.
 */
package listadapter;

import adapter.Utils;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brirafen.R;

import fragments.News_DetailActivity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import model.BinForNewsFeed;

import pelnozo.GlideRoundTransform;

/**
 * <h1>CustomRelated_Adapter</h1>
 * <p>
 * This adapter will be using in News view slider - related articles list
 * </p>
 */


public class CustomRelated_Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BinForNewsFeed.Result.News.Datum> feedList;
    /**
     * Set only in MyViewHolder's constructor, not in the adapter's. RecyclerView creates a holder
     * before it binds one, so the field is set by the time onBindViewHolder uses it.
     */
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_Channel_Name, txt_time, txt_news_title;
        public ImageView img_feed_image;
        public CardView card_view;

        public MyViewHolder(View view) {
            super(view);
            context = view.getContext();
            card_view = (CardView) view.findViewById(R.id.card_view);
            img_feed_image = (ImageView) view.findViewById(R.id.feed_image);
            txt_time = (TextView) view.findViewById(R.id.txt_time);
            txt_news_title = (TextView) view.findViewById(R.id.txt_news_title);
            txt_Channel_Name = (TextView) view.findViewById(R.id.txt_Channel_Name);

        }
    }

    /**
     * The context argument is not stored, and the list is kept as given rather than copied.
     */
    public CustomRelated_Adapter(Context context, List<BinForNewsFeed.Result.News.Datum> feedList) {
        this.feedList = feedList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_related_articles_new, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        BinForNewsFeed.Result.News.Datum news_feed = feedList.get(position);

        final MyViewHolder myViewHolder = ((MyViewHolder) holder);

        // Only the first image is shown. With no images the view is hidden, so a recycled card
        // shows no stale picture.
        if (news_feed.getImagesCount() > 0) {
            Glide.with(context).load(news_feed.getImages().get(0).getUrl().contains("://") ? news_feed.getImages().get(0).getUrl().replace(" ", "%20") : "http://" + news_feed.getImages().get(0).getUrl().replace(" ", "%20"))
                    .transform(new GlideRoundTransform(context))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(((MyViewHolder) holder).img_feed_image);
            myViewHolder.img_feed_image.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.img_feed_image.setVisibility(View.GONE);
        }


        myViewHolder.txt_Channel_Name.setText(news_feed.getChannel().getName());
        // The title is rendered as HTML, but the direction check below looks at the raw title
        // string.
        myViewHolder.txt_news_title.setText(Html.fromHtml(news_feed.getTitle()));

        // Titles that are probably Arabic are aligned right and all others left. Both branches set
        // gravity, so a recycled card never keeps the previous alignment.
        if (Utils.isProbablyArabic(news_feed.getTitle())) {
            myViewHolder.txt_news_title.setGravity(Gravity.RIGHT);

        } else {
            myViewHolder.txt_news_title.setGravity(Gravity.LEFT);
        }
        myViewHolder.txt_time.setText(convertTime(news_feed.getCreatedAt()));
        myViewHolder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, News_DetailActivity.class);
                // The position captured at bind time is sent along. The item is cast to
                // Serializable, and the cast throws if the element type does not implement it.
                i.putExtra("news", (Serializable) feedList.get(position));
                i.putExtra("position", position);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedList.size();
    }

    /**
     * Turns the server time into a "time ago" text, measured against the current GMT time.
     * @param servertime server timestamp as yyyy-MM-dd HH:mm:ss
     * @return elapsed time as text
     */
    private String convertTime(String servertime) {
        long diff = 0;
        try {
            // The server time is parsed in the device's default time zone.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(servertime);
            long timeInMilliseconds = date.getTime();

            // The current time is formatted in GMT and parsed back with the default-zone format,
            // so both values share one zone. Their difference is GMT now minus the server time
            // read as GMT; for example, server 10:00:00 and GMT now 10:05:00 on the same day give
            // 300000 ms.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            df.setTimeZone(TimeZone.getTimeZone("gmt"));
            String gmtTime = df.format(new Date());
            Date date_current = dateFormat.parse(gmtTime);
            long currenttimeInMilli = date_current.getTime();
            diff = (currenttimeInMilli - timeInMilliseconds);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Utils.getTimeAgo(diff);
    }

}
