/*
 * Declares the contract the Hilt component is cast to so it can inject a ProcessingFragment's
 * fields.
 */
package ui.processing;

import com.brarelin.cspeed.ui.processing.ProcessingFragment;

public interface FragmentInjector {
    void inject(
            ProcessingFragment fragment);
}
