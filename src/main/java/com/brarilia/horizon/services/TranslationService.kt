/*
 * Looks up a string resource through a context built from a copy of the configuration set to the
 * current locale. That locale is the first entry of the locale list on API 24 and later, and the
 * single legacy locale field before that.
 */
package com.brarilia.horizon.services

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import java.util.Locale

class TranslationService(private val context: Context) {
    fun translate(resId: Int): String {
        val locale = getCurrentLocale(context)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration).getText(resId).toString()
    }

    fun getCurrentLocale(context: Context): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {
            context.resources.configuration.locale
        }
    }
}
