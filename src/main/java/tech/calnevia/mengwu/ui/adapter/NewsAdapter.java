/*
 * Turns a list of string-keyed maps into a mixed RecyclerView feed of ad, video, score, question,
 * comment and news rows. getItemViewType reads each map's "type" entry, and onCreateViewHolder
 * inflates the matching layout and holder. onBindViewHolder asks getItemViewType again and sends
 * the row to one bind method, which copies map fields into views and loads images with Glide.
 * Every holder except the ad one forwards taps to the single OnItemClickListener that was set when
 * the holder was created. Ad rows request a native ad into their container and fall back to a
 * banner when that request fails.
 */
package tech.calnevia.mengwu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.qq.e.o.ads.v2.ads.banner.BannerAD;
import com.qq.e.o.ads.v2.ads.banner.BannerADListener;
import com.qq.e.o.ads.v2.ads.nativ.NativeAD;
import com.qq.e.o.ads.v2.ads.nativ.NativeADListener;
import com.qq.e.o.ads.v2.error.AdError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import tech.calnevia.mengwu.R;
import tech.calnevia.mengwu.common.ScreenTools;
import tech.calnevia.mengwu.common.common;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType and handed to the click listener as its type
     * argument, so callers can tell which kind of row was tapped.
     */
    public static final int TYPE_AD = 1000;
    public static final int TYPE_VIDEO = 1001;
    public static final int TYPE_SCORE = 1002;
    public static final int TYPE_ASK = 1003;
    public static final int TYPE_COMMENT = 1004;
    public static final int TYPE_NEWS = 1005;
    private Context context;
    /**
     * Holds only the row view inflated most recently by onCreateViewHolder; each holder keeps its
     * own itemView.
     */
    View view;
    //广告
    int styles[] = {2, 3, 6, 7, 9};
    /**
     * Shared by all ad rows: each banner fallback replaces it, so it refers only to the banner
     * requested last.
     */
    BannerAD bannerAD = null;
    /**
     * The caller's list, stored without copying; after changing it the caller has to notify the
     * adapter so positions and getItemCount stay in step.
     */
    private List<Map<String, Object>> list;

    /**
     * Holder for question rows; its three text views are filled by bindAsk.
     */
    static class ASKViewHolder extends RecyclerView.ViewHolder {
        TextView askName;
        TextView askContent;
        TextView askInfo;

        /**
         * The listener is captured here, so a listener set later through setOnItemClickListener
         * reaches only holders created after that call.
         */
        public ASKViewHolder(View itemView, final OnItemClickListener onClickListener) {
            super(itemView);
            askName = itemView.findViewById(R.id.askName);
            askContent = itemView.findViewById(R.id.askContent);
            askInfo = (TextView) itemView.findViewById(R.id.askInfo);

            //itemView的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        // getAdapterPosition gives NO_POSITION when the item was removed or an
                        // adapter update is still pending, and such a tap is dropped rather than
                        // reported with a stale index.
                        int position = getAdapterPosition();
                        // The holder's view type is the TYPE_ code it was created for, which tells
                        // the listener which kind of row was tapped.
                        int type = getItemViewType();
                        if (position != RecyclerView.NO_POSITION) {
                            onClickListener.onItemClicked(v, position, type);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for ad rows; unlike the other holders it sets no click listener, so taps on ads never
     * reach OnItemClickListener. Its adCon container is where showHXNativeAD and loadHXAD place
     * the ad.
     */
    class ADViewHolder extends RecyclerView.ViewHolder {
        ViewGroup adCon;

        public ADViewHolder(View itemView) {
            super(itemView);
            adCon = itemView.findViewById(R.id.adCon);
        }
    }

    /**
     * Holder for comment rows, filled by bindComment; taps are reported the same way as for
     * question rows.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView userAvatar;
        TextView commentContent;
        TextView commentUser;


        public CommentViewHolder(View itemView, final OnItemClickListener onClickListener) {
            super(itemView);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            commentContent = itemView.findViewById(R.id.commentContent);
            commentUser = (TextView) itemView.findViewById(R.id.commentUser);
            //itemView的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        int position = getAdapterPosition();
                        int type = getItemViewType();
                        if (position != RecyclerView.NO_POSITION) {
                            onClickListener.onItemClicked(v, position, type);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for news rows; it has the comment row's views plus newsImg, and bindNews fills all
     * four.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        ImageView userAvatar;
        TextView commentContent;
        TextView commentUser;
        ImageView newsImg;

        public NewsViewHolder(View itemView, final OnItemClickListener onClickListener) {
            super(itemView);
            userAvatar = itemView.findViewById(R.id.userAvatar);
            commentContent = itemView.findViewById(R.id.commentContent);
            commentUser = (TextView) itemView.findViewById(R.id.commentUser);
            newsImg = (ImageView) itemView.findViewById(R.id.newsImg);
            //itemView的点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        int position = getAdapterPosition();
                        int type = getItemViewType();
                        if (position != RecyclerView.NO_POSITION) {
                            onClickListener.onItemClicked(v, position, type);
                        }
                    }
                }
            });
        }
    }

    /**
     * Holder for video rows, filled by bindVideo.
     */
    static class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView videoTitle;
        TextView videoInfo;
        ImageView videoImg;
        TextView videoFrom;

        public VideoViewHolder(View itemView, final OnItemClickListener onClickListener) {
            super(itemView);
            videoTitle = itemView.findViewById(R.id.videoTitle);
            videoInfo = itemView.findViewById(R.id.videoInfo);
            videoFrom = (TextView) itemView.findViewById(R.id.videoFrom);
            videoImg = (ImageView) itemView.findViewById(R.id.videoImg);
            //itemView的点击事件

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        int position = getAdapterPosition();
                        int type = getItemViewType();
                        if (position != RecyclerView.NO_POSITION) {
                            onClickListener.onItemClicked(v, position, type);
                        }
                    }
                }
            });
        }
    }


    /**
     * Holder for score rows, filled by bindScore, which hides scoreImg on every bind.
     */
    static class ScoreViewHolder extends RecyclerView.ViewHolder {
        TextView scoreTitle;
        TextView scoreInfo;
        TextView scoreType;
        TextView scoreSubtype;

        TextView scoreVisited;
        ImageView scoreImg;

        public ScoreViewHolder(View itemView, final OnItemClickListener onClickListener) {
            super(itemView);
            scoreTitle = itemView.findViewById(R.id.scoreTitle);
            scoreInfo = itemView.findViewById(R.id.scoreInfo);
            scoreType = (TextView) itemView.findViewById(R.id.scoreType);
            scoreSubtype = (TextView) itemView.findViewById(R.id.scoreSubtype);
            scoreVisited = (TextView) itemView.findViewById(R.id.scoreVisited);
            scoreImg = (ImageView) itemView.findViewById(R.id.scoreImg);
            //itemView的点击事件

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        int position = getAdapterPosition();
                        int type = getItemViewType();
                        if (position != RecyclerView.NO_POSITION) {
                            onClickListener.onItemClicked(v, position, type);
                        }
                    }
                }
            });
        }
    }

    /**
     * Read when each holder is created and passed into its constructor; null means taps are
     * ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * The context must be an Activity for ad rows, because showHXNativeAD and loadHXAD cast it; it
     * is also the context for every Glide image load.
     */
    public NewsAdapter(Context context, List<Map<String, Object>> list) {
        this.list = list;
        this.context = context;
    }

    // 定义接口
    public interface OnItemClickListener {
        void onItemClicked(View view, int position, int type);
    }

    /**
     * Call before the first layout pass: holders already created keep the listener they got in
     * their constructor.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each list element must be a HashMap, or this cast throws; a "type" key that is present
        // must hold a non-null value, since toString is called on it.
        HashMap<String, Object> map = (HashMap<String, Object>) list.get(position);
        // A map with no "type" key is treated as a question row.
        String type = "ask";
        if (map.containsKey("type")) {
            type = map.get("type").toString();
        }
        Log.e("type", type);
        // Comparison ignores case, so "video", "Video" and "VIDEO" all give the same code.
        if (type.toUpperCase().equals("AD")) {
            return TYPE_AD;
        } else if (type.toUpperCase().equals("ASK")) {
            return TYPE_ASK;
        } else if (type.toUpperCase().equals("VIDEO")) {
            return TYPE_VIDEO;
        } else if (type.toUpperCase().equals("SCORE")) {
            return TYPE_SCORE;
        } else if (type.toUpperCase().equals("COMMENT")) {
            return TYPE_COMMENT;
        } else if (type.toUpperCase().equals("NEWS")) {
            return TYPE_NEWS;
        } else {
            // Any unrecognised type string, such as "audio", becomes a video row, so this method
            // only ever returns the six TYPE_ codes.
            return TYPE_VIDEO;
        }
    }


    /**
     * Inflates one layout per view type without attaching it, since RecyclerView adds the row
     * itself. getItemViewType yields only the six handled codes, so the default branch is not
     * reached through it.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_AD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false);
                holder = new ADViewHolder(view);
                break;
            case TYPE_VIDEO:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item, parent, false);
                holder = new VideoViewHolder(view, mOnItemClickListener);
                break;
            case TYPE_SCORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
                holder = new ScoreViewHolder(view, mOnItemClickListener);
                break;
            case TYPE_COMMENT:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_list_item, parent, false);
                holder = new CommentViewHolder(view, mOnItemClickListener);
                break;
            case TYPE_NEWS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_item, parent, false);
                holder = new NewsViewHolder(view, mOnItemClickListener);
                break;
            case TYPE_ASK:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ask_item, parent, false);
                holder = new ASKViewHolder(view, mOnItemClickListener);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }

    /**
     * The view type is recomputed from the same map, so the cast to each holder class holds as
     * long as the item's "type" has not changed since the holder was created without the adapter
     * being notified.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //在这里初始化数据
        switch (getItemViewType(position)) {
            case TYPE_AD:
                bindAD((ADViewHolder) holder, position);
                break;
            case TYPE_VIDEO:
                bindVideo((VideoViewHolder) holder, position);
                break;
            case TYPE_ASK:
                bindAsk((ASKViewHolder) holder, position);
                break;
            case TYPE_SCORE:
                bindScore((ScoreViewHolder) holder, position);
                break;
            case TYPE_COMMENT:
                bindComment((CommentViewHolder) holder, position);
                break;
            case TYPE_NEWS:
                bindNews((NewsViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    /**
     * Title and info may contain HTML markup and are parsed with Html.fromHtml; type, subtype and
     * visited count are shown as plain text. Each field must be a String, or its cast throws.
     */
    private void bindScore(ScoreViewHolder holder, int position) {
        HashMap<String, Object> map = (HashMap<String, Object>) list.get(position);
        String scoreTitle = (String) map.get("name");
        String scoreInfo = (String) map.get("info");
        String scoreArtist = (String) map.get("artist");
        String scoreVisited = (String) map.get("visited");
        String scoreType = (String) map.get("scoretype");
        String scoreSubtype = (String) map.get("subtype");
        // Hidden on every bind, so a recycled holder never shows a score image.
        holder.scoreImg.setVisibility(View.GONE);
        holder.scoreTitle.setText(Html.fromHtml(scoreTitle));
        holder.scoreInfo.setText(Html.fromHtml(scoreInfo));
        holder.scoreType.setText(scoreType);
        holder.scoreSubtype.setText(scoreSubtype);
        holder.scoreVisited.setText(scoreVisited);
    }

    /**
     * Any exception from starting the ad request, for example a context that is not an Activity,
     * is caught and the row stays empty.
     */
    private void bindAD(ADViewHolder holder, int position) {
        try {
            showHXNativeAD(holder.adCon);
        } catch (Exception e) {

        }

    }

    /**
     * Shows the username and content as plain text and loads the avatar from the "avatar" URL.
     */
    private void bindComment(CommentViewHolder holder, int position) {
        Log.e("bindComment", "bindComment");
        HashMap<String, Object> map = (HashMap<String, Object>) list.get(position);
        String avatar = (String) map.get("avatar");
        String username = (String) map.get("username");
        String content = (String) map.get("content");
        Log.e("TAG", "bindComment: avatar:" + avatar);
        Log.e("TAG", "bindComment: username:" + username);
        Log.e("TAG", "bindComment: content:" + content);
        holder.commentUser.setText(username);
        holder.commentContent.setText(content);


        // The placeholder fades out over 300 ms while the loaded image fades in.
        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        // Rounds the avatar's corners with a 30 pixel radius.
        RoundedCorners roundedCorners = new RoundedCorners(30);
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.loading1);
        // skipMemoryCache makes each rebind, such as scrolling back to a row, reload the image
        // from Glide's disk cache or the network instead of memory. The placeholder shown comes
        // from the placeholder call on the request below.
        options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true);//不使用内存
        Glide.with(context).load(avatar).apply(options).placeholder(R.drawable.loading1).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(holder.userAvatar);


    }

    /**
     * Frames the username inside a fixed label before display and loads two images: the rounded
     * avatar and the news picture.
     */
    private void bindNews(NewsViewHolder holder, int position) {
        Log.e("bindNews", "bindNews");
        HashMap<String, Object> map = (HashMap<String, Object>) list.get(position);
        String avatar = (String) map.get("avatar");
        String username = "来自 " + (String) map.get("username") + " 的评论:";
        String content = (String) map.get("content");
        String imgUrl = (String) map.get("imgurl");
        Log.e("TAG", "bindComment: avatar:" + avatar);
        Log.e("TAG", "bindComment: username:" + username);
        Log.e("TAG", "bindComment: content:" + content);
        holder.commentUser.setText(username);
        holder.commentContent.setText(content);


        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        RoundedCorners roundedCorners = new RoundedCorners(30);
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.loading1);
        options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true);//不使用内存
        // This avatar uses loading2 as its placeholder, where comment rows use loading1.
        Glide.with(context).load(avatar).apply(options).placeholder(R.drawable.loading2).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(holder.userAvatar);


        // Rebuilt without the RoundedCorners transform, so the news picture keeps square corners
        // while the avatar above is rounded; the loading5 placeholder on the request takes
        // precedence over the one set here.
        options = RequestOptions.placeholderOf(R.drawable.loading1)

                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true);//不使用内存
        Glide.with(context).load(imgUrl).apply(options).placeholder(R.drawable.loading5).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(holder.newsImg);

    }

    private void bindVideo(VideoViewHolder holder, int position) {
        // Sets the default video drawable first so a recycled holder drops the previous row's
        // picture; Glide then shows its placeholder until the load finishes.
        holder.videoImg.setImageResource(R.drawable.video);
        HashMap<String, Object> map = (HashMap<String, Object>) list.get(position);
        String videoTitle = (String) map.get("title");
        String videoInfo = (String) map.get("info");
        String videoImg = (String) map.get("pic");
        String videoUrl = (String) map.get("url");

        String videoFrom = (String) map.get("from");
        String videoSearchTitle = (String) map.get("searchTitle");
        videoImg = parseURL(videoImg);
        String[] searchLabel = videoSearchTitle.split(" ");
        holder.videoTitle.setText(Html.fromHtml(videoTitle));
        holder.videoInfo.setText(Html.fromHtml(videoInfo));
        // The source name is wrapped in a font tag inside a fixed label so Html.fromHtml can style
        // it.
        holder.videoFrom.setText(Html.fromHtml("源自 : <font style='color:#ff0000;opacity: 0.5;'>" + videoFrom + "</font>"));

        DrawableCrossFadeFactory drawableCrossFadeFactory =
                new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        RoundedCorners roundedCorners = new RoundedCorners(30);
        RequestOptions options = RequestOptions.placeholderOf(R.drawable.loading1);
        options = RequestOptions.bitmapTransform(roundedCorners)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(true);//不使用内存
        // override makes Glide decode the picture at 180 by 120 pixels rather than at the view's
        // own size.
        Glide.with(context).load(videoImg).apply(options).placeholder(R.drawable.loading1).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).override(180, 120).into(holder.videoImg);


    }

    private String parseURL(String videoImg) {
        String parts[] = videoImg.split("//");
        StringBuilder url = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i == 0) {
                // The address's own scheme is kept; one without a scheme gets http.
                url.append(parts[0].endsWith(":") ? parts[0] + "//" : "http://" + parts[0]);
            } else if (i == parts.length - 1) {
                url.append(parts[i]);
            } else {
                url.append(parts[i] + "//");
            }
        }
        return url.toString().replace("////", "//");
    }

    /**
     * The row's fields come from a JSONObject under "data", not from plain map entries. Fields are
     * read in the order name, content, createdAt; a JSONException on any of them leaves that one
     * and all later ones at their empty defaults.
     */
    private void bindAsk(ASKViewHolder holder, int position) {
        JSONObject jsonObject = (JSONObject) ((HashMap<String, Object>) list.get(position)).get("data");
        String name = "";
        String content = "";
        String createdAt = "";
        String username = "";
        //提取jsonObject
        if (jsonObject != null) {
            try {
                name = jsonObject.getString("name");
                content = jsonObject.getString("content");
                createdAt = jsonObject.getString("createdAt");
                // org.json's getString turns a JSON null into the text "null", so that text is
                // treated as no content.
                if (content == null || "null".equals(content)) {
                    content = "";
                }
                // isNull is true both when "user" is missing and when it is JSON null, and either
                // case shows the fixed anonymous label.
                if (jsonObject.isNull("user")) {
                    username = "匿名用户";
                } else {
                    username = jsonObject.getJSONObject("user").getString("nickname");
                    // fall back to the account name when there is no nickname
                    String account = jsonObject.getJSONObject("user").getString("username");
                    // A nickname of "null" or "" falls back to the account name; if the user
                    // object has no "username" key, the exception is thrown before this check and
                    // the nickname is kept as read.
                    if (username == null || username.equals("null") || username.equals("")
                    ) {
                        username = account;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        holder.askName.setText(name);
        holder.askContent.setText(content);
        // The date part comes from common.parseDate, which receives "" when createdAt could not be
        // read.
        holder.askInfo.setText(username + "  " + common.parseDate(createdAt));
    }


    /**
     * The listener is built before the ad object exists, so the ad is kept in a one-element array
     * that the anonymous listener can read once the assignment below has run.
     */
    private void showHXNativeAD(final ViewGroup adContainer) {
        final NativeAD[] nativeAD = new NativeAD[1];
        NativeADListener nativeADListener = new NativeADListener() {
            @Override
            public void onFailed(int adIndex, AdError error) {
                // On failure the same container is handed to loadHXAD for a banner ad.
                loadHXAD(adContainer);
            }

            @Override
            public void onSuccess(int adIndex, View adView) {
                // showAD runs on this row's own native ad, not on one created for a later row.
                nativeAD[0].showAD();
            }

            @Override
            public void onPreload() {
                Log.e("ASKshowNativeonPreload", "onPreload");
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADClosed() {
            }
        };
        final int screenWidth = ScreenTools.getScreenWidth(context);
        int dp = ScreenTools.px2dip(context, screenWidth);
        // Picks one of the five values in styles at random on each bind, so a row can get a
        // different style each time it is rebound.
        int index = new Random().nextInt(styles.length);
        // The context cast throws when the adapter was built with a non-Activity context, and
        // bindAD catches that.
        nativeAD[0] = new NativeAD((Activity) (context), adContainer, 0, 0, styles[index], nativeADListener);
        nativeAD[0].loadAD();
    }

    /**
     * Banner fallback in the same container; its listener ignores every result, so a failed banner
     * leaves the container as it is.
     */
    private void loadHXAD(final ViewGroup adContainer) {
        BannerADListener listener = new BannerADListener() {
            @Override
            public void onFailed(int adIndex, AdError error) {


            }

            @Override
            public void onSuccess(int adIndex) {
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADClosed() {
            }
        };

        bannerAD = new BannerAD((Activity) (context), adContainer, 0, listener);
        bannerAD.loadAD();

    }

    /**
     * Counts every map in the list, ads included, since ad rows are ordinary entries with type
     * "ad".
     */
    @Override
    public int getItemCount() {
        //返回数据长度
        return list.size();
    }
}
