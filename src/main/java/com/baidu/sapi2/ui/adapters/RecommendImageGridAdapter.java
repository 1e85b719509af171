/*
 * Fills a grid with one image per Item, loading each bitmap asynchronously from the item's
 * imageName parsed as a Uri, and lays a mask image over the selected cell. Until a cell is
 * selected, every item whose myItem is 1 is masked instead. ItemComparator orders items by series
 * and then by num.
 */
package com.baidu.sapi2.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.cloudsdk.common.a.a;
import com.baidu.cloudsdk.common.a.e;
import com.baidu.mapframework.sandbox.R;

import java.util.Comparator;
import java.util.List;

public class RecommendImageGridAdapter extends BaseAdapter {

    private Context context;
    private List<Item> data;
    /**
     * Index of the chosen cell; -1, which the constructor sets, means nothing is chosen yet.
     */
    private int selectPos;

    public RecommendImageGridAdapter(Context context,List<Item> ITEMS) {
        this.context = context;
        this.data = ITEMS;
        this.selectPos=-1;
    }

    /**
     * Applies only on later getView calls, so visible cells redraw after the caller refreshes the
     * adapter.
     */
    public void setSelectPos(int pos){
        this.selectPos=pos;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,  ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused when given, so its image view may still hold another item's tag
        // and bitmap.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_sapi_recommend_item, parent, false);
        }
        final ImageView imageView = (ImageView) view.findViewById(R.id.grid_item_image);
        final String imageName = data.get(position).imageName;
        // The tag records which image this view should show now, and the load callback checks it.
        imageView.setTag(imageName);
        e.a().a(context, Uri.parse(imageName), new a.b() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // Drops a bitmap that arrives after the view was rebound. Example: a view shows
                // item 3, is recycled for item 9 and retagged; item 3's load then finishes, its
                // name no longer equals the tag, and the callback returns.
                if (imageName == null ? imageView.getTag() != null : !imageName.equals(imageView.getTag())) {
                    return;
                }
                imageView.setImageBitmap(bitmap);
                imageView.invalidate();
            }
        });
        ImageView maskImageView = (ImageView) view.findViewById(R.id.grid_item_mask_image);
        // With no selection (-1), items with myItem 1 are masked; after a selection only the cell
        // at selectPos is. For example, selectPos 4 masks cell 4 alone, even if other items have
        // myItem 1.
        if (-1==this.selectPos && data.get(position).myItem==1){
            maskImageView.setVisibility(View.VISIBLE);
        }else if (position==this.selectPos){
            maskImageView.setVisibility(View.VISIBLE);
        }else {
            // Hidden explicitly because a reused view may still show an earlier mask.
            maskImageView.setVisibility(View.GONE);
        }
        return view;
    }

    public static class ItemComparator implements Comparator<Item>{
        @Override
        public int compare(Item lhs, Item rhs) {
            // Series is compared first as Strings, and equal series fall back to num. Example:
            // ("a", 5) against ("a", 2) gives 5 - 2 = 3, so the second item sorts first.
            int r=lhs.getSeries().compareTo(rhs.getSeries());
            if (r==0){
                r=lhs.getNum()-rhs.getNum();
            }
            return r;
        }
    }

    public static class Item {
        private String imageName;
        private int num;
        private String series;
        private int myItem;

        /**
         * Only the image is set, so series stays null and num and myItem stay 0.
         */
        public Item(String imageName) {
            this.imageName = imageName;
        }

        public Item(String imageName, String series, int num, int myItem) {
            this.imageName = imageName;
            this.series = series;
            this.num = num;
            this.myItem = myItem;
        }

        public String getImageName() {
            return imageName;
        }

        public Uri getImageUri() {
            return Uri.parse(imageName);
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getSeries() {
            return series;
        }

        public void setSeries(String series) {
            this.series = series;
        }

        public int getMyItem() {
            return myItem;
        }

        public void setMyItem(int myItem) {
            this.myItem = myItem;
        }
    }
}
