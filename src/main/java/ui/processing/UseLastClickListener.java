package ui.processing;

import android.view.View;

import kotlin.jvm.internal.Ref;

public final class UseLastClickListener implements View.OnClickListener {
    public final int kind;
    public final Ref.BooleanRef canChangeUseLast;

    @Override
    public final void onClick(View view) {
        // Both branches set the flag to true, so any click enables changing the use-last choice
        // whatever the kind.
        switch (kind) {
            case 0:
                canChangeUseLast.element = true;
                return;
            default:
                canChangeUseLast.element = true;
                return;
        }
    }

    public UseLastClickListener(Ref.BooleanRef canChangeUseLast, int kind) {
        this.kind = kind;
        this.canChangeUseLast = canChangeUseLast;
    }
}
