package app.cache.inject

/** Contract for a component that provides access to an [ContextProvider]. */
interface ContextProviderHolder {
    /**
     * Holders hand out the provider, not a Context, so callers reach context through it.
     */
    val contextProvider: ContextProvider
}
