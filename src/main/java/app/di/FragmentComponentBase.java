/*
 * Declares the fragment-level component type, combining injection for computation, home and
 * processing fragments with the entry point that supplies view-model factories.
 */
package app.di;

import actions.ComputationFragmentInjector;

import app.home.callbacks.HomeFragmentInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

import ui.processing.FragmentInjector;

public abstract class FragmentComponentBase implements ComputationFragmentInjector, HomeFragmentInjector, FragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, FragmentComponent {
}
