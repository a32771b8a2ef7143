/*
 * Injects dependencies into a ComputationFragment; HiltComputationFragment calls it once on
 * attach.
 */
package actions;

import com.brarelin.cspeed.ui.computation.ComputationFragment;

public interface ComputationFragmentInjector {
    void injectComputationFragment(ComputationFragment fragment);
}
