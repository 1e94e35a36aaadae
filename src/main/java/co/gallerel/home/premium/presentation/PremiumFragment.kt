/*
 * Shows the premium screen: a pager of feature pages, the subscription plan cards and subscribe
 * button, the active-subscription details, or an error with a retry. onAttach builds the Dagger
 * graph and injects the view-model factory, and the view model is created from that factory on
 * first access, so injection has to come first. onViewCreated fills the pager, lays out the
 * subscribe button from the fullscreen argument, observes viewModel.state and then asks for
 * subscription details. Every rendered state first goes through bindState to toggle containers and
 * then through one state-specific binder. subscribe runs a purchase and writes the outcome back
 * into viewModel.state, so the same observer renders purchase results.
 */
package co.gallerel.home.premium.presentation

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import co.gallerel.base.arch.ViewModelFactory
import co.gallerel.design.widgets.InkPageIndicator
import app.habit.provider.DaggerHabitsComponent
import app.habit.provider.HabitsComponent
import co.gallerel.home.R
import app.home.contract.DaggerHomeComponent
import app.home.contract.HomeComponent
import app.premium.model.PlanChoice
import co.gallerel.home.premium.presentation.features.PremiumFeatures
import app.premium.features.PremiumFeaturesAdapter
import app.premium.features.PremiumFeaturesViewEntity
import app.mood.di.DaggerMoodComponent
import app.mood.di.DaggerSubscriptionsComponent
import app.mood.di.SubscriptionsComponent
import app.premium.ui.ErrorState
import app.premium.ui.MonthlyTabClickListener
import app.premium.ui.PlayStoreClickListener
import app.premium.ui.PremiumState
import app.premium.ui.PremiumViewModel
import app.premium.ui.PurchaseClickListener
import app.premium.ui.RetryClickListener
import app.premium.ui.SubscriptionData
import app.premium.ui.SubscriptionDetailsViewEntity
import app.premium.ui.YearlyTabClickListener
import com.airbnb.lottie.LottieAnimationView
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.purchasePackageWith
import javax.inject.Inject
import co.gallerel.base.AppHelpers

class PremiumFragment : Fragment(R.layout.fragment_premium) {

    /**
     * Page index to open, read once from the "go-to-feature" argument. With no arguments or no
     * such key it falls back to "0", the first page.
     */
    private val featurePosition: String by lazy {
        arguments?.getString("go-to-feature") ?: DEFAULT_CODE.toString()
    }

    /**
     * True only when the "fullscreen" argument is exactly the string "fullscreen"; a missing or
     * different value gives false.
     */
    val isFullscreen: Boolean by lazy {
        arguments?.getString("fullscreen") == "fullscreen"
    }

    /**
     * Set by homeComponent.inject in onAttach. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<PremiumViewModel>

    /**
     * The factory lambda runs on first access to viewModel, which happens in onViewCreated, after
     * onAttach has injected the factory.
     */
    val viewModel: PremiumViewModel by viewModels { viewModelFactory }

    /**
     * Builds a fresh component graph on every attach. The habits, subscriptions and mood
     * components each take the same core component and are then passed to the home component.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        val coreComponent = AppHelpers.appDependencies(this)
        val habitsComponent = DaggerHabitsComponent.builder().coreComponent(coreComponent).build()
        val subscriptionsComponent = DaggerSubscriptionsComponent.builder().coreComponent(coreComponent).build()
        val homeComponent = DaggerHomeComponent.builder().coreComponent(coreComponent)
            .habitsComponent(habitsComponent).subscriptionsComponent(subscriptionsComponent)
            .moodComponent(DaggerMoodComponent.builder().coreComponent(coreComponent).build()).build()

        // Fills the @Inject fields of this fragment, here viewModelFactory.
        homeComponent.inject(this)
    }

    /**
     * Created lazily, so isFullscreen is read from arguments only once the adapter is first used
     * in onViewCreated. The adapter lives as long as the fragment, not the view.
     */
    private val adapter: PremiumFeaturesAdapter by lazy { PremiumFeaturesAdapter(isFullscreen) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds one entity per enum constant in declaration order, so a page index equals the
        // feature's ordinal. For example, "2" in go-to-feature opens HISTORY.
        val featuresList = PremiumFeatures.values().map { feature ->
            when (feature) {
                PremiumFeatures.UNLIMITED_HABITS -> PremiumFeaturesViewEntity(
                    title = R.string.kPremiumUnlimitedHabitsTitle,
                    description = R.string.kPremiumUnlimitedHabitsText,
                    image = R.drawable.illu_207x98_unlimited_habits,
                    imageDarkBlue = R.drawable.illu_207x98_unlimited_habits_darkblue
                )
                PremiumFeatures.UNLIMITED_REMINDERS -> PremiumFeaturesViewEntity(
                    title = R.string.kPremiumUnlimitedRemindersTitle,
                    description = R.string.kPremiumUnlimitedRemindersText,
                    image = R.drawable.illu_197x98_unlimited_reminders,
                    imageDarkBlue = R.drawable.illu_197x98_unlimited_reminders_darkblue
                )
                PremiumFeatures.HISTORY -> PremiumFeaturesViewEntity(
                    title = R.string.kPremiumInsightsAndStatsTitle,
                    description = R.string.kPremiumInsightsAndStatsText,
                    image = R.drawable.illu_193x98_insights_and_stats,
                    imageDarkBlue = R.drawable.illu_193x98_insights_and_stats_darkblue
                )
                PremiumFeatures.NOTES_PHOTOS -> PremiumFeaturesViewEntity(
                    title = R.string.kPremiumAddPhotosTitle,
                    description = R.string.kPremiumAddPhotosText,
                    image = R.drawable.illu_209x98_add_photos_to_your_notes,
                    imageDarkBlue = R.drawable.illu_209x98_add_photos_to_your_notes_darkblue
                )
                PremiumFeatures.SUPPORT -> PremiumFeaturesViewEntity(
                    title = R.string.kPremiumSupportFurtherDevelopmentTitle,
                    description = R.string.kPremiumSupportFurtherDevelopmentText,
                    image = R.drawable.illu_169x98_support_further_development,
                    imageDarkBlue = R.drawable.illu_169x98_support_further_development_darkblue
                )
            }
        }
        // The adapter outlives the view, so a recreated view would otherwise append a second copy
        // of the five pages; clearing first keeps exactly one entry per feature.
        adapter.items.clear()
        adapter.items.addAll(featuresList)
        adapter.notifyDataSetChanged()

        requireView().findViewById<ViewPager2>(R.id.premiumFeaturesPager).adapter = adapter

        requireView().findViewById<InkPageIndicator>(co.gallerel.home.R.id.premiumFeaturesPageIndicator).let {
            it.setViewPager(requireView().findViewById(co.gallerel.home.R.id.premiumFeaturesPager))
        }

        // The argument must be a decimal integer string; toInt throws NumberFormatException for
        // anything else. ViewPager2 clamps the index to the adapter range, so "7" lands on the
        // last page, SUPPORT at index 4, and "-1" on page 0.
        requireView().findViewById<ViewPager2>(R.id.premiumFeaturesPager).setCurrentItem(featurePosition.toInt())

        // Converts 16 dp to pixels once; it is used for every side except the non-fullscreen
        // bottom.
        val margin = AppHelpers.dpToPx(requireContext(), 16)

        // Both branches pin the button to the bottom with full width. Only the bottom margin
        // differs: 16 dp in fullscreen and 72 dp otherwise.
        if (isFullscreen) {
            requireView().findViewById<Button>(co.gallerel.home.R.id.subscribeButton)
                .apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.BOTTOM
                        setMargins(
                            margin,
                            margin,
                            margin,
                            margin
                        )
                    }
                }
        } else {
            requireView().findViewById<Button>(co.gallerel.home.R.id.subscribeButton)
                .apply {
                    layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.BOTTOM
                        setMargins(
                            margin,
                            margin,
                            margin,
                            AppHelpers.dpToPx(requireContext(), 72)
                        )
                    }
                }
        }

        // Follows the same isFullscreen flag as the button margin above, so the two spacing
        // choices always change together.
        requireView().findViewById<Space>(co.gallerel.home.R.id.navigationBarMargin)
            .visibility = if (isFullscreen) View.GONE else View.VISIBLE

        // Each handled state first sets container visibility through bindState and then fills its
        // own views. A PremiumState of any other type leaves the views as they were.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is PremiumState.Subscribed) {
                bindState(state)
                bindSubscribed(state.data)
            } else if (state is PremiumState.Subscriptions) {
                bindState(state)
                bindSubscriptions(state.products)
            } else if (state is PremiumState.Error) {
                bindState(state)
                bindError(state.data.message)
            }
        }

        // Runs after the observer is registered, so the fetched result reaches the screen through
        // state.
        viewModel.fetchSubscriptionDetails()
    }

    /**
     * Fills the subscribed text with the start, renew and end dates, in that order, as the format
     * arguments of kSubscribedTextAndroid.
     */
    private fun bindSubscribed(subscriptionData: SubscriptionData) {
        requireView().findViewById<TextView>(R.id.subscriptionInfo).apply {
            text = getString(
                R.string.kSubscribedTextAndroid,
                subscriptionData.startingDate,
                subscriptionData.renewDate,
                subscriptionData.endingDate
            )
        }

        // The Play Store button is made visible and wired only when a link exists; with a null
        // link its visibility stays whatever the layout gave it.
        subscriptionData.linkToPlayStore?.let {
            requireView().findViewById<Button>(R.id.playStoreButton)
                .apply {
                    visibility = View.VISIBLE
                }
            requireView().findViewById<Button>(R.id.playStoreButton)
                .setOnClickListener(PlayStoreClickListener(it, this))
        }

        // Shows and restarts the animation every time a Subscribed state is bound.
        requireView().findViewById<LottieAnimationView>(R.id.subscriptionAnimationView)
            .apply {
                visibility = View.VISIBLE
                playAnimation()
            }
    }

    /**
     * Binds each plan to its card by type. A second entry of the same type overwrites the labels
     * and click listener set by the first.
     */
    private fun bindSubscriptions(products: List<PlanChoice>) {
        requireView().findViewById<Button>(R.id.subscribeButton).apply {
            text = getString(R.string.kStartFreeTrial)
        }
        for (plan in products) {
            if (plan is PlanChoice.Monthly) {
                requireView().findViewById<PremiumSubscriptionCardView>(R.id.monthlySubscriptionCardView)
                    .apply {
                        applySecondaryColors()
                    }
                requireView().findViewById<PremiumSubscriptionCardView>(R.id.monthlySubscriptionCardView)
                    .setLabels(
                        details = plan.product
                    )
                requireView().findViewById<PremiumSubscriptionCardView>(R.id.monthlySubscriptionCardView)
                    .setOnClickListener(MonthlyTabClickListener(this, plan.product))
            } else if (plan is PlanChoice.Yearly) {
                requireView().findViewById<PremiumSubscriptionCardView>(R.id.yearlySubscriptionCardView)
                    .apply {
                        applyPremiumColors()
                    }
                // Only a Yearly entry sets the purchase listener on the subscribe button. If the
                // list has no Yearly plan, the button keeps whatever listener it had before, for
                // example the retry listener set by bindError.
                requireView().findViewById<Button>(R.id.subscribeButton).setOnClickListener(
                    PurchaseClickListener(this, plan.product)
                )
                requireView().findViewById<PremiumSubscriptionCardView>(R.id.yearlySubscriptionCardView)
                    .setLabels(
                        details = plan.product
                    )
                requireView().findViewById<PremiumSubscriptionCardView>(R.id.yearlySubscriptionCardView)
                    .setOnClickListener(YearlyTabClickListener(this, plan.product))
            }
        }
    }

    /**
     * A null message leaves the error text empty. The subscribe button is reused as a retry button
     * with its own label and listener.
     */
    private fun bindError(message: String?) {
        requireView().findViewById<TextView>(R.id.premiumErrorMessage).apply {
            text = message
        }

        requireView().findViewById<Button>(R.id.subscribeButton).apply {
            text = getString(R.string.kTryAgain)
            setOnClickListener(RetryClickListener(this@PremiumFragment))
        }
    }

    // Shows only the containers that belong to the given state.
    private fun bindState(state: PremiumState) {
        // In the Error state this scroll container and the subscribe button stay visible while
        // both plan cards are hidden, so the retry button shows next to the error container.
        requireView().findViewById<ScrollView>(R.id.subscribePremiumContainer)
            .apply {
                visibility = if (state is PremiumState.Subscribed) View.GONE else View.VISIBLE
            }
        requireView().findViewById<PremiumSubscriptionCardView>(R.id.yearlySubscriptionCardView)
            .apply {
                visibility = if (state is PremiumState.Subscriptions) View.VISIBLE else View.GONE
            }
        requireView().findViewById<PremiumSubscriptionCardView>(R.id.monthlySubscriptionCardView)
            .apply {
                visibility = if (state is PremiumState.Subscriptions) View.VISIBLE else View.GONE
            }
        requireView().findViewById<Button>(R.id.subscribeButton)
            .apply {
                visibility = if (state is PremiumState.Subscribed) View.GONE else View.VISIBLE
            }
        requireView().findViewById<View>(R.id.premiumSubscribedContainer)
            .apply {
                visibility = if (state is PremiumState.Subscribed) View.VISIBLE else View.GONE
            }
        requireView().findViewById<LinearLayout>(R.id.premiumErrorContainer)
            .apply {
                visibility = if (state is PremiumState.Error) View.VISIBLE else View.GONE
            }
    }

    /**
     * Delegates straight to subscribe.
     */
    fun purchasePackage(details: SubscriptionDetailsViewEntity) = subscribe(details)

    /**
     * requireActivity throws if the fragment is not attached. A successful purchase converts
     * purchaserInfo with viewModel.toSubscriptionData and posts a Subscribed state, which the
     * observer renders as the subscribed view.
     */
    fun subscribe(product: SubscriptionDetailsViewEntity) {
        Purchases.sharedInstance.purchasePackageWith(
            activity = requireActivity(),
            packageToPurchase = product.subscriptionPackage,
            onError = { error, userCancelled ->
                if (!userCancelled) {
                    // A user cancellation is ignored, so the plan cards stay on screen. Any other
                    // failure posts an Error state with a fixed code and the error's message,
                    // which bindError then shows.
                    viewModel.state.value =
                        PremiumState.Error(
                            ErrorState(
                                code = "Failed to subscribe",
                                message = error.message
                            )
                        )
                }
            },
            onSuccess = { _, purchaserInfo ->
                viewModel.state.value =
                    PremiumState.Subscribed(viewModel.toSubscriptionData(purchaserInfo))
            }
        )
    }

    companion object {
        /**
         * Page index used when no feature argument is given: 0, the first page, UNLIMITED_HABITS.
         */
        const val DEFAULT_CODE = 0
    }
}
