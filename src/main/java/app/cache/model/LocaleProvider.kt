/*
 * Supplies the JVM default locale for formatting and lowercasing.
 */
package app.cache.model

import java.util.Locale

class LocaleProvider {
    fun getLocale(): Locale = Locale.getDefault()
}
