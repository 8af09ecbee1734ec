/*
 * Supplies four onboarding pages, each an OnboardingFragment built from its own layout, to a pager
 * and its indicator. The fragments are created once, when the adapter is built, and are returned
 * by index.
 */
package com.ralsato.ui.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.ralsato.R
import com.viewpagerindicator.IconPagerAdapter

class FragmentAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm), IconPagerAdapter {
    private val frags = arrayOf(
        OnboardingFragment.newInstance(R.layout.activity_onboarding1),
            OnboardingFragment.newInstance(R.layout.activity_onboarding4),
        OnboardingFragment.newInstance(R.layout.activity_onboarding5),
        OnboardingFragment.newInstance(R.layout.activity_onboarding6)
    )

    override fun getItem(position: Int): Fragment = frags[position]

    override fun getCount(): Int = frags.size

    /**
     * Returns 0 for every page, so the indicator gets no icon resource.
     */
    override fun getIconResId(index: Int): Int = 0
}
