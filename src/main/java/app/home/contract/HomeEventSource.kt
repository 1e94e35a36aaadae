package app.home.contract

interface HomeEventSource {
    /**
     * Implementers expose their events through this single method returning m.g0.a.
     */
    fun events(): m.g0.a
}
