/*
 * Share handler for the image viewer that targets a single package. shareFile receives the literal
 * package com.whatsapp and a display label. When the file is missing, the download fallback passes
 * its own tag to downloadImage.
 */
package app.ads;

import android.view.View;
import android.widget.ImageView;

import com.pribelio.videomaker.videoediting.Activity.Wp_ImageViewActivity;

import app.files.AdUnitIds;

import java.io.File;

/**
 * Shares the image at the given position, downloading it first when the current file is not on
 * disk yet.
 */
public class WpImageWhatsappShareClickListener implements View.OnClickListener {
    public final Wp_ImageViewActivity activity;
    public final int position;
    public final ImageView imageView;

    public WpImageWhatsappShareClickListener(Wp_ImageViewActivity activity, int position, ImageView imageView) {
        this.activity = activity;
        this.position = position;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View view) {
        // An existing file is shared at once. Otherwise the item's small path is handed to
        // downloadImage along with the image view.
        if (activity.currentFile.exists()) {
            // Both literals are fixed here, so targeting another app means changing this pair.
            AdUnitIds.shareFile(activity.currentFile.getPath(), "com.whatsapp", "WhatsApp", activity);
            return;
        }
        // The Whatsapp tag differs from the shareFile and wallpaper tags that the sibling handlers
        // pass to the same method.
        activity.downloadImage(new File(activity.adapter.items.get(position).small), imageView, "Whatsapp");
    }
}
