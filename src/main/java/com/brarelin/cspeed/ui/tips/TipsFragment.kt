package com.brarelin.cspeed.ui.tips

import androidx.fragment.app.Fragment
import com.brarelin.cspeed.R

/** The nav graph's tips destination: a page of tips for good measurements. */
class TipsFragment : Fragment(R.layout.fragment_tips)
