/*
 * Holds the views of one home-list row, all passed in through the constructor. root and
 * itemContainer name the same ConstraintLayout, so either name reaches the row. Each field is
 * final and set once, and nothing here looks views up or checks them for null.
 */
package com.brarelin.cspeed.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/** View binding of list_item_computation (one row of the home list); its root is item_container. */
public final class ComputationItemBinding {
    public final ConstraintLayout root, itemContainer;
    /**
     * avg, max and min each come as a group: a value view, a Text view and a Unit view, plus a
     * TextContainer image below.
     */
    public final TextView avg, avgText, avgUnit, max, maxText, maxUnit, min, minText, minUnit;
    public final ImageView avgTextContainer, maxTextContainer, minTextContainer, playButton, playIcon;
    public final ShapeableImageView thumbnail;

    public ComputationItemBinding(ConstraintLayout root, TextView avg, TextView avgText, ImageView avgTextContainer, TextView avgUnit,
            TextView max, TextView maxText, ImageView maxTextContainer, TextView maxUnit, TextView min, TextView minText,
            ImageView minTextContainer, TextView minUnit, ImageView playButton, ImageView playIcon, ShapeableImageView thumbnail) {
        this.root = root;
        // The same layout is stored under a second name, so code may refer to it as the row root
        // or as item_container.
        this.itemContainer = root;
        this.avg = avg;
        this.avgText = avgText;
        this.avgTextContainer = avgTextContainer;
        this.avgUnit = avgUnit;
        this.max = max;
        this.maxText = maxText;
        this.maxTextContainer = maxTextContainer;
        this.maxUnit = maxUnit;
        this.min = min;
        this.minText = minText;
        this.minTextContainer = minTextContainer;
        this.minUnit = minUnit;
        this.playButton = playButton;
        this.playIcon = playIcon;
        // The thumbnail is a ShapeableImageView, unlike the other images, which are plain
        // ImageViews.
        this.thumbnail = thumbnail;
    }
}
