/*
 * Fragment navigator that keeps visited destinations alive. Each navigate call hides the current
 * primary fragment, then shows or adds the destination's fragment, tagged by destination id. It
 * does this in one reordering-allowed transaction and makes that fragment the new primary.
 */
package com.branevan.page17

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

@Navigator.Name("pageNavigator")
class PageNavigator(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator(context, fragmentManager, containerId) {
    override fun navigate(
        destination: Destination, args: Bundle?, navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination {
        val fragmentTransaction = fragmentManager.beginTransaction()
        // The primary navigation fragment stands for the current page; on the first navigation it
        // is null and nothing is hidden.
        val current = fragmentManager.primaryNavigationFragment
        current?.let { fragmentTransaction.hide(it) }
        val tag = destination.id.toString()
        // A fragment found by tag is reused as it is, so args passed on a later navigation are not
        // applied to it.
        var fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            fragmentTransaction.show(fragment)
        } else {
            fragment = fragmentManager.fragmentFactory
                .instantiate(context.classLoader, destination.className)
            fragment.arguments = args
            fragmentTransaction.add(containerId, fragment, tag)
        }
        fragmentTransaction.setPrimaryNavigationFragment(fragment)
        fragmentTransaction
            .setReorderingAllowed(true)
            .commit()
        return destination
    }
}
