/*
 * Shows one poem passed in through DataTransfer and schedules an interstitial while the screen is
 * visible. onCreate fills the views from the ViewModel's copy and takes the poem from the Intent
 * only while that copy is empty, so a recreated activity reuses the ViewModel value because the
 * map entry was already removed on the first read. The interstitial is released on every pause and
 * started again on every resume.
 */
package com.branevan.page17_tab2.view.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.branevan.audit.interstitial.SecondActivityInterstitial
import com.branevan.game.utils.util.DateTimeUtil
import com.branevan.game.utils.util.PreferencesUtil
import com.branevan.page17_tab2.databinding.ActivityPoetryXBinding
import com.branevan.page17_tab2.model.Poetry
import com.branevan.page17_tab2.util.DataTransfer.getTransfer
import com.branevan.page17_tab2.viewmodel.ShowViewModel

class PoetryActivity : AppCompatActivity() {
    private var interstitial: SecondActivityInterstitial? = null
    private val vm: ShowViewModel<Poetry> by viewModels()

    companion object {
        const val DATA = "poetry"
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityPoetryXBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        if (vm.data == null) {
            vm.data = intent.getTransfer(DATA)
        }
        binding.backBtn.setOnClickListener {
            finish()
        }
        // If nothing was transferred, the views keep their layout defaults.
        vm.data?.let {
            binding.poetryTitle.text = it.title
            binding.poetryInfo.text = "${it.dynasty}：${it.author}"
            binding.poetryContent.text = it.content
            binding.poetryTranslation.text = it.translation
            binding.poetryAnnotation.text = it.annotation
        }
        showInterstitialAd()
    }

    private fun showInterstitialAd() {
        interstitial = SecondActivityInterstitial()

        // A missing first_open_time defaults to the current time, so it counts as today and the
        // user is treated as new.
        val isNewUser =
            DateTimeUtil.isToday(
                PreferencesUtil.getPreferences(this)
                    .getLong(
                        "first_open_time",
                        System.currentTimeMillis()
                    )
            )
        // New users wait 30000 ms and others wait 20000 ms before the first show.
        val delayInterstitialAd: Long = if (isNewUser) 30 * 1000L else 20 * 1000L
        interstitial
            ?.start(
                delayInterstitialAd,
                20 * 1000L,
                "20012",
                this
            )
    }

    private fun stopInterstitialAd() {
        interstitial?.release()
    }

    override fun onPause() {
        super.onPause()
        stopInterstitialAd()
    }

    /**
     * onResume also runs right after onCreate, so the instance created there is released and
     * replaced here.
     */
    override fun onResume() {
        super.onResume()
        stopInterstitialAd()
        showInterstitialAd()
    }
}
