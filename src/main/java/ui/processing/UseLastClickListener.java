package ui.processing;

import android.view.View;

import refs.ObservedFlag;

public final class UseLastClickListener implements View.OnClickListener {
    public final int kind;
    public final ObservedFlag canChangeUseLast;

    @Override
    public final void onClick(View view) {
        // Both branches set the flag to true, so any click enables changing the use-last choice
        // whatever the kind.
        switch (kind) {
            case 0:
                canChangeUseLast.value = true;
                return;
            default:
                canChangeUseLast.value = true;
                return;
        }
    }

    public UseLastClickListener(ObservedFlag canChangeUseLast, int kind) {
        this.kind = kind;
        this.canChangeUseLast = canChangeUseLast;
    }
}
