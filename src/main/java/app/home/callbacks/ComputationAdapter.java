/*
 * Shows a RecyclerView list of ComputationAndSpeeds items. ListAdapter diffs submitted lists with
 * the shared DIFF_CALLBACK, which matches rows by video URI and compares their contents by
 * equality. onCreateViewHolder inflates the row layout and checks every required child view,
 * throwing with the name of the first one missing. onBindViewHolder fills the max, min and average
 * speed texts and units, sets a click handler carrying the item, and draws a video frame as a
 * thumbnail with rounded left corners. It also gives each view a transition name prefixed with the
 * computation id. The listener given to the constructor is shared by all rows.
 */
package app.home.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.model.ComputationAndSpeeds;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.AbsoluteCornerSize;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.Objects;

import actions.ComputationClickHandler;
import com.brarelin.cspeed.databinding.ComputationItemBinding;
import app.download.ViewHelpersKt;
import kotlin.jvm.internal.Intrinsics;
import util.VideoUtils;

/**
 * Every holder is a ComputationViewHolder, and onBindViewHolder casts to it without checking view
 * types.
 */
public final class ComputationAdapter extends ListAdapter<ComputationAndSpeeds, RecyclerView.ViewHolder> {

    /**
     * Passed into each row's ComputationClickHandler on bind, so one listener serves every row.
     */
    public final OnItemClickListener clickListener;

    public ComputationAdapter(final OnItemClickListener clickListener) {
        super(ComputationAdapter.DIFF_CALLBACK);
        this.clickListener = clickListener;
    }

    /**
     * One shared, stateless callback instance serves every adapter.
     */
    public static final ComputationAdapter.ComputationDiffCallback DIFF_CALLBACK = new ComputationAdapter.ComputationDiffCallback();

    @Override
    public long getItemId(int position) {
        // Ids come from the computation's id, the same value that prefixes the transition names
        // set in onBindViewHolder.
        return ((ComputationAndSpeeds) getItem(position)).getComputation().getId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ComputationViewHolder holder = (ComputationViewHolder) viewHolder;
        ComputationAndSpeeds computationAndSpeeds = (ComputationAndSpeeds) getItem(position);
        OnItemClickListener listener = this.clickListener;
        // Read from resources on each bind and used below as the radius of the two rounded
        // thumbnail corners.
        float cornerSize = holder.binding.root.getContext().getResources().getDimension(R.dimen.corner_24);
        ComputationItemBinding binding = holder.binding;
        // Each statistic is formatted from the same speed list, selected by the key max, min or
        // avg. All three unit views show the computation's single speed unit.
        binding.maxText.setText(ViewHelpersKt.formatSpeedStat(computationAndSpeeds.getSpeedsAndTimestamps(), "max"));
        binding.minText.setText(ViewHelpersKt.formatSpeedStat(computationAndSpeeds.getSpeedsAndTimestamps(), "min"));
        binding.avgText.setText(ViewHelpersKt.formatSpeedStat(computationAndSpeeds.getSpeedsAndTimestamps(), "avg"));
        binding.maxUnit.setText(computationAndSpeeds.getComputation().getSpeedUnit());
        binding.minUnit.setText(computationAndSpeeds.getComputation().getSpeedUnit());
        binding.avgUnit.setText(computationAndSpeeds.getComputation().getSpeedUnit());
        // A new handler is made on each bind with the listener, the item and this row's binding,
        // so a recycled row never reports its previous item.
        binding.root.setOnClickListener(new ComputationClickHandler(listener, computationAndSpeeds, binding));
        // The thumbnail bitmap is taken from the video URI by VideoUtils.frameAt on every bind,
        // synchronously on the thread that binds.
        Bitmap bitmap = VideoUtils.frameAt(binding.root.getContext(),
                Uri.parse(computationAndSpeeds.getComputation().getVideoStringUri()));
        binding.thumbnail.setImageBitmap(bitmap);
        ShapeableImageView thumbnail = binding.thumbnail;
        ShapeAppearanceModel shapeAppearanceModel = thumbnail.getShapeAppearanceModel();
        // requireNonNull throws NullPointerException here if the view has no shape model.
        Objects.requireNonNull(shapeAppearanceModel);
        // Two corners get the corner dimension, the other two stay square.
        ShapeAppearanceModel.Builder shapeBuilder = shapeAppearanceModel.toBuilder();
        // The left corners are rounded with cornerSize. The right corners use a cut treatment of
        // size 0, which leaves them square.
        shapeBuilder.setTopLeftCorner(new RoundedCornerTreatment());
        shapeBuilder.setTopLeftCornerSize(new AbsoluteCornerSize(cornerSize));
        shapeBuilder.setBottomLeftCorner(new RoundedCornerTreatment());
        shapeBuilder.setBottomLeftCornerSize(new AbsoluteCornerSize(cornerSize));
        shapeBuilder.setTopRightCorner(new CutCornerTreatment());
        shapeBuilder.setTopRightCornerSize(new AbsoluteCornerSize(0.0F));
        shapeBuilder.setBottomRightCorner(new CutCornerTreatment());
        shapeBuilder.setBottomRightCornerSize(new AbsoluteCornerSize(0.0F));
        thumbnail.setShapeAppearanceModel(shapeBuilder.build());
        // Transition names are the computation id followed by a suffix; for example, id 42 gives
        // 42_thumbnail. Containers and play views are named directly, and text views through
        // TransitionNames, in the same format.
        binding.thumbnail.setTransitionName(computationAndSpeeds.getComputation().getId() + "_thumbnail");
        TextView minUnit = binding.minUnit;
        // A fresh StringBuilder is passed each time because applyTransitionName appends to it. A
        // shared one would turn 42_min_unit into 42_min_unit42_min_text.
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_min_unit", minUnit);
        binding.minTextContainer.setTransitionName(computationAndSpeeds.getComputation().getId() + "_min_text_container");
        TextView minText = binding.minText;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_min_text", minText);
        TextView min = binding.min;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_min", min);
        TextView maxUnit = binding.maxUnit;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_max_unit", maxUnit);
        binding.maxTextContainer.setTransitionName(computationAndSpeeds.getComputation().getId() + "_max_text_container");
        TextView maxText = binding.maxText;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_max_text", maxText);
        TextView max = binding.max;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_max", max);
        TextView avgUnit = binding.avgUnit;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_avg_unit", avgUnit);
        binding.avgTextContainer.setTransitionName(computationAndSpeeds.getComputation().getId() + "_avg_text_container");
        TextView avgText = binding.avgText;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_avg_text", avgText);
        TextView avg = binding.avg;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_avg", avg);
        binding.playButton.setTransitionName(computationAndSpeeds.getComputation().getId() + "_play_button");
        binding.playIcon.setTransitionName(computationAndSpeeds.getComputation().getId() + "_play_icon");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            int viewType
    ) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = R.layout.list_item_computation;
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View view = inflater.inflate(layoutId, parent, false);
        // missingId always names the view about to be looked up. When a lookup returns null, the
        // nesting falls through with that id for the message below.
        int missingId = R.id.avg;
        TextView avg = view.findViewById(R.id.avg);
        if (avg != null) {
            missingId = R.id.avg_text;
            TextView avgText = view.findViewById(R.id.avg_text);
            if (avgText != null) {
                missingId = R.id.avg_text_container;
                ImageView avgTextContainer = view.findViewById(R.id.avg_text_container);
                if (avgTextContainer != null) {
                    missingId = R.id.avg_unit;
                    TextView avgUnit = view.findViewById(R.id.avg_unit);
                    if (avgUnit != null) {
                        missingId = R.id.max;
                        TextView max = view.findViewById(R.id.max);
                        if (max != null) {
                            missingId = R.id.max_text;
                            TextView maxText = view.findViewById(R.id.max_text);
                            if (maxText != null) {
                                missingId = R.id.max_text_container;
                                ImageView maxTextContainer = view.findViewById(R.id.max_text_container);
                                if (maxTextContainer != null) {
                                    missingId = R.id.max_unit;
                                    TextView maxUnit = view.findViewById(R.id.max_unit);
                                    if (maxUnit != null) {
                                        missingId = R.id.min;
                                        TextView min = view.findViewById(R.id.min);
                                        if (min != null) {
                                            missingId = R.id.min_text;
                                            TextView minText = view.findViewById(R.id.min_text);
                                            if (minText != null) {
                                                missingId = R.id.min_text_container;
                                                ImageView minTextContainer = view.findViewById(R.id.min_text_container);
                                                if (minTextContainer != null) {
                                                    missingId = R.id.min_unit;
                                                    TextView minUnit = view.findViewById(R.id.min_unit);
                                                    if (minUnit != null) {
                                                        missingId = R.id.play_button;
                                                        ImageView playButton = view.findViewById(R.id.play_button);
                                                        if (playButton != null) {
                                                            missingId = R.id.play_icon;
                                                            ImageView playIcon = view.findViewById(R.id.play_icon);
                                                            if (playIcon != null) {
                                                                missingId = R.id.thumbnail;
                                                                ShapeableImageView thumbnail = view.findViewById(R.id.thumbnail);
                                                                if (thumbnail != null) {
                                                                    // The layout's root must be a ConstraintLayout;
                                                                    // otherwise this cast throws ClassCastException.
                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                    // The root and all 15 child views go into the
                                                                    // binding in the order its constructor takes them.
                                                                    ComputationItemBinding binding = new ComputationItemBinding(root, avg, avgText,
                                                                            avgTextContainer, avgUnit, max, maxText, maxTextContainer, maxUnit, min, minText, minTextContainer,
                                                                            minUnit, playButton, playIcon, thumbnail
                                                                    );
                                                                    return new ComputationAdapter.ComputationViewHolder(binding);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String prefix = "Missing required view with ID: ";
        // For example, if max_text is absent, missingId is R.id.max_text and the message ends with
        // its full resource name in package:id/max_text form.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(prefix.concat(resourceName));
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to the adapter that created it.
     */
    public final class ComputationViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the views found in onCreateViewHolder, so binding never looks them up again.
         */
        public ComputationItemBinding binding;

        public ComputationViewHolder(ComputationItemBinding binding) {
            // The binding's root becomes the holder's itemView.
            super(binding.root);
            this.binding = binding;
        }
    }

    /**
     * areItemsTheSame is decided by the video URI alone, areContentsTheSame by the whole items.
     */
    public static final class ComputationDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public boolean areItemsTheSame(Object oldItem, Object newItem) {
            ComputationAndSpeeds oldComputation = (ComputationAndSpeeds) oldItem;
            ComputationAndSpeeds newComputation = (ComputationAndSpeeds) newItem;
            // Intrinsics.areEqual treats two null URIs as equal. An item whose speeds changed but
            // whose URI didn't counts as the same item, so it is rebound in place rather than
            // removed and inserted.
            return Intrinsics.areEqual(oldComputation.getComputation().getVideoStringUri(), newComputation.getComputation().getVideoStringUri());
        }

        @Override
        public boolean areContentsTheSame(Object oldItem, Object newItem) {
            // The contents comparison relies on ComputationAndSpeeds.equals; when it reports a
            // difference, the row is rebound.
            return Intrinsics.areEqual((ComputationAndSpeeds) oldItem, (ComputationAndSpeeds) newItem);
        }
    }
}
