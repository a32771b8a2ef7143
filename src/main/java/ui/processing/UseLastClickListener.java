package ui.processing;

import android.view.View;

import kotlin.jvm.internal.Ref;

public final class UseLastClickListener implements View.OnClickListener {
    public final int kind;
    public final Ref.BooleanRef sizeMode;

    @Override
    public final void onClick(View view) {
        // Both branches set the flag to true, so any click lets the typed height and width be kept,
        // whatever the kind.
        switch (kind) {
            case 0:
                sizeMode.element = true;
                return;
            default:
                sizeMode.element = true;
                return;
        }
    }

    public UseLastClickListener(Ref.BooleanRef sizeMode, int kind) {
        this.kind = kind;
        this.sizeMode = sizeMode;
    }
}
