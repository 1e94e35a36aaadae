/*
 * Drives the premium screen by turning subscription lookups into one observable PremiumState.
 * fetchSubscriptionDetails collects the user's status: an active status becomes Subscribed with
 * dates from the purchaser info, an inactive one triggers fetchOfferings, and failures become
 * Error. fetchOfferings turns store packages into details, then into view entities with localized
 * text, then into monthly or yearly plan choices. Every result is posted to the shared state
 * LiveData from coroutines in viewModelScope.
 */
package app.premium.ui

import android.icu.util.Currency
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.model.DateHelper
import app.data.StringProvider
import app.premium.model.PackagesResult
import app.premium.model.PlanChoice
import app.premium.model.PurchaseStatus
import app.premium.model.SubscriptionDetails
import co.gallerel.home.R
import co.gallerel.home.premium.domain.GetPremiumSubscriptions
import co.gallerel.home.premium.domain.GetUserSubscriptionStatus
import co.gallerel.home.premium.domain.SubscriptionType
import com.revenuecat.purchases.PurchaserInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import timber.log.Timber

class PremiumViewModel(
    private val getUserSubscriptionStatus: GetUserSubscriptionStatus,
    private val getPremiumSubscriptions: GetPremiumSubscriptions,
    private val stringsProvider: StringProvider,
    private val dateTimeProvider: DateHelper
) : ViewModel() {

    /**
     * Holds the latest screen state and stays empty until the first lookup finishes. This class
     * writes it only from viewModelScope coroutines, which run on the main thread, so setting
     * value directly is allowed.
     */
    val state: MutableLiveData<PremiumState> = MutableLiveData()

    /**
     * Public entry to the private extension below; on the JVM it is named subscriptionDataOf, and
     * it keeps the same fallback for a missing entitlement.
     */
    @JvmName("subscriptionDataOf") fun toSubscriptionData(purchaserInfo: PurchaserInfo) = purchaserInfo.toSubscriptionData()

    /**
     * Builds display data from the entitlement keyed "Premium". If the map has no such key, all
     * three dates are empty strings and the link is null, and no exception is raised.
     */
    private fun PurchaserInfo.toSubscriptionData(): SubscriptionData {
        return this.entitlements["Premium"]?.let {
            // The renew date and the ending date both come from the expiration date; a null
            // expiration is formatted as epoch millis 0 and is not skipped.
            SubscriptionData(
                dateTimeProvider.formatMillis(it.originalPurchaseDate.time),
                dateTimeProvider.formatMillis(it.expirationDate?.time ?: 0),
                dateTimeProvider.formatMillis(it.expirationDate?.time ?: 0),
                this.managementURL
            )
        } ?: SubscriptionData("", "", "", null)

    }

    /**
     * Starts one coroutine that collects the status flow; each emitted status replaces the state,
     * so a later emission overrides an earlier one. A second call launches another independent
     * collection.
     */
    fun fetchSubscriptionDetails() {
        viewModelScope.launch {
            getUserSubscriptionStatus()
                .catch {
                    // Runs only for exceptions thrown upstream of catch. It logs a fresh exception
                    // for a stack trace and posts the same generic error that a
                    // PurchaseStatus.Error produces.
                    Timber.e(IllegalStateException(), "Error getting subscription state for Premium screen")
                    state.value = PremiumState.Error(
                        ErrorState(
                            "Failed subscription status",
                            stringsProvider.getString(R.string.kGenericNetworkError)
                        )
                    )
                }
                .collect {
                    // Exceptions thrown inside this collect block are downstream of catch, so they
                    // are not turned into an Error state.
                    when (it) {
                        //Redirect to Subscribed screen
                        is PurchaseStatus.Active -> {
                            val data = it.purchaserInfo.toSubscriptionData()
                            state.value = PremiumState.Subscribed(data)
                        }
                        //Fetch details to compare available subscription options
                        is PurchaseStatus.Inactive -> {
                            // Offerings load in a separate coroutine, so the screen keeps its
                            // previous state until packages arrive.
                            fetchOfferings()
                        }
                        //Error fetching status, send user to Error screen
                        is PurchaseStatus.Error -> {
                            state.value = PremiumState.Error(
                                ErrorState(
                                    "Failed subscription status",
                                    stringsProvider.getString(R.string.kGenericNetworkError)
                                )
                            )
                        }
                    }
                }
        }
    }

    /**
     * Collects the packages flow and maps each package list through three stages before posting
     * one Subscriptions state; a flow failure and a PackagesResult.Error give the same generic
     * error.
     */
    private fun fetchOfferings() {
        viewModelScope.launch {
            getPremiumSubscriptions()
                .catch {
                    state.value = PremiumState.Error(
                        ErrorState(
                            "Error fetching packages",
                            stringsProvider.getString(R.string.kGenericNetworkError)
                        )
                    )
                }
                .collect {
                    when (it) {
                        is PackagesResult.Error -> {
                            state.value = PremiumState.Error(
                                ErrorState(
                                    "Error fetching packages",
                                    stringsProvider.getString(R.string.kGenericNetworkError)
                                )
                            )
                        }
                        is PackagesResult.Packages -> {
                            //Convert to SubscriptionDetails
                            val packagesWithDetails = it.packages.map { p ->
                                val type = SubscriptionType.values().find { t ->
                                    t.name == p.packageType.name
                                } ?: SubscriptionType.UNKNOWN
                                // A package's type is matched by enum name. For example, a package
                                // type named MONTHLY maps to SubscriptionType.MONTHLY, while one
                                // with no same-named constant becomes UNKNOWN and is dropped by
                                // the filter below, so an all-unknown list yields no choices.
                                SubscriptionDetails(
                                    type,
                                    p.product.description,
                                    p.product.price,
                                    p.product.freeTrialPeriod,
                                    p.product.subscriptionPeriod,
                                    p.product.priceAmountMicros,
                                    Currency.getInstance(p.product.priceCurrencyCode),
                                    p
                                )
                            }.filter { d -> d.subscriptionType != SubscriptionType.UNKNOWN }

                            //Convert to SubscriptionDetailsViewEntity
                            val viewPackages = packagesWithDetails.map { details ->
                                val discount =
                                    stringsProvider.getString(R.string.kSubscriptionDiscount, "50%")
                                // The discount above uses the same fixed "50%" text for every
                                // package. Here and below only MONTHLY is tested, so every other
                                // remaining type takes the annual wording, including the
                                // free-trial suffix.
                                val title =
                                    if (details.subscriptionType == SubscriptionType.MONTHLY) stringsProvider.getString(
                                        R.string.kSubscriptionMonthlyTitle
                                    )
                                    else stringsProvider.getString(R.string.kSubscriptionAnnualTitle) + " + " + stringsProvider.getString(
                                        R.string.kSubscriptionFreeTrial
                                    )
                                // The monthly subtitle is the store price per month; the other
                                // subtitle shows the yearly price followed by a derived per-month
                                // figure in parentheses.
                                val subtitle =
                                    if (details.subscriptionType == SubscriptionType.MONTHLY) {
                                        details.price + " / " + stringsProvider.getString(
                                            R.string.kMonth
                                        )
                                    } else {
                                        val yearlyPrice =
                                            details.price + " / " + stringsProvider.getString(R.string.kYear)
                                        // Integer division truncates rather than rounds. For
                                        // example, 59,990,000 micros / 12 = 4,999,166, / 10000 =
                                        // 499, * 0.01 is about 4.99, shown with two decimals. The
                                        // currency symbol is always placed before the number.
                                        val monthlyPrice =
                                            "(${details.currencyAmount.symbol}${"%.2f".format(((details.priceMicros / 12) / 10000) * 0.01)} / ${
                                                stringsProvider.getString(
                                                    R.string.kMonth
                                                )
                                            })"
                                        "$yearlyPrice $monthlyPrice"
                                    }
                                val disclaimer =
                                    if (details.subscriptionType == SubscriptionType.MONTHLY) stringsProvider.getString(
                                        R.string.kSubscriptionMonthlyDisclaimer
                                    ) else stringsProvider.getString(
                                        R.string.kSubscriptionAnnualDisclaimer
                                    )
                                // Arguments are positional: the local title fills header, subtitle
                                // fills title and disclaimer fills subtitle. The discount badge
                                // shows only for ANNUAL, so a type other than MONTHLY or ANNUAL
                                // would get annual text without the badge.
                                SubscriptionDetailsViewEntity(
                                    details.subscriptionType,
                                    details.subscriptionType == SubscriptionType.ANNUAL,
                                    discount,
                                    title,
                                    subtitle,
                                    disclaimer,
                                    details.subscriptionPackage
                                )
                            }
                            // Every entity that is not MONTHLY is wrapped as Yearly, and the list
                            // keeps the order in which the packages arrived.
                            val choices = viewPackages.map { entity ->
                                if (entity.subscriptionType == SubscriptionType.MONTHLY) {
                                    PlanChoice.Monthly(entity)
                                } else {
                                    PlanChoice.Yearly(entity)
                                }
                            }
                            // Posted once for each emitted package list, replacing whatever state
                            // was set before.
                            state.value = PremiumState.Subscriptions(choices)
                        }
                    }
                }
        }
    }
}
