/*
 * Reads string resources through the given Context, with optional format args and locale-aware
 * lowercasing.
 */
package app.data

import android.content.Context
import androidx.annotation.StringRes
import app.cache.model.LocaleProvider

class StringProvider(private val context: Context, private val localeProvider: LocaleProvider) {
    fun getString(@StringRes resId: Int): String {
        return context.getString(resId)
    }

    fun getString(@StringRes resId: Int, vararg args: Any): String = getFormattedString(resId, *args)

    fun getFormattedString(@StringRes resId: Int, vararg args: Any): String {
        // Passes one to three format args; beyond three, the extra args are not used.
        return when (args.size) {
            1 -> context.getString(resId, args[0])
            2 -> context.getString(resId, args[0], args[1])
            else -> context.getString(resId, args[0], args[1], args[2])
        }
    }

    fun getLowercaseString(@StringRes textRes: Int): String {
        // Lowercases with the locale from LocaleProvider, so case rules follow that locale.
        return context.getString(textRes).lowercase(localeProvider.getLocale())
    }
}
