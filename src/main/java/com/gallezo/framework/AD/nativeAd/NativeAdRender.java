/*
 * Renders a native ad from the native_ad_render layout. createView inflates the layout, and
 * renderAdView fills in the title and description text. renderAdView also records those two views
 * as the ad's click targets, which the caller reads through getClickView. The list belongs to this
 * renderer and is replaced on each render.
 */
package com.gallezo.framework.AD.nativeAd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;
import com.gallezo.framework.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a native ad as a title over a description; both are the views a click on the ad counts on.
 */
public class NativeAdRender implements ATNativeAdRenderer {
    private final Context mContext;
    private final List<View> mClickViews = new ArrayList<>();

    public NativeAdRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context) {
        // Inflates with the constructor's context rather than the one passed in, and with no
        // parent, so the caller attaches the view.
        return LayoutInflater.from(mContext).inflate(R.layout.native_ad_render, null);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        TextView title = view.findViewById(R.id.native_ad_title);
        TextView desc = view.findViewById(R.id.native_ad_desc);
        title.setText(ad.getTitle());
        desc.setText(ad.getDescriptionText());
        // Cleared first, so the list holds only the two views of the latest render and does not
        // grow across renders.
        mClickViews.clear();
        mClickViews.add(title);
        mClickViews.add(desc);
    }

    public List<View> getClickView() {
        return mClickViews;
    }
}
