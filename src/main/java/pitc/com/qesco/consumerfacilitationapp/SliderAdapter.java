/*
 * Adapts a list of SliderItem image URIs to the auto image slider library. Each page is a plain
 * ImageView created in code and stretched to fill the slider, then bound by position to the
 * matching item's URI. The list is held by reference, so its size at each getCount call decides
 * the page count.
 */
package pitc.com.qesco.consumerfacilitationapp;

import android.content.Context;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;

/**
 * Shows each banner's picture, read from its URI, full size in the slider.
 */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.BannerHolder> {

    private final Context context;
    private final ArrayList<SliderItem> items;

    public SliderAdapter(Context context, ArrayList<SliderItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public BannerHolder onCreateViewHolder(ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the picture to the view's bounds without keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(BannerHolder holder, int position) {
        holder.imageView.setImageURI(Uri.parse(items.get(position).getImageUri()));
    }

    static class BannerHolder extends SliderViewAdapter.ViewHolder {
        final ImageView imageView;

        BannerHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
