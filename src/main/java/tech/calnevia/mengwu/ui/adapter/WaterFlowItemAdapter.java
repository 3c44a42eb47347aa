/*
 * Shows a list of maps, each holding an image "url" and a "name", as cards in a staggered grid.
 * Each bind shows the title and a placeholder, cancels the holder's previous Glide request, and
 * starts a new one. When the picture arrives, the image view is made half the screen width, with a
 * height that keeps the picture's aspect ratio, and the bitmap is rescaled to exactly that size.
 * Clicks go to an optional listener with the adapter position. The context must be an Activity.
 */
package tech.calnevia.mengwu.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tech.calnevia.mengwu.R;
import tech.calnevia.mengwu.common.BitmapTools;
import tech.calnevia.mengwu.common.ScreenTools;

/**
 * RecyclerView适配器
 */
public class WaterFlowItemAdapter extends RecyclerView.Adapter<WaterFlowItemAdapter.ViewHolder> {


    private Context context;
    private List<Map<String,Object>> mGameList;

    private OnItemClickListener mOnItemClickListener;

    StaggeredGridLayoutManager glm;

    /**
     * Each holder keeps the listener it was given when it was created, so a listener set later
     * only reaches holders created after this call.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public WaterFlowItemAdapter(Context context, List<Map<String, Object>> data, StaggeredGridLayoutManager glm) {
        this.mGameList = data;
        this.context=context;
        this.glm=glm;
    }

    @Override
    public WaterFlowItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.staggered_formal_item, parent, false);
        return new WaterFlowItemAdapter.ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(WaterFlowItemAdapter.ViewHolder holder, int position) {
        // Each list element must be a HashMap whose "url" and "name" values are Strings, otherwise
        // these casts throw ClassCastException.
        HashMap<String,Object> map = (HashMap<String, Object>) mGameList.get(position);
        final String url= (String) map.get("url");
        final String name=(String)map.get("name");
        // A recycled holder still shows the previous item's picture, so the placeholder is reset
        // before the new load starts.
        holder.itemImg.setImageResource(R.drawable.loading2);
        final ImageView imgView = holder.itemImg;
        context.getResources();
        imgView.getLayoutParams();


        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build();
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.loading2);


        // The context must be an Activity or this cast throws. The request is tied to that
        // Activity's lifecycle. The holder's earlier request is cleared first, so its late
        // result cannot overwrite this item's picture.
        Glide.with((Activity)context).clear(holder.target);
        // The target is kept in the holder so the next bind of this holder can clear it.
        holder.target = Glide.with((Activity)context)
                .load(url)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        //将drawable转化为bitmap进行处理
                        Bitmap bitmap = BitmapTools.drawable2Bitmap(resource);
                        // If the drawable cannot be turned into a bitmap, the view keeps the
                        // placeholder at its current size.
                        if(bitmap!=null) {
                            // This cast needs the image view's parent in the item layout to be a
                            // LinearLayout.
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgView.getLayoutParams();
                            //根据图片实际比例调整布局的宽高
                            int height = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * (ScreenTools.getScreenWidth(context) / 2.0f));
                            // For a 1080-pixel-wide screen and an 800x600 picture, the height is
                            // 600/800 × 540 = 405, truncated to an int. The column width is 540.
                            layoutParams.height = height;
                            layoutParams.width = ScreenTools.getScreenWidth(context) / 2;
                            imgView.setLayoutParams(layoutParams);
                            //按照上边获取的分辨率对图片大小进行处理，避免出现瀑布流时候图像变形问题
                            bitmap = zoomImg(bitmap, layoutParams.width, layoutParams.height);
                            // The picture is scaled exactly to the view size, so the column shows
                            // it without distortion.
                            imgView.setImageBitmap(bitmap);
                        }
                    }
                });




        // The title is set right away, before the picture has loaded.
        holder.itemTitle.setText(name);
    }

    @Override
    public int getItemCount() {
        return mGameList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImg;
        TextView itemTitle;
        /**
         * Target of this holder's latest image request, cleared on the next bind so a late result
         * cannot land on a reused view.
         */
        SimpleTarget<Drawable> target;


        public ViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            itemImg = (ImageView) itemView.findViewById(R.id.itemImg);
            itemTitle = (TextView) itemView.findViewById(R.id.itemTitle);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        int position =getAdapterPosition();
                        // The position is NO_POSITION while the item is being removed or the
                        // adapter change is not laid out yet, so such clicks are dropped.
                        if (position != RecyclerView.NO_POSITION) {
                            listener.onItemClicked(v, position);
                        }
                    }
                }
            });
        }
    }

    // 设置点击事件
    public interface OnItemClickListener {
        void onItemClicked(View view, int position);
    }


    /**
     * 缩放Bitmap
     */
    private Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // The x and y scales are separate, so the aspect ratio is kept only when the target size
        // already matches it. An 800x600 picture sent to 540x405 scales by 0.675 on both axes.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        // Passing true for filter smooths the scaled pixels. A new bitmap is returned and the
        // input bitmap is left as it was.
        return newbm;
    }
}
