/*
 * Shows one poet's name and biography list. The Poet is taken from the launching Intent through
 * DataTransfer and kept in a ShowViewModel, so it survives the activity being recreated. An
 * interstitial helper is started in onCreate and started again on every resume, and it is released
 * whenever the screen pauses.
 */
package com.branevan.page17_tab3.view.activity

import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.branevan.audit.interstitial.SecondActivityInterstitial
import com.branevan.game.utils.util.DateTimeUtil
import com.branevan.game.utils.util.PreferencesUtil
import com.branevan.page17_tab3.databinding.ActivityPoetBinding
import com.branevan.page17_tab3.model.Poet
import com.branevan.page17_tab3.util.DataTransfer
import com.branevan.page17_tab3.view.list.BiographyListAdapter
import com.branevan.page17_tab3.viewmodel.ShowViewModel

class PoetActivity : AppCompatActivity() {
    private val vm: ShowViewModel<Poet> by viewModels()
    private val mAdapter = BiographyListAdapter()
    private var interstitial: SecondActivityInterstitial? = null

    companion object {
        /**
         * Extra name under which the sender stores the DataTransfer key for the Poet.
         */
        const val DATA = "poetry"
    }

    //插页广告
    private fun showInterstitialAd() {
        interstitial = SecondActivityInterstitial()
        val firstOpenSp = PreferencesUtil.getPreferences(this)
        // When the stored first-open time counts as today by DateTimeUtil, 30000 is passed as the
        // first start argument instead of 20000.
        val isNewUser = DateTimeUtil.isToday(firstOpenSp.getLong("first_open_time", System.currentTimeMillis()))
        interstitial?.start(if (isNewUser) 30000L else 20000L, 20000L, "20012", this)
    }

    private fun stopInterstitialAd() {
        interstitial?.release()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityPoetBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Display cutout mode needs API 28, and the attributes are assigned back so the window
        // picks up the change.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.also {
                it.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                window.attributes = it
            }
        }
        with(binding.poetBiography) {
            layoutManager = LinearLayoutManager(this@PoetActivity)
            adapter = mAdapter
        }

        // Reading only while the view model is empty matters, because receive removes the entry;
        // after recreation the Poet comes from the view model instead.
        if (vm.data == null)
            vm.setData(with(DataTransfer) { intent.receive(DATA) })
        binding.backBtn.setOnClickListener { finish() }
        vm.data?.let {
            binding.poetName.text = it.name
            mAdapter.setData(it.biography)
        }

        showInterstitialAd()
    }

    override fun onPause() {
        super.onPause()
        stopInterstitialAd()
    }

    override fun onResume() {
        super.onResume()
        // Releases the helper from onCreate or an earlier resume first, since showInterstitialAd
        // overwrites the field with a new one.
        stopInterstitialAd()
        showInterstitialAd()
    }
}
