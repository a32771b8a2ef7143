package app.home.callbacks;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.brarelin.cspeed.R;
import com.brarelin.cspeed.model.ComputationAndSpeeds;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.Objects;

import actions.ComputationClickHandler;
import databinding.ComputationItemBinding;
import util.SpeedStats;
import util.VideoUtils;

/**
 * Binds ComputationAndSpeeds rows. Statistics, thumbnail, corner shape and transition names are
 * all set again on every bind.
 */
public final class ComputationAdapter extends androidx.recyclerview.widget.x_2 {

    public final OnItemClickListener clickListener;

    public ComputationAdapter(final OnItemClickListener clickListener) {
        super(ComputationAdapter.DIFF_CALLBACK);
        this.clickListener = clickListener;
    }

    /**
     * One stateless callback shared by all adapters.
     */
    public static final ComputationAdapter.ComputationDiffCallback DIFF_CALLBACK = new ComputationAdapter.ComputationDiffCallback((yc.e_2) null);

    @Override
    public long d(int position) {
        // The row id is the computation id, so two rows with the same computation id would share
        // an id.
        return ((ComputationAndSpeeds) this.d.f.get(position)).getComputation().getId();
    }

    @Override
    public void f(RecyclerView.b0_2 viewHolder, int position) {
        ComputationViewHolder holder = (ComputationViewHolder) viewHolder;
        mb.b_2.f(holder, "holder");
        ComputationAndSpeeds computationAndSpeeds = (ComputationAndSpeeds) this.d.f.get(position);
        mb.b_2.e(computationAndSpeeds, "computationAndSpeeds");
        OnItemClickListener listener = this.clickListener;
        mb.b_2.f(computationAndSpeeds, "computationAndSpeeds");
        mb.b_2.f(listener, "clickListener");
        // Read on each bind so it follows the row's current resources.
        float cornerSize = ((ConstraintLayout) holder.binding.root).getContext().getResources().getDimension(R.dimen.corner_24);
        ComputationItemBinding binding = holder.binding;
        ((TextView) binding.maxText).setText(SpeedStats.compute(computationAndSpeeds.getSpeedsAndTimestamps(), "max"));
        ((TextView) binding.minText).setText(SpeedStats.compute(computationAndSpeeds.getSpeedsAndTimestamps(), "min"));
        ((TextView) binding.avgText).setText(SpeedStats.compute(computationAndSpeeds.getSpeedsAndTimestamps(), "avg"));
        ((TextView) binding.maxUnit).setText(computationAndSpeeds.getComputation().getSpeedUnit());
        ((TextView) binding.minUnit).setText(computationAndSpeeds.getComputation().getSpeedUnit());
        ((TextView) binding.avgUnit).setText(computationAndSpeeds.getComputation().getSpeedUnit());
        ((ConstraintLayout) binding.root).setOnClickListener(new ComputationClickHandler(listener, computationAndSpeeds, binding));
        // Nothing here caches the frame, so it is fetched again on every bind and rebinding
        // repeats the work.
        Bitmap bitmap = VideoUtils.frameAt(((ConstraintLayout) binding.root).getContext(),
                Uri.parse(computationAndSpeeds.getComputation().getVideoStringUri()));
        ((ShapeableImageView) binding.thumbnail).setImageBitmap(bitmap);
        ShapeableImageView thumbnail = (ShapeableImageView) binding.thumbnail;
        a9.j_2 shapeAppearanceModel = thumbnail.getShapeAppearanceModel();
        Objects.requireNonNull(shapeAppearanceModel);
        // Two corners get the corner dimension, the other two stay square.
        a9.j_2.b_2 shapeBuilder = new a9.j_2.b_2(shapeAppearanceModel);
        a9.j_2.b_2.b(shapeBuilder.a = e.a_2.e(0));
        shapeBuilder.e_4 = new a9.a_2(cornerSize);
        a9.j_2.b_2.b(shapeBuilder.d = e.a_2.e(0));
        shapeBuilder.h = new a9.a_2(cornerSize);
        a9.j_2.b_2.b(shapeBuilder.b = e.a_2.e(1));
        shapeBuilder.f = new a9.a_2(0.0F);
        a9.j_2.b_2.b(shapeBuilder.c = e.a_2.e(1));
        shapeBuilder.g = new a9.a_2(0.0F);
        thumbnail.setShapeAppearanceModel(shapeBuilder.a());
        ((ShapeableImageView) binding.thumbnail).setTransitionName(computationAndSpeeds.getComputation().getId() + "_thumbnail");
        TextView minUnit = (TextView) binding.minUnit;
        // A fresh builder per view, because applyTransitionName appends to what it is given.
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_min_unit", minUnit);
        ((ImageView) binding.minTextContainer).setTransitionName(computationAndSpeeds.getComputation().getId() + "_min_text_container");
        TextView minText = (TextView) binding.minText;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_min_text", minText);
        TextView min = (TextView) binding.min;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_min", min);
        TextView maxUnit = (TextView) binding.maxUnit;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_max_unit", maxUnit);
        ((ImageView) binding.maxTextContainer).setTransitionName(computationAndSpeeds.getComputation().getId() + "_max_text_container");
        TextView maxText = (TextView) binding.maxText;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_max_text", maxText);
        TextView max = (TextView) binding.max;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_max", max);
        TextView avgUnit = (TextView) binding.avgUnit;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_avg_unit", avgUnit);
        ((ImageView) binding.avgTextContainer).setTransitionName(computationAndSpeeds.getComputation().getId() + "_avg_text_container");
        TextView avgText = (TextView) binding.avgText;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_avg_text", avgText);
        TextView avg = (TextView) binding.avg;
        TransitionNames.applyTransitionName(computationAndSpeeds, new StringBuilder(), "_avg", avg);
        ((ImageView) binding.playButton).setTransitionName(computationAndSpeeds.getComputation().getId() + "_play_button");
        ((ImageView) binding.playIcon).setTransitionName(computationAndSpeeds.getComputation().getId() + "_play_icon");
    }

    @Override
    public RecyclerView.b0_2 g(
            ViewGroup parent,
            int viewType
    ) {
        mb.b_2.f(parent, "parent");
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        int layoutId = R.layout.list_item_computation;
        View view = inflater.inflate(layoutId, parent, false);
        // Always holds the id being looked up, so the exception below names the first absent view.
        int missingId = R.id.avg;
        TextView avg = (TextView) e.m_2.k(view, R.id.avg);
        if (avg != null) {
            missingId = R.id.avg_text;
            TextView avgText = (TextView) e.m_2.k(view, R.id.avg_text);
            if (avgText != null) {
                missingId = R.id.avg_text_container;
                ImageView avgTextContainer = (ImageView) e.m_2.k(view, R.id.avg_text_container);
                if (avgTextContainer != null) {
                    missingId = R.id.avg_unit;
                    TextView avgUnit = (TextView) e.m_2.k(view, R.id.avg_unit);
                    if (avgUnit != null) {
                        missingId = R.id.max;
                        TextView max = (TextView) e.m_2.k(view, R.id.max);
                        if (max != null) {
                            missingId = R.id.max_text;
                            TextView maxText = (TextView) e.m_2.k(view, R.id.max_text);
                            if (maxText != null) {
                                missingId = R.id.max_text_container;
                                ImageView maxTextContainer = (ImageView) e.m_2.k(view, R.id.max_text_container);
                                if (maxTextContainer != null) {
                                    missingId = R.id.max_unit;
                                    TextView maxUnit = (TextView) e.m_2.k(view, R.id.max_unit);
                                    if (maxUnit != null) {
                                        missingId = R.id.min;
                                        TextView min = (TextView) e.m_2.k(view, R.id.min);
                                        if (min != null) {
                                            missingId = R.id.min_text;
                                            TextView minText = (TextView) e.m_2.k(view, R.id.min_text);
                                            if (minText != null) {
                                                missingId = R.id.min_text_container;
                                                ImageView minTextContainer = (ImageView) e.m_2.k(view, R.id.min_text_container);
                                                if (minTextContainer != null) {
                                                    missingId = R.id.min_unit;
                                                    TextView minUnit = (TextView) e.m_2.k(view, R.id.min_unit);
                                                    if (minUnit != null) {
                                                        missingId = R.id.play_button;
                                                        ImageView playButton = (ImageView) e.m_2.k(view, R.id.play_button);
                                                        if (playButton != null) {
                                                            missingId = R.id.play_icon;
                                                            ImageView playIcon = (ImageView) e.m_2.k(view, R.id.play_icon);
                                                            if (playIcon != null) {
                                                                missingId = R.id.thumbnail;
                                                                ShapeableImageView thumbnail = (ShapeableImageView) e.m_2.k(view, R.id.thumbnail);
                                                                if (thumbnail != null) {
                                                                    // The layout root has to be a ConstraintLayout, or
                                                                    // this cast throws ClassCastException.
                                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                                    ComputationItemBinding binding = new ComputationItemBinding((ConstraintLayout) root, avg, avgText,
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
        // Reached only when a lookup returned null, e.g. "Missing required view with ID: " plus
        // the resource name of missingId.
        String prefix = "Missing required view with ID: ";
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException(prefix.concat(resourceName));
    }

    public final class ComputationViewHolder extends RecyclerView.b0_2 {
        /**
         * Read by EmptyClickListener.
         */
        public static final int DEFAULT = 0;
        /**
         * Holds the views found in g, so binding never looks them up again.
         */
        public ComputationItemBinding binding;

        public ComputationViewHolder(ComputationItemBinding binding) {
            super((ConstraintLayout) binding.root);
            this.binding = binding;
        }
    }

    /**
     * a is decided by the video URI alone, b by the whole items.
     */
    public static final class ComputationDiffCallback extends androidx.recyclerview.widget.q_2.e_2 {
        /**
         * The argument is ignored; DIFF_CALLBACK passes null.
         */
        public ComputationDiffCallback(yc.e_2 constructorMarker) {
            super();
        }

        @Override
        public boolean a(Object oldItem, Object newItem) {
            ComputationAndSpeeds oldItem1 = (ComputationAndSpeeds) oldItem;
            ComputationAndSpeeds newItem1 = (ComputationAndSpeeds) newItem;
            return mb.b_2.a(oldItem1.getComputation().getVideoStringUri(), newItem1.getComputation().getVideoStringUri());
        }

        @Override
        public boolean b(Object oldItem, Object newItem) {
            return mb.b_2.a((ComputationAndSpeeds) oldItem, (ComputationAndSpeeds) newItem);
        }
    }
}
