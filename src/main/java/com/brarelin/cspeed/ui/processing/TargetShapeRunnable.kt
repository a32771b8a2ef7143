package com.brarelin.cspeed.ui.processing

import com.brarelin.cspeed.databinding.FragmentProcessingBinding

/** After layout, makes the target-shape illustration as tall as it is wide. */
class TargetShapeRunnable(private val binding: FragmentProcessingBinding) : Runnable {
    override fun run() {
        binding.dimensShapeLayout.layoutParams.height = binding.dimensShapeLayout.width
        binding.dimensShapeLayout.requestLayout()
    }
}
