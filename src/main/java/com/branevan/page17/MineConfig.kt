package com.branevan.page17

/**
 * The Mine page's settings; the start installs it.
 */
class MineConfig(private val showExt: Boolean) {
    fun isShowExt() = showExt

    companion object {
        private var installed: MineConfig? = null

        fun instance(): MineConfig? = installed

        fun install(config: MineConfig?) {
            installed = config
        }
    }
}
