package app.di;

import actions.ComputationFragmentInjector;

import app.home.callbacks.HomeFragmentCallback;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import ui.processing.FragmentInjector;

public abstract class FragmentComponentBase implements ComputationFragmentInjector, HomeFragmentCallback, FragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
