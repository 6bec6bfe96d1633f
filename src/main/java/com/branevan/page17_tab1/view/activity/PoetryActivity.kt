/*
 * Shows one poem handed over through DataTransfer, and runs an interstitial while the screen is
 * visible. onCreate takes the poem from the ViewModel, or on first creation from the transfer
 * extra. It then fills the title, dynasty and author, content, note and appreciation views, and
 * starts the interstitial. onPause releases the interstitial, and onResume releases it and creates
 * a new one.
 */
package com.branevan.page17_tab1.view.activity

import android.os.Build
import android.os.Bundle
import android.view.WindowManager

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity

import com.branevan.audit.interstitial.SecondActivityInterstitial
import com.branevan.game.utils.util.DateTimeUtil
import com.branevan.game.utils.util.PreferencesUtil
import com.branevan.page17_tab1.databinding.ActivityPoetryBinding
import com.branevan.page17_tab1.model.Poetry
import com.branevan.page17_tab1.util.DataTransfer.getTransferExtra
import com.branevan.page17_tab1.viewmodel.ShowViewModel

class PoetryActivity:AppCompatActivity() {

    private val vm:ShowViewModel<Poetry> by viewModels()

    companion object {
        const val DATA = "poetry"
    }

    private var interstitial: SecondActivityInterstitial? = null

    /**
     * 显示插屏广告
     */
    private fun showInterstitialAd() {
        // 创建广告
        interstitial = SecondActivityInterstitial()
        // When first_open_time is not stored, the current time is the fallback, so
        // DateTimeUtil.isToday is given now.
        val time = PreferencesUtil.getPreferences(this@PoetryActivity).getLong("first_open_time", System.currentTimeMillis())
        val isNewUser = DateTimeUtil.isToday(time)
        // Delays are in milliseconds: 30 s when isNewUser is true, otherwise 20 s, then a fixed
        // 20 s.
        interstitial?.start(
            if (isNewUser) 30 * 1000L else 20 * 1000L,
            20 * 1000L,
            "20012",
            this
        )
    }

    private fun stopInterstitialAd() {
        // Does nothing while no interstitial has been created yet.
        interstitial?.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val viewBinding = ActivityPoetryBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        // Display cutout mode exists from API 28; short edges lets the window extend into the
        // cutout area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }


        // The transfer entry is removed on its first fetch, so after a configuration change only
        // the ViewModel still holds the poem; checking vm.data first keeps it.
        if (vm.data == null) {
            vm.data = intent.getTransferExtra(DATA)
        }
        val poetry = vm.data

        poetry?.let {

            viewBinding.backBtn.setOnClickListener {
                finish()
            }

            viewBinding.poetryTitle.text = it.title
            viewBinding.poetryInfo.text = "${it.dynasty}：${it.author}"
            viewBinding.poetryContent.text = it.content

            viewBinding.poetryNote.text = it.note
            viewBinding.poetryAppreciation.text = it.appreciation
        }
        // Without a poem the activity finishes before any interstitial starts, and the views stay
        // unfilled.
        poetry ?: return finish()
        showInterstitialAd()
    }

    override fun onPause() {
        super.onPause()
        stopInterstitialAd()
    }

    override fun onResume() {
        super.onResume()
        // Releases the instance held from onCreate or an earlier resume before the field is
        // replaced.
        stopInterstitialAd()
        showInterstitialAd()
    }
}
